/*
 * Animates a fling on a WheelView as a repeating timer task. Each run moves the total scroll by a
 * hundredth of the current velocity, slows the velocity by 20, and posts message 1000 to the
 * view's handler. When the view's o flag is false, the scroll is held inside the item range, and
 * at an end the velocity is set to ±40 so the wheel bounces back. Once the speed falls to 20 or
 * less, the task calls the view's a() and posts message 2000.
 */
package app.picker.wheel;

import com.tencent.mm.picker.base.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    public float currentVelocity;
    public final float velocity;
    public final WheelView wheelView;

    public WheelFlingTask(WheelView wheelView, float f) {
        this.wheelView = wheelView;
        this.velocity = f;
        // Sentinel: the starting velocity is taken on the first run.
        this.currentVelocity = 2.1474836E09F;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        if (this.currentVelocity == 2.1474836E09F) {
            float f = this.velocity;
            // The starting velocity is capped at ±2000, so the first step is at most 20 px; for
            // example, 3500 becomes 2000.
            if (Math.abs(f) > 2000.0f) {
                this.currentVelocity = f > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.currentVelocity = f;
            }
        }
        if (!(Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f)) {
            WheelView view = this.wheelView;
            int i = (int) (this.currentVelocity / 100.0f);
            view.setTotalScrollY(view.getTotalScrollY() - i);
            if (!view.o) {
                float itemHeight = view.getItemHeight();
                float f2 = (-view.getInitPosition()) * itemHeight;
                float itemsCount = ((view.getItemsCount() - 1) - view.getInitPosition()) * itemHeight;
                // Within a quarter item of an end, the limit becomes the position held before this
                // step, so any further travel past it is pinned there.
                if (view.getTotalScrollY() - (itemHeight * 0.25d) < f2) {
                    f2 = view.getTotalScrollY() + i;
                } else if (view.getTotalScrollY() + (itemHeight * 0.25d) > itemsCount) {
                    itemsCount = view.getTotalScrollY() + i;
                }
                if (view.getTotalScrollY() <= f2) {
                    this.currentVelocity = 40.0f;
                    view.setTotalScrollY((int) f2);
                } else if (view.getTotalScrollY() >= itemsCount) {
                    view.setTotalScrollY((int) itemsCount);
                    this.currentVelocity = -40.0f;
                }
            }
            float f3 = this.currentVelocity;
            if (f3 < 0.0f) {
                this.currentVelocity = f3 + 20.0f;
            } else {
                this.currentVelocity = f3 - 20.0f;
            }
            view.getHandler().sendEmptyMessage(1000);
            return;
        }
        WheelView view2 = this.wheelView;
        view2.a();
        view2.getHandler().sendEmptyMessage(2000);
    }
}
