/*
 * Returns true for every event, which consumes it, so the view's own onTouchEvent is never
 * reached.
 */
package video.player;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
