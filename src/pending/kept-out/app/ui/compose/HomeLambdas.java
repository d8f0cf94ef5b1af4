/*
 * Holds seven shared composable lambdas, each created once at class initialization by wrapping a
 * block with its own fixed key. homeItem and homeBadge wrap named fields of ComposableItemLambda,
 * and the other five wrap INSTANCE singletons. All seven pass false as the second argument.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeLambdas {
    public static final ComposableLambda homeTop = ComposableLambdaKt.composableLambdaInstance(1219788830, false, AddFriendHubIconSingleton.INSTANCE);
    public static final ComposableLambda homeList = ComposableLambdaKt.composableLambdaInstance(560722749, false, AddFriendSpacerLambda.INSTANCE);
    public static final ComposableLambda homeItem = ComposableLambdaKt.composableLambdaInstance(1915635994, false, ComposableItemLambda.searchingHint);
    public static final ComposableLambda homeFab = ComposableLambdaKt.composableLambdaInstance(-990325504, false, PaddedBoxItemLambda.INSTANCE);
    public static final ComposableLambda homeMenu = ComposableLambdaKt.composableLambdaInstance(-1280973947, false, RefreshButtonLambda.INSTANCE);
    public static final ComposableLambda homeBadge = ComposableLambdaKt.composableLambdaInstance(-170206821, false, ComposableItemLambda.noFriendsHint);
    public static final ComposableLambda homeEmpty = ComposableLambdaKt.composableLambdaInstance(-867043838, false, HomeBadgeContent.INSTANCE);
}
