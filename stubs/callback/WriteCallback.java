// A small stand-in for FastBle's write callback (com.clj.fastble), written from this project's
// callers. BleCore calls it on the main looper.
package callback;

import com.clj.fastble.exception.BleException;

public abstract class WriteCallback {
    // current and total count packets from 1; justWrite is the packet just sent.
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
