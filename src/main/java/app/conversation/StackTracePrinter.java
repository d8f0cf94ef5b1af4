package app.conversation;

import kotlin.jvm.functions.Function1;
import collections.BaseCallback;
import app.util2.AndroidUtils;
import kotlin.Unit;
/**
 * Shared callback with no state. It prints the throwable's stack trace and returns
 * Unit.INSTANCE as its result.
 */
public final class StackTracePrinter extends BaseCallback implements Function1 {
    public final static StackTracePrinter INSTANCE=new StackTracePrinter();
    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        AndroidUtils.requireNonNullNamed(th, "it");
        th.printStackTrace();
        return Unit.INSTANCE;
    }
}
