package app.chat2;

import tasks.Listener;
import continuation.Continuation;
import app.util2.AndroidUtils;
import core.ErrorMessages;

public final class VoipCallTask implements Listener {
    public final int callType;
    public final String callTo;
    public final String callFrom;

    /**
     * Argument order is type, callee, caller; both names are checked only at subscribe.
     */
    public VoipCallTask(int i, String str, String str2) {
        this.callTo = str;
        this.callFrom = str2;
        this.callType = i;
    }

    @Override
    public final void subscribe(Continuation continuation) {
        String str = this.callTo;
        AndroidUtils.requireNonNullNamed(str, "$callTo");
        String str2 = this.callFrom;
        AndroidUtils.requireNonNullNamed(str2, "$callFrom");
        // Resume follows only a normal return from call; an exception escapes without resuming.
        AlitaInstance.get().getVoipManager().call(str, str2, this.callType);
        continuation.resume(ErrorMessages.INSTANCE);
    }
}
