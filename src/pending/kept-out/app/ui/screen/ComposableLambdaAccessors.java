/*
 * Creates six Compose lambda instances when the class loads, each wrapping one singleton lambda
 * object under its own fixed key with tracking off. A static getter exposes each one and returns
 * the same shared instance on every call, so every caller gets one ComposableLambda per slot.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaAccessors {
    /**
     * The integer is the key Compose uses for the lambda's group, and each field has a distinct
     * key; the false argument turns tracking off.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(151365106, false, TextInputPreviewLambda.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1720496623, false, SpacerSizeLambda.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-293594341, false, TextInputSizeLambda.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(438581114, false, TextInputSpacerLambda.INSTANCE);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1383428986, false, TextInputSpacerItem.INSTANCE);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(2115604441, false, TextInputIconContent.INSTANCE);

    public static ComposableLambda getLambda1() {
        return lambda1;
    }

    public static ComposableLambda getLambda2() {
        return lambda2;
    }

    public static ComposableLambda getLambda3() {
        return lambda3;
    }

    public static ComposableLambda getLambda4() {
        return lambda4;
    }

    public static ComposableLambda getLambda5() {
        return lambda5;
    }

    public static ComposableLambda getLambda6() {
        return lambda6;
    }
}
