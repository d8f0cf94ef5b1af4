/*
 * Places one VoIP call as an RxJava SingleOnSubscribe. The constructor stores the call type, the
 * callee and the caller. On subscribe, the strings are null-checked, the call goes through Alita's
 * voip manager, and Unit is emitted.
 */
package app.chat2;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;
import app.util2.AndroidUtils;
import kotlin.Unit;
public final class VoipCallTask implements SingleOnSubscribe {
    public final int callType;
    public final String callTo;
    public final String callFrom;

    public VoipCallTask(int i, String str, String str2) {
        this.callTo = str;
        this.callFrom = str2;
        this.callType = i;
    }

    @Override
    public final void subscribe(SingleEmitter continuation) {
        String str = this.callTo;
        AndroidUtils.requireNonNullNamed(str, "$callTo");
        String str2 = this.callFrom;
        AndroidUtils.requireNonNullNamed(str2, "$callFrom");
        AlitaInstance.get().getVoipManager().call(str, str2, this.callType);
        // Success is emitted as soon as call() returns and carries no outcome from it.
        continuation.onSuccess(Unit.INSTANCE);
    }
}
