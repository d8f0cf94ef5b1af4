/*
 * Holds the single composable lambda for the payment code sheet, created once with a fixed key and
 * tracking turned off.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SheetComposables {
    public static final ComposableLambda paymentCodeLambda = ComposableLambdaKt.composableLambdaInstance(563480141, false, PaymentCodeLambda.instance);
}
