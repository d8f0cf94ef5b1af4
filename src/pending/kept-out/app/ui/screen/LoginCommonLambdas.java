/*
 * Holds six composable lambda singletons for the login screens' header, items, spacer and notice
 * card, each built once at class initialization with a fixed key and tracking turned off.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LoginCommonLambdas {
    public static final ComposableLambda loginHeaderSlot = ComposableLambdaKt.composableLambdaInstance(-355634248, false, LoginHeaderSlot.INSTANCE);
    public static final ComposableLambda loginItem = ComposableLambdaKt.composableLambdaInstance(1429046130, false, LoginItem.INSTANCE);
    /**
     * The notice card body comes from ScalingItemContent, the same holder that supplies two of the
     * add-friend hub items.
     */
    public static final ComposableLambda loginNoticeCard = ComposableLambdaKt.composableLambdaInstance(1553612979, false, ScalingItemContent.loginNoticeCard);
    public static final ComposableLambda loginHeaderItem = ComposableLambdaKt.composableLambdaInstance(1408626892, false, LoginHeaderItem.INSTANCE);
    public static final ComposableLambda loginSpacer = ComposableLambdaKt.composableLambdaInstance(-1058030511, false, LoginSpacerLambda.INSTANCE);
    public static final ComposableLambda loginSingleton = ComposableLambdaKt.composableLambdaInstance(1428168014, false, LoginSingletonLambda.INSTANCE);
}
