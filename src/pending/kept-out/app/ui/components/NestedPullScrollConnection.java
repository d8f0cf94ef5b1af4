/*
 * Drives a pull-to-refresh offset from nested scrolling. onPostScroll feeds leftover downward drag
 * into the offset while enabled, the shared flag is set and the state is not Refreshing or Done.
 * onPreScroll takes upward drag to shrink a positive offset before the child scrolls. Both update
 * stateState by comparing the offset with threshold. The one-element hapticFired array is shared
 * with the caller, so a long-press haptic fires once per crossing and re-arms only below 80% of
 * threshold.
 */
package app.ui.components;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

import ranges.ContextFactory;

public final class NestedPullScrollConnection implements NestedScrollConnection {
    public final boolean[] hapticFired;
    public final HapticFeedback haptics;
    public final FlagHolder refreshing;
    public final MutableFloatState offset;
    public final float maxOffset;
    public final boolean enabled;
    public final MutableState stateState;
    public final float threshold;

    public NestedPullScrollConnection(boolean z, MutableFloatState mutableFloatState, MutableState mutableState, float f, FlagHolder v, float f2, boolean[] zArr, HapticFeedback hapticFeedback) {
        this.enabled = z;
        this.offset = mutableFloatState;
        this.stateState = mutableState;
        this.threshold = f;
        this.refreshing = v;
        this.maxOffset = f2;
        this.hapticFired = zArr;
        this.haptics = hapticFeedback;
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final long onPostScroll_DzOQY0M(long j, long j2, int i) {
        float fConstrain;
        if (!this.enabled || Offset.getY_impl(j2) <= 0.0f || !this.refreshing.flag || this.stateState.getValue() == PullState.Refreshing || this.stateState.getValue() == PullState.Done) {
            return Offset.Companion.getZero_F1C5BW0();
        }
        float floatValue = this.offset.getFloatValue();
        // At or beyond maxOffset nothing is consumed, so the drag passes on.
        if (floatValue >= this.maxOffset) {
            return Offset.Companion.getZero_F1C5BW0();
        }
        // Below the threshold the pull follows the finger; beyond it the pull is damped by half.
        if (floatValue < this.threshold) {
            // With threshold 100 and maxOffset 200, offset 80 plus a 30 drag gives 110, while
            // offset 120 plus 30 gives 135.
            fConstrain = ContextFactory.clampMax((Offset.getY_impl(j2) * 1.0f) + floatValue, this.maxOffset);
        } else {
            fConstrain = ContextFactory.clampMax((Offset.getY_impl(j2) * 0.5f) + floatValue, this.maxOffset);
        }
        this.offset.setFloatValue(fConstrain);
        this.stateState.setValue(fConstrain >= this.threshold ? PullState.Ready : PullState.Pulling);
        // Pulling back in onPreScroll does not re-arm the haptic; only a later post-scroll that
        // ends below 80% of threshold does.
        if (fConstrain >= this.threshold && !this.hapticFired[0]) {
            this.hapticFired[0] = true;
            this.haptics.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
        } else if (fConstrain < this.threshold * 0.8f) {
            this.hapticFired[0] = false;
        }
        // The whole drag is reported as consumed, even when only half of it moved the offset.
        return OffsetKt.Offset(0.0f, Offset.getY_impl(j2));
    }

    @Override // androidx.compose.ui.input.nestedscroll.NestedScrollConnection
    public final long onPreScroll_OzD1aCk(long j, int i) {
        float fJ;
        if (!this.enabled || Offset.getY_impl(j) >= 0.0f) {
            return Offset.Companion.getZero_F1C5BW0();
        }
        float floatValue = this.offset.getFloatValue();
        if (floatValue <= 0.0f || this.stateState.getValue() == PullState.Refreshing || this.stateState.getValue() == PullState.Done) {
            return Offset.Companion.getZero_F1C5BW0();
        }
        // For example, offset 50 and a -80 drag give 0, so -50 is consumed, the child gets the
        // remaining -30, and the state becomes Idle.
        fJ = ContextFactory.clampMin(Offset.getY_impl(j) + floatValue, 0.0f);
        float f = fJ - floatValue;
        this.offset.setFloatValue(fJ);
        this.stateState.setValue(fJ >= this.threshold ? PullState.Ready : fJ > 0.0f ? PullState.Pulling : PullState.Idle);
        return OffsetKt.Offset(0.0f, f);
    }
}
