/*
 * Creates eight Compose lambda instances once, when the class loads, each wrapping one singleton
 * lambda object under its own fixed integer key with tracking turned off. The fields are public
 * and static, so callers share these exact instances for the lifetime of the class.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSet {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1139406083, false, ShizukuSubScreenLambda.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1350057918, false, ShizukuIconLambda.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-885016676, false, ShizukuRowIconLambda.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1604447325, false, ShizukuIconContent.INSTANCE);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-630627269, false, ShizukuSpacerLambda.INSTANCE);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1858836732, false, IconSpacer.INSTANCE);
    /**
     * ShizukuSubScreenLambda2 is a different object from the ShizukuSubScreenLambda in lambda1, so
     * the two fields hold distinct lambdas under different keys.
     */
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-376237862, false, ShizukuSubScreenLambda2.INSTANCE);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(2113226139, false, ShizukuSpacerContent.INSTANCE);
}
