/*
 * Attaches one throwable as suppressed onto another, rejecting null arguments first and choosing
 * between the platform method and the inherited fallback by SDK version.
 */
package exception;

import java.lang.reflect.InvocationTargetException;

import app.throwable.ThrowableSuppressor;

import app.util2.AndroidUtils;

public class SuppressingExceptionHandler extends ThrowableSuppressor {
    @Override
    public void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        AndroidUtils.requireNonNullNamed(cause, "cause");
        AndroidUtils.requireNonNullNamed(exception, "exception");
        // An unknown (null) SDK version is treated like 19 or later, so the built-in
        // Throwable.addSuppressed is used.
        Integer sdkVersion = SdkVersion.value;
        // Throwable.addSuppressed is only available from API 19 on
        if (sdkVersion == null || sdkVersion.intValue() >= 19) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
