/*
 * Attaches the exception to the cause as a suppressed throwable by calling the reflected method.
 * It does nothing when SuppressionReflection found no such method.
 */
package app.throwable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util2.d_2;

public class ThrowableSuppressor
{
    public void addSuppressed(final Throwable throwable, final Throwable throwable2) throws IllegalAccessException, InvocationTargetException
    {
        d_2.v(throwable, "cause");
        d_2.v(throwable2, "exception");

        final Method addSuppressedMethod;
        if ((addSuppressedMethod = SuppressionReflection.addSuppressedMethod) != null)
        {
            // invoke can throw IllegalAccessException, or InvocationTargetException wrapping a
            // failure inside the call. Both are passed on to the caller.
            addSuppressedMethod.invoke(throwable, throwable2);
        }
    }
}
