/*
 * Wraps one pay code in a final field after passing it through requireNonNullNamed.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

public final class WxcodepayPayCodeEvent {
    public final AlitaWxcodepayEntity.WxcodepayPayCode payCode;

    public WxcodepayPayCodeEvent(AlitaWxcodepayEntity.WxcodepayPayCode wxcodepayPayCode) {
        AndroidUtils.requireNonNullNamed(wxcodepayPayCode, "payCode");
        this.payCode = wxcodepayPayCode;
    }
}
