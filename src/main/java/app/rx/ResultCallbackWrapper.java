/*
 * Both entry points hand their argument to the one stored callback. kind only decides which
 * checked cast is applied: to the callback's result in apply, and to the incoming value in accept.
 * So a kind that doesn't match the stream's values fails with ClassCastException.
 */
package app.rx;

import kotlin.jvm.functions.Function1;

import com.tencent.mm.plugin.mmsight.SightCaptureResult;
import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.encounter.EncounterActivity;
import com.tencent.wechatkids.ui.message.MessageActivity;
import com.tencent.wechatkids.ui.warn.WarnIlinkActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.util2.AndroidUtils;
import app.voip.VoipVideoFragment;
import app.voip.VoipVoiceFragment;

import java.util.List;

/**
 * Adapts a Function1 to both Consumer and Function; kind picks the result cast in apply
 * and the branch taken in accept.
 */
public final class ResultCallbackWrapper implements Consumer, Function {
    public final int kind;
    public final Function1 callback;

    public ResultCallbackWrapper(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public Object apply(Object obj) {
        int kind = this.kind;
        Function1 callback = this.callback;
        AndroidUtils.requireNonNullNamed(callback, "$tmp0");
        Object result = callback.invoke(obj);
        // Kind 0 expects a SightCaptureResult back; every other kind, 1 included, expects a List.
        if (kind != 0) {
            return (List) result;
        }
        return (SightCaptureResult) result;
    }

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        Function1 callback = this.callback;
        // Only kind 1 changes anything here: obj must be a Throwable, or the cast fails before the
        // callback runs. All other kinds, listed or default, pass obj through unchanged.
        switch (kind) {
            case 0:
            case 9:
                break;
            case 1:
                obj = (Throwable) obj;
                break;
            case 2:
                {
                    break;
                }
            case 4:
                {
                    break;
                }
            case 5:
            case 6:
            case 7:
            case 8:
                {
                    break;
                }
            case 10:
                {
                    break;
                }
            case 11:
                {
                    break;
                }
            default:
                {
                    break;
                }
        }
        AndroidUtils.requireNonNullNamed(callback, "$tmp0");
        callback.invoke(obj);
    }
}
