package app.conversation;

import functions.Function1;
import collections.BaseCallback;
import app.util2.AndroidUtils;
import common.ErrorMessages;

/**
 * Shared callback with no state. It prints the throwable's stack trace and returns
 * ErrorMessages.INSTANCE as its result.
 */
public final class StackTracePrinter extends BaseCallback implements Function1 {
    public final static StackTracePrinter INSTANCE=new StackTracePrinter();
    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        AndroidUtils.requireNonNullNamed(th, "it");
        th.printStackTrace();
        return ErrorMessages.INSTANCE;
    }
}
