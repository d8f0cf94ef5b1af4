/*
 * Holds seven composable lambda singletons for the add-friend hub, each created once at class
 * initialization with a fixed key and tracking turned off.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {
    public static final ComposableLambda addFriendHubLambda1 = ComposableLambdaKt.composableLambdaInstance(1219788830, false, AddFriendHubLambda1.instance);
    public static final ComposableLambda addFriendHubSpacer = ComposableLambdaKt.composableLambdaInstance(560722749, false, AddFriendHubSpacerLambda.instance);
    /**
     * searchingItem and noFriendsItem take their bodies from static fields on ScalingItemContent
     * instead of a dedicated lambda class, so those bodies live with other shared item bodies.
     */
    public static final ComposableLambda searchingItem = ComposableLambdaKt.composableLambdaInstance(1915635994, false, ScalingItemContent.searchingItem);
    public static final ComposableLambda addFriendHubLambda4 = ComposableLambdaKt.composableLambdaInstance(-990325504, false, AddFriendHubLambda4.INSTANCE);
    public static final ComposableLambda refreshButtonContent = ComposableLambdaKt.composableLambdaInstance(-1280973947, false, RefreshButtonContent.INSTANCE);
    public static final ComposableLambda noFriendsItem = ComposableLambdaKt.composableLambdaInstance(-170206821, false, ScalingItemContent.noFriendsItem);
    public static final ComposableLambda addFriendHubItem = ComposableLambdaKt.composableLambdaInstance(-867043838, false, AddFriendHubItemLambda.instance);
}
