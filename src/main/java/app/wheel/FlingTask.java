/*
 * Timer task that plays out a wheel fling. Each run moves the wheel's total scroll by a hundredth
 * of the current velocity, moves the velocity 20 closer to zero, and posts message 1000 to the
 * wheel's handler. While the wheel's o flag is false, the scroll is pinned at the first or last
 * item's offset and the velocity is set to a small ±40. Once the speed is 20 or less, the task
 * calls a() and posts message 2000 instead of moving.
 */
package app.wheel;

import com.tencent.mm.picker.base.view.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    public final WheelView wheel;
    public final float velocity;
    public float currentVelocity;

    public FlingTask(WheelView wheel, float velocity) {
        this.wheel = wheel;
        this.velocity = velocity;
        this.currentVelocity = 2.14748365E9f;
    }

    @Override
    public final void run() {
        float next;
        float current = this.currentVelocity;
        WheelView wheel = this.wheel;
        // Integer.MAX_VALUE as float marks the first run
        if (current == 2.14748365E9f) {
            float initial = this.velocity;
            // Caps the starting speed at ±2000, keeping its sign; a fling of -3500 starts at
            // -2000.
            if (Math.abs(initial) > 2000.0f) {
                initial = 0.0f < initial ? 2000.0f : -2000.0f;
            }
            this.currentVelocity = initial;
        }
        // The end check comes before any move, so the final run leaves the scroll where it is.
        if (Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f) {
            wheel.a();
            wheel.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Truncated step, subtracted from the scroll: velocity 2000 moves it by -20, velocity 150
        // by -1, and velocity 99 by 0, though the speed still decays.
        int offset = (int) (this.currentVelocity / 100.0f);
        wheel.setTotalScrollY(wheel.getTotalScrollY() - offset);
        if (!wheel.o) {
            // The bounds are the offsets of the first and last item measured from initPosition.
            // With itemHeight 50, initPosition 2 and 10 items they are -100 and 350.
            float itemHeight = wheel.getItemHeight();
            float initPosition = (-wheel.getInitPosition()) * itemHeight;
            float initPosition2 = ((wheel.getItemsCount() - 1) - wheel.getInitPosition()) * itemHeight;
            double totalScrollY = wheel.getTotalScrollY();
            // Within a quarter item of an edge, that bound becomes the position before this step,
            // so a step toward the edge is undone by the pinning below.
            if (totalScrollY - (itemHeight * 0.25d) < initPosition) {
                initPosition = wheel.getTotalScrollY() + offset;
            } else {
                double totalScrollY2 = wheel.getTotalScrollY();
                if (totalScrollY2 + (itemHeight * 0.25d) > initPosition2) {
                    initPosition2 = wheel.getTotalScrollY() + offset;
                }
            }
            // Pinning at a bound sets the speed to ±40, which the decay below turns into ±20, so
            // the next run ends the fling.
            if (wheel.getTotalScrollY() <= initPosition) {
                this.currentVelocity = 40.0f;
                wheel.setTotalScrollY((int) initPosition);
            } else if (wheel.getTotalScrollY() >= initPosition2) {
                wheel.setTotalScrollY((int) initPosition2);
                next = -40.0f;
                this.currentVelocity = next;
            }
        }
        next = this.currentVelocity;
        // The speed moves 20 toward zero each tick; starting from 2000 it takes 99 ticks to reach
        // 20.
        this.currentVelocity = next < 0.0f ? next + 20.0f : next - 20.0f;
        wheel.getHandler().sendEmptyMessage(1000);
    }
}
