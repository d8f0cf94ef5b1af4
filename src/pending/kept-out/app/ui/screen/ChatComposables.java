/*
 * Holds nine composable lambda singletons for profile rows, each made by composableLambdaInstance
 * with a fixed integer key and tracking turned off. They are created once when the class
 * initializes and are shared by every caller.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables {
    /**
     * The second argument, false, is the tracked flag; every holder in these classes passes false.
     */
    public static final ComposableLambda profileLambda1 = ComposableLambdaKt.composableLambdaInstance(697693602, false, ProfileLambda1.INSTANCE);
    /**
     * Some wrapped lambdas expose a lowercase instance field and others an INSTANCE field; each
     * reference must match the field its own class declares.
     */
    public static final ComposableLambda profileSpacer = ComposableLambdaKt.composableLambdaInstance(321860131, false, ProfileSpacerLambda.instance);
    public static final ComposableLambda profileIcon = ComposableLambdaKt.composableLambdaInstance(-1717747071, false, ProfileIconLambda.instance);
    public static final ComposableLambda profileIcon2 = ComposableLambdaKt.composableLambdaInstance(-2093580542, false, ProfileIconLambda2.INSTANCE);
    public static final ComposableLambda profileIcon5 = ComposableLambdaKt.composableLambdaInstance(161779552, false, ProfileIconLambda5.INSTANCE);
    public static final ComposableLambda profileIcon3 = ComposableLambdaKt.composableLambdaInstance(-214053919, false, ProfileIconLambda3.instance);
    public static final ComposableLambda profileIcon4 = ComposableLambdaKt.composableLambdaInstance(2041306175, false, ProfileIconLambda4.INSTANCE);
    public static final ComposableLambda profileTrailingIcon = ComposableLambdaKt.composableLambdaInstance(1665472704, false, ProfileTrailingIconLambda.INSTANCE);
    public static final ComposableLambda profileItem = ComposableLambdaKt.composableLambdaInstance(-672203655, false, ProfileItemLambda.instance);
}
