/*
 * Wraps chat action icon content drawn in a BoxScope as Compose lambdas held in static fields,
 * each pairing a numeric group key with a block that passes the scope, composer and change flags
 * on to a separate singleton.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Three shared chat action lambdas, each built once at class load with a fixed Compose group key.
 */
public abstract class BottomBarComposables {
    /**
     * The adapter only forwards its three arguments to the ChatActionIconLambda singleton and
     * returns Unit; false leaves the instance untracked, which fits a block that is never swapped.
     */
    public static final ComposableLambda chatActionIconLambda = ComposableLambdaKt.composableLambdaInstance(-495461599, false, (Function3<BoxScope, Composer, Integer, Unit>) (scope, composer, changed) -> { ChatActionIconLambda.INSTANCE.invoke(scope, composer, changed); return Unit.INSTANCE; });
    /**
     * The companion's instance is handed over as the block itself, so this field needs no
     * forwarding adapter.
     */
    public static final ComposableLambda chatActionsIconLambda = ComposableLambdaKt.composableLambdaInstance(-828583222, false, ChatActionsIconLambda.Companion.getInstance());
    /**
     * Same shape as the first field, forwarding to ChatActionIconLambda2 under a key of its own.
     */
    public static final ComposableLambda chatActionIconLambda2 = ComposableLambdaKt.composableLambdaInstance(178258652, false, (Function3<BoxScope, Composer, Integer, Unit>) (scope, composer, changed) -> { ChatActionIconLambda2.INSTANCE.invoke(scope, composer, changed); return Unit.INSTANCE; });
}
