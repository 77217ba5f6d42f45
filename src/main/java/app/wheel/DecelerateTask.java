/*
 * Timer task that moves a wheel view's scroll offset by a shrinking step on each run until a
 * distance is covered or a bound is hit. At that point it cancels the future and posts message
 * 3000; each run that moves posts 1000 instead. realDistance holds the distance still to go and is
 * copied from totalDistance on the first run.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class DecelerateTask extends TimerTask {
    public final WheelView wheel;
    public int totalDistance;
    public int realDistance;

    public int step;

    public DecelerateTask(WheelView wheel, int totalDistance) {
        this.wheel = wheel;
        this.totalDistance = totalDistance;
        // Integer.MAX_VALUE marks that the first run has not yet copied totalDistance.
        this.realDistance = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (this.realDistance == Integer.MAX_VALUE) {
            this.realDistance = this.totalDistance;
        }
        int distance = this.realDistance;
        // Each step is a tenth of the remaining distance, truncated toward zero, but never zero.
        // For example, 57 gives 5 and leaves 52; 9 gives 0, which is raised to 1; -9 gives -1.
        int i = (int) (((float) distance) * 0.1f);
        this.step = i;
        if (i == 0) {
            if (distance < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        // Stops once at most one unit remains, so the step computed above goes unused on that run.
        if (Math.abs(this.realDistance) <= 1) {
            this.wheel.cancelFuture();
            this.wheel.getHandler().sendEmptyMessage(3000);
            return;
        }
        WheelView wheelView = this.wheel;
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() + this.step);
        if (!this.wheel.isLoop()) {
            float itemHeight = this.wheel.getItemHeight();
            float initPosition = ((float) (-this.wheel.getInitPosition())) * itemHeight;
            float endPosition = ((float) ((this.wheel.getItemsCount() - 1) - this.wheel.getInitPosition())) * itemHeight;
            // Without looping, a step that reaches either end of the item range is undone before
            // stopping.
            if (this.wheel.getTotalScrollY() <= initPosition || this.wheel.getTotalScrollY() >= endPosition) {
                WheelView view = this.wheel;
                view.setTotalScrollY(view.getTotalScrollY() - this.step);
                this.wheel.cancelFuture();
                this.wheel.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        this.wheel.getHandler().sendEmptyMessage(1000);
        this.realDistance -= this.step;
    }
}
