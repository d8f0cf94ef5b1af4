/*
 * Static helpers around the Compose runtime for opening, closing and reading composer groups,
 * emitting a spacer or box policy, and writing node properties. Several of them leave a group open
 * or close groups the caller opened, so each must be paired with matching start and end calls in
 * the caller's order. The rest combine hashes by multiplication, rebuild packed offsets, fill
 * inspector properties and build strings with StringBuilder.
 */
package app.ui;

import android.util.Log;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection;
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

import app.log.LogHelper;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/**
 * Compose runtime utilities
 */
public abstract class ComposeUtils {
    
    /**
     * Add a spacer of the given height
     */
    public static boolean addHeightSpacer(float height, Modifier.Companion modifier, Composer composer, int i) {
        // The return value is the runtime's tracing flag, read after the spacer is emitted; it
        // says nothing about the spacer itself.
        SpacerKt.Spacer(ComposeUnits.heightDp(modifier, height), composer, i);
        return ComposerKt.isTraceInProgress();
    }
    
    /**
     * Closes, innermost first, two replaceable groups, a node, then two more groups, so the caller
     * must have opened two groups, a node and two groups in that order, or the composer's groups
     * end up unbalanced.
     */
    public static boolean endGroups(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }
    
    /**
     * Compose error
     */
    public static kotlin.KotlinNothingValueException composeError(String message) {
        // composeRuntimeError always throws, so the return is never reached and only lets callers
        // write this after throw; a null message fails before the runtime is called.
        ComposerKt.composeRuntimeError(message.toString());
        return new kotlin.KotlinNothingValueException();
    }

    public static Object rememberedValue(int i, Composer composer, int i2) {
        // Both groups stay open, and the caller must end the one keyed i2 before the one keyed i;
        // on a first pass the slot holds Composer.Empty, not a stored value.
        composer.startReplaceableGroup(i);
        composer.startReplaceableGroup(i2);
        return composer.rememberedValue();
    }

    public static Object restartGroupAndRemember(Composer composer, int i) {
        // Ends the current group and opens a sibling keyed i, so the value read comes from that
        // new group, which the caller must close.
        composer.endReplaceableGroup();
        composer.startReplaceableGroup(i);
        return composer.rememberedValue();
    }

    public static int getBaseSelectionTextLength(BaseTextPreparedSelection baseTextPreparedSelection) {
        baseTextPreparedSelection.getState().resetCachedX();
        return baseTextPreparedSelection.getText$foundation().length();
    }

    /**
     * Reset the cached x of the first selection and return the text length of the second
     */
    public static int getTextFieldSelectionLength(TextFieldPreparedSelection textFieldPreparedSelection,
            TextFieldPreparedSelection otherSelection) {
        textFieldPreparedSelection.getState().resetCachedX();
        return otherSelection.getText$foundation().length();
    }

    public static int hashBoolean(boolean value, int i3, int i2) {
        // Multiplies i2 by the sum of i3 and the value's hash: Boolean.hashCode gives 1231 for
        // true, so hashBoolean(true, 0, 31) is 31 * 1231 = 38161; a zero i2 always gives zero and
        // products wrap on overflow.
        i2 *= (i3 + Boolean.hashCode(value));
        
        return i2;
    }
    
    public static int hashFloat(int i3, int i2, float value) {
        // Float.hashCode is the float's raw bit pattern, so 0.0f and -0.0f hash differently.
        i2 *= (i3 + Float.hashCode(value));
        
        return i2;
    }
    
    public static int hashInt(int value, int i3, int i2) {
        i2 *= (i3 + Integer.hashCode(value));
        
        return i2;
    }
    
    public static int hashString(int i3, int i2, String string) {
        i2 *= (i3 + string.hashCode());
        
        return i2;
    }
    
    public static int hashDp(int i3, int i2, float value) {
        i2 *= (i3 + Float.hashCode(value));
        
        return i2;
    }

    public static float multiplyAddScale(float value, float factor, float addend, float scale) {
        // Multiplies, adds, then scales: (2 * 3 + 1) * 0.5 gives 3.5.
        return (value * factor + addend) * scale;
    }
    
    /**
     * Remember a top-start box measure policy and start the next group
     */
    public static MeasurePolicy rememberBox(Alignment.Companion companion, boolean propagateMinConstraints,
            Composer composer, int i, int key) {
        // The alignment passed is always the companion's top start, and the group keyed key is
        // opened after the policy is remembered and left open for the caller to end.
        MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, i);
        composer.startReplaceableGroup(key);
        return measurePolicy;
    }
    
    /**
     * Build an offset with the given x and the y of another offset moved by dy
     */
    public static long offset(int dy, int x, long offset) {
        // IntOffset packs x in the high 32 bits and y in the low 32, so the mask keeps only y and
        // the old x is dropped; y 10, dy 5 and x 3 give IntOffset(3, 15).
        return IntOffsetKt.IntOffset(x, (int) (offset & 0xFFFFFFFFL) + dy);
    }
    
    public static void reportLog(String prefix, String message, String tag, boolean flag) {
        LogHelper.log(tag, new StringBuilder(prefix).append(message).toString(), flag);
    }
    
    public static void logWarning(String prefix, String message, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(message).toString());
    }
    
    public static ValueElementSequence inspectDp(float value, ValueElementSequence $this$inspectDp, String name, InspectorInfo info) {
        // The name is written into the passed sequence, but the value returned is info's own
        // properties sequence.
        $this$inspectDp.set(name, ComposeUnits.boxDp(value));
        return info.getProperties();
    }

    public static ValueElementSequence inspectBoolean(boolean value, ValueElementSequence $this$inspectBoolean, String name, InspectorInfo info) {
        $this$inspectBoolean.set(name, value);
        return info.getProperties();
    }

    /**
     * Set the measure policy and the composition locals on the node and return the key hash setter
     */
    public static Function2 nativeUpdater(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy,
            Composer localsComposer, CompositionLocalMap map) {
        // The measure policy goes through composer and the locals through localsComposer, in that
        // order; the key hash setter is returned, not applied, so the caller applies it next.
        ComposeUnits.setOnNode(composer, measurePolicy, companion.getSetMeasurePolicy());
        ComposeUnits.setOnNode(localsComposer, map, companion.getSetResolvedCompositionLocals());
        return companion.getSetCompositeKeyHash();
    }

    public static CompositionScopedCoroutineScopeCanceller rememberScopeCanceller(CoroutineScope scope, Composer composer) {
        // Storing the canceller in the current slot means later reads of that slot return this
        // same instance.
        CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(scope);
        composer.updateRememberedValue(canceller);
        return canceller;
    }

    public static void invokeContent(int i, Function3 content, SkippableUpdater updater, Composer composer, int key) {
        // content runs with i as its third argument before the group keyed key is opened; that
        // group stays open for the caller.
        content.invoke(updater, composer, i);
        composer.startReplaceableGroup(key);
    }

    public static void rememberAndApply(int value, Composer composer, int applyValue, Function2 block) {
        // value is stored boxed in the current slot first, then block is applied to the current
        // node with applyValue.
        composer.updateRememberedValue(value);
        composer.apply(applyValue, block);
    }

    public static String concatWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithIntAndChar(String prefix, int value, char suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Returns the whole builder content, including anything appended before this call.
     */
    public static String appendFloatAndChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendDp(float value, StringBuilder builder, String suffix) {
        builder.append((Object) ComposeUnits.dpToString(value));
        builder.append(suffix);
    }

    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
