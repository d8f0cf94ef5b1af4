/*
 * Wraps one pay message in a final field after passing it through requireNonNullNamed.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

public final class WxcodepayPayMessageEvent {
    public final AlitaWxcodepayEntity.WxcodepayPayMessage message;

    public WxcodepayPayMessageEvent(AlitaWxcodepayEntity.WxcodepayPayMessage wxcodepayPayMessage) {
        AndroidUtils.requireNonNullNamed(wxcodepayPayMessage, "message");
        this.message = wxcodepayPayMessage;
    }
}
