/*
 * Creates three untracked Compose lambda instances when the class loads, each under its own fixed
 * key.
 */
package app.ui.screen;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaTriple {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(949711305, false, ProgressIndicatorItem.INSTANCE);
    /**
     * Unlike its neighbours, this wraps the noImagesItem field of ScalingItemContent rather than
     * an INSTANCE singleton.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(2111287090, false, ScalingItemContent.noImagesItem);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-436881235, false, ImagePickerPlaceholder.INSTANCE);
}
