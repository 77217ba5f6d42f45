/*
 * Rebuilds one framed reply from notification chunks and passes the complete frame, as hex text,
 * to BatteryStateStore.parseResponse, posting it as an EventMessage when that call returns false.
 * A chunk that starts with the header byte begins a new frame and sets the expected length; any
 * other chunk is appended to the frame in progress.
 */
package battery.protocol;

import app.ble.util.EventBusUtil;
import app.ble.util.HexUtil;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;
import app.ble.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JbdProtocol implements ProtocolHandler {

    public byte[] buffer;
    public int expectedLength = 0;
    public final int headerByte;
    public final int footerByte;

    public JbdProtocol() {
        headerByte = 0xDD;
        footerByte = 0x77;
    }

    @Override
    public String getName2() {
        return "JBD";
    }

    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> list = new ArrayList<>();
        list.add(new WriteBean("DDA50300FFFD77", 0x107));
        list.add(new WriteBean("DDA50400FFFC77", 0x108));
        list.add(new WriteBean("DDA50300FFFD77", 0x107));
        list.add(new WriteBean("DDA5AA00FF5677", 0x113));
        return list;
    }

    @Override
    public boolean onReceive(int cmd, byte[] bytes) {
        try {
            // The cast is needed because 0xDD is negative as a Java byte; 0x77 fits in a byte, so
            // the footer test needs no cast.
            if (bytes[0] == (byte) headerByte) {
                // payload length plus header, status, length and checksum bytes
                expectedLength = (bytes[3] & 0xFF) + 7;
                // A length byte of 1B (27) therefore expects a 34-byte frame.
                buffer = bytes;
            } else if (buffer != null) {
                int len = buffer.length;
                buffer = Arrays.copyOf(buffer, bytes.length + len);
                System.arraycopy(bytes, 0, buffer, len, bytes.length);
            }

            // Empty input, or a chunk that arrives when no frame is in progress, throws, and the
            // catch returns false.
            if (buffer[0] == (byte) headerByte && buffer[buffer.length - 1] == footerByte && buffer.length == expectedLength) {
                LogUtil.logError("--->广播-->接收数据-结束-> " + HexUtil.toHex(buffer));
                String data = HexUtil.toHex(buffer);
                if (!BatteryStateStore.parseResponse(cmd, data)) {
                    EventBusUtil.postEvent(new EventMessage<>(cmd, data));
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
