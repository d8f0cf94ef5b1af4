/*
 * Timer task that eases a wheel picker toward a target offset. Each run moves a tenth of the
 * remaining distance, at least one unit, and posts message 1000. It stops by calling a() and
 * posting message 3000 when one unit or less remains. While the wheel's o flag is false, it also
 * stops when a step would land on or past the first or last item's offset.
 */
package app.wheel;

import com.tencent.mm.picker.base.view.WheelView;

import java.util.TimerTask;

public final class SmoothScrollTask extends TimerTask {
    public final WheelView wheel;
    public final int targetDistance;
    public int remaining;
    public int step;

    public SmoothScrollTask(WheelView wheel, int targetDistance) {
        this.wheel = wheel;
        this.targetDistance = targetDistance;
        this.remaining = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run
        if (this.remaining == Integer.MAX_VALUE) {
            this.remaining = this.targetDistance;
        }
        // A tenth of the remaining distance, truncated toward zero; when that is 0 the step
        // becomes ±1 by sign. Remaining 7 gives step 1, and -25 gives -2.
        int nextStep = (int) (this.remaining * 0.1f);
        this.step = nextStep;
        if (nextStep == 0) {
            if (this.remaining < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        // This runs after the step is computed but before any move, so a remaining of 1 or -1 ends
        // without moving.
        if (Math.abs(this.remaining) <= 1) {
            WheelView wheel = this.wheel;
            wheel.a();
            wheel.getHandler().sendEmptyMessage(3000);
            return;
        }
        WheelView wheelView = this.wheel;
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() + this.step);
        if (!wheelView.o) {
            float itemHeight = wheelView.getItemHeight();
            float initPosition = (-wheelView.getInitPosition()) * itemHeight;
            float endPosition = ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() <= initPosition || wheelView.getTotalScrollY() >= endPosition) {
                // Undoes this step so the wheel never rests on or past a bound, then ends the same
                // way as the normal stop.
                wheelView.setTotalScrollY(wheelView.getTotalScrollY() - this.step);
                wheelView.a();
                wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        wheelView.getHandler().sendEmptyMessage(1000);
        // Remaining shrinks only after a move is kept: 100 goes to 90, 81, 73 and on.
        this.remaining -= this.step;
    }
}
