/*
 * Holds eight shared composable lambdas. Each is created once at class initialization by wrapping
 * a singleton block with a fixed integer key, and all fields are static and final, so every reader
 * gets the same ComposableLambda object.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsLambdas {
    /**
     * The key and the false argument are handed unchanged to composableLambdaInstance, and no
     * other setup happens here.
     */
    public static final ComposableLambda settingsHeader = ComposableLambdaKt.composableLambdaInstance(-1800344703, false, SettingsHeaderContent.INSTANCE);
    public static final ComposableLambda settingsSwitch = ComposableLambdaKt.composableLambdaInstance(-1200719313, false, SettingsSwitchContent.INSTANCE);
    public static final ComposableLambda settingsItem = ComposableLambdaKt.composableLambdaInstance(-2102821301, false, FriendProfileLambda.INSTANCE);
    public static final ComposableLambda settingsGroup = ComposableLambdaKt.composableLambdaInstance(1301399490, false, FriendProfileSingletonLambda.INSTANCE);
    public static final ComposableLambda settingsDivider = ComposableLambdaKt.composableLambdaInstance(977391107, false, SettingsDividerContent.INSTANCE);
    public static final ComposableLambda settingsAbout = ComposableLambdaKt.composableLambdaInstance(-1429942183, false, ColorIconLambda.INSTANCE);
    public static final ComposableLambda settingsFooter = ComposableLambdaKt.composableLambdaInstance(1691700188, false, LoadingBoxLambda.INSTANCE);
    public static final ComposableLambda settingsDialog = ComposableLambdaKt.composableLambdaInstance(747604802, false, FriendProfileEmptyLambda.INSTANCE);
}
