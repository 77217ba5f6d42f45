// A small stand-in for FastBle's scan callback (com.clj.fastble), written from this project's
// callers. BleCore calls it on the main looper.
package callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class ScanCallback {
    public abstract void onScanStarted(boolean success);

    public abstract void onDeviceFound(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResults);
}
