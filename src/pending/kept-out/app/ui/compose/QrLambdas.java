/*
 * Holds six shared composable lambdas, created once at class initialization. Each is exposed both
 * as a public static field and through a matching static getter.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class QrLambdas {
    public static final ComposableLambda qrTitle = ComposableLambdaKt.composableLambdaInstance(151365106, false, TextInputItemLambda.INSTANCE);
    /**
     * Like the other fields, this one passes its own fixed key and false to
     * composableLambdaInstance.
     */
    public static final ComposableLambda qrHint = ComposableLambdaKt.composableLambdaInstance(-1720496623, false, DividerLambda.INSTANCE);
    public static final ComposableLambda qrScanner = ComposableLambdaKt.composableLambdaInstance(-293594341, false, SpacerLambda.INSTANCE);
    public static final ComposableLambda qrConfirm = ComposableLambdaKt.composableLambdaInstance(438581114, false, TextInputSpacerLambda.INSTANCE);
    public static final ComposableLambda qrError = ComposableLambdaKt.composableLambdaInstance(1383428986, false, TextInputSpacerLambda2.INSTANCE);
    public static final ComposableLambda qrExpired = ComposableLambdaKt.composableLambdaInstance(2115604441, false, TextInputDividerLambda.INSTANCE);

    /**
     * Every getter returns the same static instance as its field, never a new one, so callers may
     * compare the results by identity.
     */
    public static ComposableLambda getQrTitle() {
        return qrTitle;
    }

    public static ComposableLambda getQrHint() {
        return qrHint;
    }

    public static ComposableLambda getQrScanner() {
        return qrScanner;
    }

    public static ComposableLambda getQrConfirm() {
        return qrConfirm;
    }

    public static ComposableLambda getQrError() {
        return qrError;
    }

    public static ComposableLambda getQrExpired() {
        return qrExpired;
    }
}
