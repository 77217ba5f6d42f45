// A small stand-in for FastBle's notify callback (com.clj.fastble), written from this project's
// callers. BleCore calls it on the main looper.
package callback;

import com.clj.fastble.exception.BleException;

public abstract class NotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    // One notification packet from the peripheral.
    public abstract void onCharacteristicChanged(byte[] data);
}
