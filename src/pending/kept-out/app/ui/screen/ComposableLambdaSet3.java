/*
 * Creates three untracked Compose lambda instances when the class loads, wrapping the
 * AccountSpacer, AccountInfoHeader and AccountDetailSingletonLambda singletons under fixed keys.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSet3 {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1976716781, false, AccountSpacer.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1567497446, false, AccountInfoHeader.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(857643971, false, AccountDetailSingletonLambda.INSTANCE);
}
