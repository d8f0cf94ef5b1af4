/*
 * Eases a WheelView by a set distance as a repeating timer task. Each run moves the total scroll
 * by a tenth of what remains, at least one pixel, and posts message 1000. The task ends by calling
 * the view's a() and posting message 3000 once one pixel or less remains. When the view's o flag
 * is false, it also ends that way if a step reaches either end of the item range, and that step is
 * undone first.
 */
package app.picker.wheel;

import com.tencent.mm.picker.base.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
    public final int initialDistance;
    public final WheelView wheelView;
    public int remainingDistance = Integer.MAX_VALUE;
    public int step = 0;

    public WheelScrollTask(WheelView wheelView, int i) {
        this.wheelView = wheelView;
        this.initialDistance = i;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        if (this.remainingDistance == Integer.MAX_VALUE) {
            this.remainingDistance = this.initialDistance;
        }
        // For example, 100 remaining gives steps of 10, 9, 8 and so on; 5 remaining gives 0, which
        // is raised to 1.
        int i = (int) (this.remainingDistance * 0.1f);
        this.step = i;
        if (i == 0) {
            this.step = this.remainingDistance < 0 ? -1 : 1;
        }
        if (Math.abs(this.remainingDistance) <= 1) {
            WheelView view = this.wheelView;
            view.a();
            view.getHandler().sendEmptyMessage(3000);
        } else {
            WheelView view2 = this.wheelView;
            view2.setTotalScrollY(view2.getTotalScrollY() + this.step);
            boolean zIsLoop = view2.o;
            WheelView wheelView = this.wheelView;
            if (!zIsLoop) {
                float itemHeight = wheelView.getItemHeight();
                if (wheelView.getTotalScrollY() <= ((-wheelView.getInitPosition()) * itemHeight) || wheelView.getTotalScrollY() >= ((wheelView.getItemsCount() - 1) - wheelView.getInitPosition()) * itemHeight) {
                    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - this.step);
                    WheelView view3 = this.wheelView;
                    view3.a();
                    view3.getHandler().sendEmptyMessage(3000);
                    return;
                }
            }
            wheelView.getHandler().sendEmptyMessage(1000);
            this.remainingDistance -= this.step;
        }
    }
}
