/*
 * Holds eight shared composable lambdas, each built once at class initialization from a singleton
 * block and a fixed integer key. All fields are static and final, so every reader gets the same
 * ComposableLambda object.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewLambdasA {
    /**
     * Fields are initialized in declaration order, once, when the class is first used. The key and
     * the false flag go unchanged to composableLambdaInstance.
     */
    public static final ComposableLambda previewHeader = ComposableLambdaKt.composableLambdaInstance(-1139406083, false, ShizukuSubScreenLambda.INSTANCE);
    public static final ComposableLambda previewFooter = ComposableLambdaKt.composableLambdaInstance(1350057918, false, ShizukuSizeSpacer.INSTANCE);
    public static final ComposableLambda previewCard = ComposableLambdaKt.composableLambdaInstance(-885016676, false, IntroHeader.INSTANCE);
    public static final ComposableLambda previewList = ComposableLambdaKt.composableLambdaInstance(1604447325, false, ShizukuSubScreenIcon.INSTANCE);
    public static final ComposableLambda previewDialog = ComposableLambdaKt.composableLambdaInstance(-630627269, false, IntroAction.INSTANCE);
    public static final ComposableLambda previewSheet = ComposableLambdaKt.composableLambdaInstance(1858836732, false, IntroDialog.INSTANCE);
    public static final ComposableLambda previewBanner = ComposableLambdaKt.composableLambdaInstance(-376237862, false, ShizukuSpacerLambda.INSTANCE);
    public static final ComposableLambda previewEmpty = ComposableLambdaKt.composableLambdaInstance(2113226139, false, ShizukuIconLambda.INSTANCE);
}
