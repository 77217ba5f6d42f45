/*
 * Timer task that decays a fling velocity toward zero, moving the wheel's scroll offset on each
 * run and posting 1000. When the speed falls to 20 or below, it cancels the future and posts 2000.
 * For a non-looping wheel, it pins the offset at either end and switches to a small fixed speed.
 */
package app.wheel;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class FlingTask extends TimerTask {
    public final WheelView wheel;
    public final float initialVelocity;
    public float velocity;

    public FlingTask(WheelView wheelView, float initialVelocity) {
        this.wheel = wheelView;
        this.initialVelocity = initialVelocity;
        // 2.14748365E9f, the float value of Integer.MAX_VALUE, marks that velocity has not yet
        // been set from initialVelocity.
        this.velocity = 2.14748365E9f;
    }

    @Override
    public final void run() {
        if (this.velocity == 2.14748365E9f) {
            float abs = Math.abs(this.initialVelocity);
            float initial = this.initialVelocity;
            // The starting speed is clamped to 2000 in size and keeps its sign. For example, -3500
            // becomes -2000.
            if (abs > 2000.0f) {
                this.velocity = initial > 0.0f ? 2000.0f : -2000.0f;
            } else {
                this.velocity = initial;
            }
        }
        if (Math.abs(this.velocity) >= 0.0f && Math.abs(this.velocity) <= 20.0f) {
            this.wheel.cancelFuture();
            this.wheel.getHandler().sendEmptyMessage(2000);
            return;
        }
        // The offset moves against the velocity's sign by velocity / 100, truncated. For example,
        // 2000 moves 20 units, while 99 moves 0.
        int i = (int) (this.velocity / 100.0f);
        WheelView wheelView = this.wheel;
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - ((float) i));
        if (!this.wheel.isLoop()) {
            float itemHeight = this.wheel.getItemHeight();
            float initPosition = ((float) (-this.wheel.getInitPosition())) * itemHeight;
            float itemsCount = ((float) ((this.wheel.getItemsCount() - 1) - this.wheel.getInitPosition())) * itemHeight;
            // Within a quarter item of an end, that end's limit becomes the offset before this
            // run's move, so the check below can pin it there.
            if (((double) this.wheel.getTotalScrollY()) - (((double) itemHeight) * 0.25d) < ((double) initPosition)) {
                initPosition = ((float) i) + this.wheel.getTotalScrollY();
            } else if (((double) this.wheel.getTotalScrollY()) + (((double) itemHeight) * 0.25d) > ((double) itemsCount)) {
                itemsCount = ((float) i) + this.wheel.getTotalScrollY();
            }
            if (this.wheel.getTotalScrollY() <= initPosition) {
                // Reaching an end pins the offset and sets the speed to 40 or -40. After the decay
                // below that becomes 20 or -20, so the next run stops.
                this.velocity = 40.0f;
                this.wheel.setTotalScrollY((int) initPosition);
            } else if (this.wheel.getTotalScrollY() >= itemsCount) {
                this.wheel.setTotalScrollY((int) itemsCount);
                this.velocity = -40.0f;
            }
        }
        float current = this.velocity;
        // Decay is a fixed 20 per run toward zero. For example, a speed of 2000 takes 99 runs to
        // reach 20.
        if (current < 0.0f) {
            this.velocity = current + 20.0f;
        } else {
            this.velocity = current - 20.0f;
        }
        this.wheel.getHandler().sendEmptyMessage(1000);
    }
}
