/*
 * Looks up Throwable's addSuppressed method once, when the class loads, and stores it in
 * addSuppressedMethod for ThrowableSuppressor. The lookup runs over Throwable's public methods.
 * The field stays null when no candidate passes both the name check and the single-parameter
 * check, so callers must test it before use.
 */
package app.throwable;

import java.lang.reflect.Method;

import app.util2.d_2;

public abstract class SuppressionReflection
{
    public static final Method addSuppressedMethod;

    static
    {
        final Method[] throwableMethods;
        throwableMethods = Throwable.class.getMethods();
        final Method[] array = throwableMethods;

        d_2.r(array, "throwableMethods");

        Method method = null;
        // The scan stops at the first candidate that passes both checks. A parameter list that
        // does not have exactly one entry gives null to the parameter check.
        for (int length = array.length, suppressed = 0; suppressed < length; ++suppressed)
        {
            final Method candidate = throwableMethods[suppressed];
            if (d_2.e(candidate.getName(), "addSuppressed"))
            {
                final Class[] arr = candidate.getParameterTypes();

                d_2.r(arr, "it.parameterTypes");

                if (d_2.e((arr.length == 1 ? arr[0] : null), Throwable.class))
                {
                    method = candidate;
                    break;
                }
            }
        }

        // Assigned once, after the scan, and left null when nothing matched.
        addSuppressedMethod = method;
        final Method[] suppressedArr;
        suppressedArr = throwableMethods;
        for (int length = throwableMethods.length, i = 0; i < length; ++i)
        {
            final Method method2 = suppressedArr[i];
            boolean b = false;
            if (d_2.e(method2.getName(), "getSuppressed"))
            {
                b = true;
            }
            if (b)
            {
                break;
            }
        }
    }
}
