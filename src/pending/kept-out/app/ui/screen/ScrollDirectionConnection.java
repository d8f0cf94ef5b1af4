/*
 * Nested-scroll hook that records the scroll direction from each pre-scroll delta without
 * consuming any of it. A vertical delta above 4 sets the state false and one below -4 sets it
 * true, so small jitters leave it unchanged.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection;

public final class ScrollDirectionConnection implements NestedScrollConnection {
    public final MutableState isScrollingUp;

    public ScrollDirectionConnection(MutableState mutableState) {
        this.isScrollingUp = mutableState;
    }

    @Override
    public final long onPreScroll_OzD1aCk(long available, int source) {
        float y = Offset.getY_impl(available);
        if (y > 4.0f) {
            this.isScrollingUp.setValue(Boolean.FALSE);
        } else if (Offset.getY_impl(available) < -4.0f) {
            this.isScrollingUp.setValue(Boolean.TRUE);
        }
        // Returning zero consumes nothing, so the child still scrolls by the full amount.
        return Offset.Companion.getZero_F1C5BW0();
    }
}
