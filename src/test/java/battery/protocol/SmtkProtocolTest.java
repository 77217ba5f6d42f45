package battery.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmtkProtocolTest {
    BatteryRig rig;

    @Before
    public void setUp() {
        rig = new BatteryRig();
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** smtkCMD.txt's read command for a field: ':' 'R' field CR LF, all ASCII. */
    static String read(String field) {
        return "3A52" + BatteryRig.ascii(field) + "0D0A";
    }

    /** The answer: the command's 4 head bytes, then field and three value bytes as ASCII hex, CR LF. */
    void answer(String field, String value, String value1, String value2) {
        rig.answers.put(read(field), "3A52" + BatteryRig.ascii(field + field + value + value1 + value2) + "0D0A");
    }

    @Test
    public void fff0ProfileProbesThenReadsSmtkFields() {
        GattUuidSelector.preferFf00Profile = false;
        GattUuidSelector.hasFff0Profile = true;
        GattUuidSelector.setUserNewState(true);
        answer("09", "5C", "D0", "00");   // 53.34 V
        answer("0D", "51", "00", "00");   // 81 %
        answer("0A", "2B", "CF", "01");   // 65536 - 0xCF2B = 12501 mA discharging
        answer("17", "39", "00", "00");   // 57 cycles
        answer("08", "A6", "0B", "00");   // 298.2 K
        answer("0F", "BB", "1F", "0A");   // 8123 x 10 mAh
        answer("10", "10", "27", "0A");   // 10000 x 10 mAh
        answer("32", "11", "0D", "00");
        answer("33", "F8", "0C", "00");
        answer("34", "F0", "0C", "00");
        answer("35", "02", "0D", "00");
        for (int f = 0x36; f <= 0x3F; f++) answer(String.format("%02X", f), "00", "00", "00");
        rig.connect("SMTK-1", "fff0", "fff4", "fff6");
        BatteryRig.idle(3000);

        assertTrue(BleManager.getConnectInfo() instanceof SmtkProtocol);
        List<String> written = rig.written();
        // the probe (first command of each table), then the whole command table of the one that answered
        assertEquals(read("09"), written.get(0));
        assertEquals(22, written.size());
        assertEquals(read("3F"), written.get(21));
        BatteryDetailBean d = rig.last(263);
        assertEquals("53.34", d.getTotalVoltage());
        assertEquals("81", d.getResidualCapacityPercentage());
        assertEquals("-12.50", d.getCurrent());
        assertEquals("57", d.getCycles());
        assertEquals("25.05", d.getTemperature());
        assertEquals("81.2", d.getResidualCapacity());
        assertEquals("100.0", d.getStandarCapacity());
        assertEquals("3.345", d.getMaxVoltage());
        assertEquals(Arrays.asList("3.345", "3.320", "3.312", "3.330"), ((BatteryVoltageBean) rig.last(264)).getList());
    }
}
