/*
 * Holds six shared composable lambdas, each built once at class initialization with its own fixed
 * key. Five wrap an INSTANCE singleton, and voipStatus wraps the loginNoteText field of
 * ComposableItemLambda.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class VoipLambdas {
    /**
     * Every field here passes false as the second argument to composableLambdaInstance.
     */
    public static final ComposableLambda voipHeader = ComposableLambdaKt.composableLambdaInstance(-355634248, false, VoipHeaderContent.INSTANCE);
    public static final ComposableLambda voipKeypad = ComposableLambdaKt.composableLambdaInstance(1429046130, false, LoginSpacerItem.INSTANCE);
    public static final ComposableLambda voipStatus = ComposableLambdaKt.composableLambdaInstance(1553612979, false, ComposableItemLambda.loginNoteText);
    public static final ComposableLambda voipAvatar = ComposableLambdaKt.composableLambdaInstance(1408626892, false, LoginDividerItemLambda.INSTANCE);
    public static final ComposableLambda voipControls = ComposableLambdaKt.composableLambdaInstance(-1058030511, false, LoginIconSingleton.INSTANCE);
    public static final ComposableLambda voipHangup = ComposableLambdaKt.composableLambdaInstance(1428168014, false, LoginFooterSingleton.INSTANCE);
}
