// A small stand-in for FastBle's MTU callback (com.clj.fastble), written from this project's
// callers. BleCore calls it on the main looper.
package callback;

import com.clj.fastble.exception.BleException;

public abstract class MtuCallback {
    public abstract void onSetMtuFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
