/*
 * Contract a device protocol implements: a label, commands to write, and handling of received
 * chunks.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.WriteBean;

import java.util.List;

// 协议处理器接口
public interface ProtocolHandler {
    String getName2();

    List<WriteBean> getWriteList();

    boolean onReceive(int notifyCode, byte[] chunk);
}
