/*
 * Turns numeric message codes into wheel actions on the handler's thread. The timer tasks in this
 * package post these same codes through the wheel's handler.
 */
package app.wheel;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class ScrollHandler extends Handler {
    public final WheelView wheel;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this object
     * must be created on a thread that has one.
     */
    public ScrollHandler(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        int what = msg.what;
        // 1000 redraws, 2000 passes FLING to smoothScroll, and 3000 calls onItemSelected. Any other
        // code is ignored.
        if (what != 1000) {
            if (what != 2000) {
                if (what == 3000) {
                    this.wheel.onItemSelected();
                    return;
                }
                return;
            }
            this.wheel.smoothScroll(WheelView.ACTION.FLING);
            return;
        }
        this.wheel.invalidate();
    }
}
