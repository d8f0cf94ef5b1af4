/*
 * Binding result holding an error code, a message, an int status and a binding state; only errMsg
 * goes through requireNonNullNamed, so bindingState can be null.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;

public final class WxcodepayBindingEvent {
    public final AlitaWxcodepayEntity.WxcodepayBindingState bindingState;
    public final int errorCode;
    public final String errMsg;
    public final int status;

    public WxcodepayBindingEvent(int errorCode, String errMsg, int status, AlitaWxcodepayEntity.WxcodepayBindingState wxcodepayBindingState) {
        AndroidUtils.requireNonNullNamed(errMsg, "err_msg");
        this.errorCode = errorCode;
        this.errMsg = errMsg;
        this.status = status;
        this.bindingState = wxcodepayBindingState;
    }
}
