/*
 * Static helpers that fold repeated Compose runtime steps and string or hash arithmetic into
 * single calls. Several of them end by opening a replaceable group (dpPadding,
 * dyRememberBoxMeasurePolicy, scaleFillBounds, rememberValueLeaving, reuseRecomposeScopes), so the
 * caller owns the matching endReplaceableGroup. endComposeGroups closes groups and a node in a
 * fixed order. The five hash helpers each compute (hash of value + a) * b in int arithmetic, which
 * wraps on overflow.
 */
package app.chat.ui;

import android.util.Log;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.foundation.text2.input.internal.TextFieldPreparedSelection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

import app.kernel.AlitaKernel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public abstract class ComposeUtils {
    /**
     * The closes must mirror the earlier starts (two groups, a node, then two groups), or the
     * composer's group stack no longer matches. The returned trace flag lets the caller decide
     * whether to end a trace section.
     */
    public static boolean endComposeGroups(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * The cached horizontal position is reset before the full text length is returned.
     */
    public static int resetCachedXAndGetLength(BaseTextPreparedSelection baseTextPreparedSelection) {
        baseTextPreparedSelection.getState().resetCachedX();
        return baseTextPreparedSelection.getText$foundation_release().length();
    }

    /**
     * The state is reset on the first selection but the length comes from the second; the two
     * arguments need not be the same object.
     */
    public static int resetCachedXAndGetTextLength(TextFieldPreparedSelection textFieldPreparedSelection, TextFieldPreparedSelection textFieldPreparedSelection2) {
        textFieldPreparedSelection.textPreparedSelectionState.resetCachedX();
        return textFieldPreparedSelection2.text.length();
    }

    /**
     * x is i2 alone and y is j's y plus i; j's x is ignored. Example: i=5, i2=10, j with y=20
     * gives (10, 25).
     */
    public static long toIntOffset(int i, int i2, long j) {
        return IntOffsetKt.IntOffset(i2, IntOffset.getY_impl(j) + i);
    }

    public static I2.d_2 unknownMode(String str) {
        ComposerKt.composeRuntimeError(str.toString());
        return new I2.d_2(0);
    }

    /**
     * The measure policy is written through composer and the locals through composer2; the
     * key-hash setter is returned for the caller to apply.
     */
    public static Function2 uiNodeSubcomposeStart(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer composer2, CompositionLocalMap compositionLocalMap) {
        Updater.set_impl_2(composer, measurePolicy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(composer2, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    /**
     * Stored as the remembered value, so the composer, not the caller, holds the wrapper that ties
     * the scope to the composition.
     */
    public static CompositionScopedCoroutineScopeCanceller compositionCoroutineScope(CoroutineScope coroutineScope, Composer composer) {
        CompositionScopedCoroutineScopeCanceller compositionScopedCoroutineScopeCanceller = new CompositionScopedCoroutineScopeCanceller(coroutineScope);
        composer.updateRememberedValue(compositionScopedCoroutineScopeCanceller);
        return compositionScopedCoroutineScopeCanceller;
    }

    /**
     * Horizontal padding f2 is passed as given and only the vertical f is wrapped into a Dp; this
     * also opens group i.
     */
    public static Modifier dpPadding(float f, Modifier modifier, float f2, Composer composer, int i) {
        Modifier modifierPadding_VpY3zN4 = PaddingKt.padding_VpY3zN4(modifier, f2, Dp.constructor_impl(f));
        composer.startReplaceableGroup(i);
        return modifierPadding_VpY3zN4;
    }

    /**
     * The alignment is always top-start and z is passed through as the propagate-min-constraints
     * flag before group i2 opens.
     */
    public static MeasurePolicy dyRememberBoxMeasurePolicy(Alignment.Companion companion, boolean z, Composer composer, int i, int i2) {
        MeasurePolicy measurePolicyRememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), z, composer, i);
        composer.startReplaceableGroup(i2);
        return measurePolicyRememberBoxMeasurePolicy;
    }

    /**
     * Emits a spacer of height f dp, then returns whether tracing is in progress.
     */
    public static boolean dySpacer(float f, Modifier.Companion companion, Composer composer, int i) {
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(f)), composer, i);
        return ComposerKt.isTraceInProgress();
    }

    /**
     * Returns inspectorInfo's properties, which need not be the sequence that was just written.
     */
    public static ValueElementSequence inspectableDp(float f, ValueElementSequence valueElementSequence, String str, InspectorInfo inspectorInfo) {
        valueElementSequence.set(str, Dp.box_impl(f));
        return inspectorInfo.getProperties();
    }

    public static ValueElementSequence inspectableBoolean(boolean z, ValueElementSequence valueElementSequence, String str, InspectorInfo inspectorInfo) {
        valueElementSequence.set(str, z);
        return inspectorInfo.getProperties();
    }

    /**
     * Example: (2*3+1)*4 = 28.
     */
    public static float rangeDpTo(float f, float f2, float f3, float f4) {
        return (f * f2 + f3) * f4;
    }

    public static int rangeFloatTo(int i, int i2, float f) {
        return (int) ((Float.hashCode(f) + i) * i2);
    }

    /**
     * Integer.hashCode(i) is i, so (3, 7, 31) gives (3+7)*31 = 310.
     */
    public static int rangeIntTo(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    /**
     * Example: ("a" has hash 97) with i=0, i2=31 gives 3007.
     */
    public static int rangeStringTo(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }

    public static int combineDpHash(int i, int i2, float f) {
        return (Dp.hashCode_impl(f) + i) * i2;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so (true, 0, 31) gives 38161.
     */
    public static int combineBooleanHash(boolean z, int i, int i2) {
        return (Boolean.hashCode(z) + i) * i2;
    }

    /**
     * Closes the current group before opening group i and reading that slot's remembered value.
     */
    public static Object rememberValueLeaving(Composer composer, int i) {
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(i);
        return composer.rememberedValue();
    }

    /**
     * Opens i and then i2 nested inside it, so the caller must close both.
     */
    public static Object reuseRecomposeScopes(int i, Composer composer, int i2) {
        composer.startReplaceableGroup(i);
        composer.startReplaceableGroup(i2);
        return composer.rememberedValue();
    }

    /**
     * Example: ("x", 5, "y") gives "x5y".
     */
    public static String rotationDegrees(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatIntChar(String str, int i, char c) {
        return new StringBuilder(str).append(i).append(c).toString();
    }

    /**
     * i is boxed into an Integer as the third argument; group i2 opens after the lambda runs.
     */
    public static void scaleFillBounds(int i, Function3 function3, SkippableUpdater skippableUpdater, Composer composer, int i2) {
        function3.invoke(skippableUpdater, composer, Integer.valueOf(i));
        composer.startReplaceableGroup(i2);
    }

    /**
     * i is stored boxed as an Integer; the block is then applied to the current node with i2.
     */
    public static void sendFailPacket(int i, Composer composer, int i2, Function2 function2) {
        composer.updateRememberedValue(i);
        composer.apply(i2, function2);
    }

    /**
     * Logs at warning level with str3 as the tag and str followed by str2 as the message.
     */
    public static void showMsgBox(String str, String str2, String str3) {
        Log.w(str3, new StringBuilder(str).append(str2).toString());
    }

    /**
     * z is passed through to the kernel log unchanged.
     */
    public static void showWarnPacket(String str, String str2, String str3, boolean z) {
        AlitaKernel.log(str3, new StringBuilder(str).append(str2).toString(), z);
    }

    /**
     * Mutates sb in place, appending the four strings in argument order.
     */
    public static void showWxImgPacket(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Returns the builder's whole contents, including anything already in it before this call.
     */
    public static String touchFileGridId(StringBuilder sb, float f, char c) {
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    /**
     * The Dp is appended in its string form, followed by str.
     */
    public static void touchFileInfo(float f, StringBuilder sb, String str) {
        sb.append(Dp.toString_impl(f));
        sb.append(str);
    }
}
