package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Three shared chat action lambdas, each built once at class load with a fixed Compose group key.
 */
public abstract class BottomBarComposables {
    public static final ComposableLambda chatActionIconLambda = ComposableLambdaKt.composableLambdaInstance(-495461599, false, ChatActionIconLambda.INSTANCE);
    public static final ComposableLambda chatActionsIconLambda = ComposableLambdaKt.composableLambdaInstance(-828583222, false, ChatActionsIconLambda.Companion.getInstance());
    public static final ComposableLambda chatActionIconLambda2 = ComposableLambdaKt.composableLambdaInstance(178258652, false, ChatActionIconLambda2.INSTANCE);
}
