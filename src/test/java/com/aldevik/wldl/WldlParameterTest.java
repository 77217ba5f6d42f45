/*
 * Connects BleManager to a simulated battery on an ff00 service so that BmsFrameProtocol is
 * chosen. It then opens ParameterWldlAct and checks the eight info reads it sends, in order, and
 * the rows each of its eight groups shows from the matching answer. The responder looks up each
 * request's command byte in answers and wraps the data with frame; a command without an entry gets
 * no reply.
 */
package com.aldevik.wldl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ble.util.HexUtil;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixreno.lib_base.bean.BleBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import battery.protocol.BleManager;
import battery.protocol.BmsFrameProtocol;
import battery.protocol.GattUuidSelector;
import core.SimulatedPeripheral;
import yep.blue.cat.R;

/**
 * The WLDL parameter screen sends its eight info reads to a simulated battery
 * and fills each of its eight groups from that read's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WldlParameterTest {

    static final String MAC = "AA:BB:CC:DD:EE:52";
    SimulatedPeripheral battery;
    final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() {
        SimulatedPeripheral.clear();
        BleManager.init(RuntimeEnvironment.getApplication());
        GattUuidSelector.setUserNewState(false);
        // an XPFP battery on an ff00 service selects the WLDL protocol
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasXpfpProfile = true;

        // Keys are command bytes in hex and values the bare data; frame adds the address, length,
        // checksum and the 7E and 0D markers.
        answers.put("0A", repeat("00", 54)); // status poll: no cells, no probes, all zero
        // Six one-byte version numbers, shown as 1 to 6, then the name's length 05 and its five
        // ASCII bytes.
        answers.put("20", "010203040506" + "05" + ascii("WLDL1"));
        answers.put("21", ascii("SN20240501"));
        // The six clock bytes are shown as written digits, 24 05 01 12 30 45 becoming 2024-05-01
        // 12:30:45.
        answers.put("22", "240501123045");
        // The bytes 0x0A, 0x0B and 0x0C after the leading word are shown as parameters 10, 11 and
        // 12.
        answers.put("23", "0000" + "0A0B0C");
        // 0x03E8 = 1000 is the coefficient row, 0x0050 = 80 the SOC and 0x0064 = 100 the capacity
        // in Ah, followed by the time bytes.
        answers.put("2E", "03E8" + repeat("0000", 9) + "0050" + "0064" + "240501123045");
        // Worked values: 0x0D05 = 3333 mV and 0x0CE4 = 3300 mV; 0x41 = 65 is shown as 25℃, 40
        // less; 0x0208 = 520 is shown as 52.0 V; 0x0096 = 150 cycles; the final word 0x0007 is the
        // last row.
        answers.put("3E", "03050204" + "0D05" + "0CE4" + "413C4650" + "0208" + "01F4" + "0064" + "00C8"
                + "000C" + "0030" + "0096" + repeat("0000", 14) + "0007");
        answers.put("3F", "0002" + "000A" + "240502081500");
        // 23 09 15 is shown as 2023-09-15 and 0x04D2 as serial 1234.
        answers.put("24", "230915" + "04D2");

        battery = new SimulatedPeripheral("XPFP-01", MAC).addService("ff00", "ff01", "ff02");
        battery.setResponder(req -> {
            // req[2] is the command byte, after the 7E marker and the 01 address.
            String cmd = String.format("%02X", req[2]);
            String data = answers.get(cmd);
            return data == null ? null : HexUtil.hexToBytes(frame(cmd, data));
        });
        SimulatedPeripheral.register(battery);
    }

    @After
    public void tearDown() {
        GattUuidSelector.preferFf00Profile = true;
        GattUuidSelector.hasXpfpProfile = false;
        SimulatedPeripheral.clear();
    }

    /** 7E, address 01, command, data length, data, 2-byte sum of address to data, 0D. */
    static String frame(String cmd, String data) {
        // For command 20 with no data the body is 01 20 00, summing to 0x21, which gives
        // 7E01200000210D, the first request the test expects.
        String body = "01" + cmd + String.format("%02X", data.length() / 2) + data;
        int sum = 0;
        for (byte b : HexUtil.hexToBytes(body)) sum += b & 0xFF;
        return "7E" + body + String.format("%04X", sum & 0xFFFF) + "0D";
    }

    @Test
    public void eightReadsFillTheirOwnGroups() {
        BleManager.connectByMac(new BleBean().add("XPFP-01", MAC, -60), false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(BleManager.getConnectInfo() instanceof BmsFrameProtocol);
        // Clearing after the connection leaves only the screen's own frames, so the assertion sees
        // exactly the eight reads.
        battery.clearWritten();

        ParameterWldlAct act = Robolectric.buildActivity(ParameterWldlAct.class).setup().get();
        // Five seconds for the eight request and answer exchanges.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        List<String> sent = new ArrayList<>();
        for (byte[] w : battery.getWritten()) sent.add(HexUtil.toHex(w));
        assertEquals(Arrays.asList("7E01200000210D", "7E01210000220D", "7E01220000230D", "7E01230000240D",
                "7E012E00002F0D", "7E013E00003F0D", "7E013F0000400D", "7E01240000250D"), sent);

        assertEquals(Arrays.asList("产品信息", "硬件主版本号=1", "硬件子版本号=2", "软件主版本号=3", "软件子版本号=4",
                "通信协议主版本号=5", "通信协议子版本号=6", "产品名称=WLDL1"), shown(act.productInfoGroup));
        assertEquals(Arrays.asList("产品序列号", "产品序列号=SN20240501"), shown(act.productSerialGroup));
        assertEquals(Arrays.asList("BMS时钟", "BMS 时钟=2024-05-01 12:30:45"), shown(act.bmsTimeGroup));
        assertEquals(Arrays.asList("告警参数", "参数1=10", "参数2=11", "参数3=12"), shown(act.alarmParamGroup));
        List<String> calibration = shown(act.calibrationGroup);
        assertEquals("校准参数", calibration.get(0));
        assertEquals("单体电压校准系数=1000", calibration.get(1));
        // Index 11 comes after the title, the coefficient row and nine rows matching the nine zero
        // words.
        assertEquals(Arrays.asList("SOC=80%", "总容量=100Ah", "时间=2024-05-01 12:30:45"), calibration.subList(11, 14));
        List<String> extreme = shown(act.extremeDataGroup);
        assertEquals(Arrays.asList("极值数据", "最高单体电压位置=3", "最低单体电压位置=5"), extreme.subList(0, 3));
        assertEquals(Arrays.asList("最高单体电压=3333mV", "最低单体电压=3300mV", "最高电池温度=25℃"), extreme.subList(5, 8));
        assertEquals(Arrays.asList("最高总电压=52.0V", "循环次数=150", "总压欠压次数=7"),
                Arrays.asList(extreme.get(11), extreme.get(17), extreme.get(extreme.size() - 1)));
        assertEquals(Arrays.asList("告警记录", "告警记录当前编号=2", "告警记录总条数=10", "时间=2024-05-02 08:15:00"),
                shown(act.alarmRecordGroup));
        assertEquals(Arrays.asList("出厂信息", "生产日期=2023-09-15", "生产序号=1234"), shown(act.factoryInfoGroup));
    }

    /** The group's title, then "name=value" of each row it shows; empty while the group is hidden. */
    static List<String> shown(WldlParameterItemGroup group) {
        List<String> out = new ArrayList<>();
        // A group that is not VISIBLE gives an empty list, which fails any assertion expecting its
        // title.
        if (group.getVisibility() != View.VISIBLE) return out;
        out.add(group.titleView.getText().toString());
        RecyclerView rv = group.recyclerView;
        // A 100000-pixel height lays out every row, so each adapter position has a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 100000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(((TextView) row.findViewById(R.id.id_adapter_fun_set_title)).getText() + "="
                    + ((TextView) row.findViewById(R.id.id_adapter_fun_set_value)).getText());
        }
        return out;
    }

    static String ascii(String s) {
        return HexUtil.toHex(s.getBytes(StandardCharsets.US_ASCII));
    }

    static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(s);
        return sb.toString();
    }
}
