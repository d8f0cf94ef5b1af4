/*
 * Holds three shared composable lambdas built once at class initialization. contactSearch wraps
 * the imageEmptyHint field of ComposableItemLambda, and the other two wrap INSTANCE singletons.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContactLambdas {
    public static final ComposableLambda contactRow = ComposableLambdaKt.composableLambdaInstance(-1067512028, false, ImagePickerProgressItem.INSTANCE);
    public static final ComposableLambda contactSearch = ComposableLambdaKt.composableLambdaInstance(576008859, false, ComposableItemLambda.imageEmptyHint);
    public static final ComposableLambda contactEmpty = ComposableLambdaKt.composableLambdaInstance(1012507584, false, ImagePickerItemLambda.INSTANCE);
}
