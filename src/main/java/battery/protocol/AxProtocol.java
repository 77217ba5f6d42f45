/*
 * Reassembles response chunks from a battery connection into one frame, checks its CRC16 and turns
 * a valid frame into stored battery readings. onReceive appends each chunk to frameBuffer and
 * compares the trailing CRC with one computed over the rest. It then keeps waiting, drops the
 * buffer once it is long enough to be complete, or dispatches it. Frames of datatype 12289, the
 * type paired with the single command from getWriteList, go to parseBatteryDetail, which decodes
 * fixed fields from the hex string and hands the result to BatteryStateStore; other datatypes are
 * posted as raw hex. frameBuffer is shared across calls, so chunks must arrive in order.
 */
package battery.protocol;

import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.util.AppUtils;
import app.ble.util.Checksum;
import app.ble.util.DateUtil;
import app.ble.util.EventBusUtil;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.StringFormatUtils;

/**
 * AX 协议：拼接分包数据，CRC 校验通过后解析
 */
public class AxProtocol implements ProtocolHandler {
  /**
   * Bytes collected so far for the frame in progress; null means the next chunk starts a new
   * frame.
   */
  public byte[] frameBuffer;

  @Override
  public String getName2() {
    return "AX";
  }

  @Override
  public List<WriteBean> getWriteList() {
    // A fresh list is built on each call holding one command, whose datatype 12289 is the one
    // onReceive routes to parseBatteryDetail.
    List<WriteBean> list = new ArrayList<>();
    list.add(new WriteBean("0103100000284114", 12289));
    return list;
  }

  @Override
  public boolean onReceive(int datatype, byte[] value) {
    // The first chunk's array is kept as the buffer itself; later chunks grow a new array with
    // Arrays.copyOf and copy the chunk after the old bytes, so the call order decides the byte
    // order.
    if (frameBuffer == null) {
      frameBuffer = value;
      LogUtil.logError("AX-->sendMsg-->start-->1-->" + HexUtil.toHex(frameBuffer));
    } else {
      byte[] temp = frameBuffer;
      int newSize = temp.length + value.length;
      frameBuffer = Arrays.copyOf(temp, newSize);
      System.arraycopy(value, 0, frameBuffer, temp.length, value.length);
      LogUtil.logError("AX-->sendMsg-->start-->2-->" + HexUtil.toHex(frameBuffer));
    }
    // Up to three bytes are only buffered, which also guarantees that index 2, read below as the
    // byte count, exists.
    if (frameBuffer.length > 3) {
      String str1 = HexUtil.toHex(frameBuffer);
      // Both CRC strings are lower-cased so the comparison ignores the case of the hex digits; the
      // computed CRC covers every hex character except the last four, that is all bytes but the
      // final two.
      String receCrc = StringFormatUtils.substringFromEnd(str1, 3, 4).toLowerCase();
      String proCrc = StringFormatUtils.substringFrom(str1, 0, str1.length() - 4);
      String rCrc = Checksum.crc16(proCrc).toLowerCase();
      LogUtil.logError("AX-->crc--> " + receCrc + "   crc16-->" + rCrc);
      // On a mismatch the buffer is kept and false is returned, so the next chunk is appended and
      // the whole buffer is checked again, until it reaches the length given by its byte count.
      if (!receCrc.equals(rCrc)) {
        // Byte 2 gives the data length and 5 adds the three leading bytes and two CRC bytes: with
        // a count of 0x50 the frame is 80 + 5 = 85 bytes, and a mismatch at 85 bytes or more drops
        // the buffer so the next chunk starts afresh.
        if (frameBuffer.length >= 5 + (frameBuffer[2] & 0xFF)) {
          frameBuffer = null;
        }
        return false;
      }
      if (receCrc.equals(rCrc)) {
        if (datatype == 12289) {
          parseBatteryDetail(HexUtil.toHex(frameBuffer));
        } else {
          EventBusUtil.postEvent(new EventMessage<>(datatype, HexUtil.toHex(frameBuffer)));
        }
        // Clearing after a good frame keeps the next response from being appended to this one;
        // true tells the caller a frame was consumed.
        frameBuffer = null;
        return true;
      }
    }
    return false;
  }

  public final void addValidTemperature(List<Float> temperatures, float candidate) {
    // In the decoding below, a raw 0 comes out as exactly -40, and those readings are left out of
    // the NTC list.
    if (candidate != -40) {
      temperatures.add(candidate);
    }
  }

  //解析实时数据
  public void parseBatteryDetail(String data) {
    // Offsets are in hex characters, two per byte, and each field here is four characters: offset
    // 6 is byte 3, just after the three leading bytes. Any exception is caught below and only
    // printed; if it happens before the store calls, BatteryStateStore keeps its earlier values.
    try {
      BatteryDetailBean entity = new BatteryDetailBean();
      entity.setInstDate(DateUtil.nowDateTime());
      entity.setMac(BleManager.getConnectingMac());
      //电池个数
      int number = (int) NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 6, 4));
      // number is the cell count; it also sets the length of the cell voltage block read at offset
      // 98, four characters per cell.
      entity.setBatteryNumber("" + number);
      //电池类型
      String type = StringFormatUtils.substringFrom(data, 10, 4);
      //SOC
      long hsoc = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 14, 4));
      entity.setHsoc("" + hsoc);
      //总电压
      long vol = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 18, 4));
      // Total voltage is in hundredths: a raw 5120 becomes 51.20.
      entity.setTotalVoltage(NumberUtil.formatDecimal(vol / 100.0, 2));
      //电流：(值/10-1000)*-1
      long cur = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 22, 4));
      // For example, a raw 10250 gives 1025 - 1000 = 25, stored as -25. Raw values above 10000
      // therefore read as negative.
      entity.setCurrent(NumberUtil.formatDecimal((cur / 10.0 - 1000) * -1, 2));

      //温度
      List<Float> listNTC = new ArrayList<>();

      // Temperatures are in tenths with a 40 degree offset: a raw 657 gives 65.7 - 40 = 25.7.
      String temperature = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 26, 4))) / 10.0 - 40, 1));
      entity.setTemperature(temperature);
      // t1 to t5 use the same tenths-with-offset decoding as the main temperature, at the next
      // five fields.
      String t1 = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 30, 4))) / 10.0 - 40, 1));
      String t2 = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 34, 4))) / 10.0 - 40, 1));
      String t3 = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 38, 4))) / 10.0 - 40, 1));
      String t4 = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 42, 4))) / 10.0 - 40, 1));
      String t5 = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 46, 4))) / 10.0 - 40, 1));

      // The main temperature and t1 to t5 all pass through addValidTemperature, so listNTC ends up
      // with between zero and six values.
      addValidTemperature(listNTC, AppUtils.parseFloat(temperature));
      addValidTemperature(listNTC, AppUtils.parseFloat(t1));
      addValidTemperature(listNTC, AppUtils.parseFloat(t2));
      addValidTemperature(listNTC, AppUtils.parseFloat(t3));
      addValidTemperature(listNTC, AppUtils.parseFloat(t4));
      addValidTemperature(listNTC, AppUtils.parseFloat(t5));

      entity.setListNTC(listNTC);
      // The maximum and minimum temperatures are stored as strings and, unlike listNTC, are not
      // filtered for -40.
      String tempmax = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 50, 4))) / 10.0 - 40, 1));
      String tempmin = (NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 54, 4))) / 10.0 - 40, 1));

      entity.setTemperatureMax(tempmax);
      entity.setTemperatureMin(tempmin);

      //最高电压
      String maxvol = NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 58, 4))) / 1000.0, 3);
      AppUtils.parseFloat(maxvol);
      //最低电压
      String minvol = NumberUtil.formatDecimal((NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 62, 4))) / 1000.0, 3);
      AppUtils.parseFloat(minvol);

      String maxnumber = StringFormatUtils.substringFrom(data, 66, 4);
      // Offset 70 is stored as the remaining capacity percentage, separate from the SOC at offset
      // 14 written with setHsoc.
      entity.setResidualCapacityPercentage("" + NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 70, 4)));//soc
      //额定容量
      long standarCapacity = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 74, 4));
      // Capacities are in hundredths like the total voltage: a raw 10000 becomes 100.00.
      entity.setStandarCapacity(NumberUtil.formatDecimal(standarCapacity / 100.0, 2));
      //剩余容量
      long residualCapacity = NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 78, 4));
      entity.setResidualCapacity(NumberUtil.formatDecimal(residualCapacity / 100.0, 2));
      //循环次数
      entity.setCycles(((int) NumberUtil.hexToLong(StringFormatUtils.substringFrom(data, 82, 4))) + "");
      String state = StringFormatUtils.substringFrom(data, 86, 4);//电池状态
      parseStateFlags(entity, state);
      String errstate = StringFormatUtils.substringFrom(data, 90, 4);//故障状态
      String mos = StringFormatUtils.substringFrom(data, 94, 4);//MOS状态
      // For 16 cells this takes 64 characters starting at offset 98.
      String cellVoltageHex = StringFormatUtils.substringFrom(data, 98, number * 4);
      //电压
      String s1 = "00000000";
      String s2 = "000000";
      // The cell block is wrapped in eight leading and six trailing '0' characters and passed to
      // BatteryVoltageBean.getBatteryVoltageBean, the same parser BatteryStateStore.parseResponse
      // uses for whole DD04 responses.
      s1 = s1 + cellVoltageHex + s2;

      BatteryVoltageBean voltageBean = BatteryVoltageBean.getBatteryVoltageBean(s1);

      // Min and max cell voltages are attached only when the voltage parse returned a bean.
      if (voltageBean != null) {
        entity.setMaxAndMinVoltage(voltageBean.getList());
      }

      // The detail is stored before the voltages, so its event is posted first; setBatteryVoltage
      // is called even when voltageBean is null.
      BatteryStateStore.setBatteryDetail(entity);
      BatteryStateStore.setBatteryVoltage(voltageBean);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * 解析电池状态
   *
   * @param target     目标
   * @param stateValue 状态值
   */
  public final void parseStateFlags(BatteryDetailBean target, String stateValue) {
    // 将字符串转换为二进制
    String binaryString1 = NumberUtil.hexToBinary(stateValue.substring(0, 2));
    // stateValue needs at least four characters; substring throws otherwise, and
    // parseBatteryDetail's catch absorbs it.
    String binaryString2 = NumberUtil.hexToBinary(stateValue.substring(2, 4));

    /*
    第一个字节取低 5 位，第二个字节取 8 位
     */
    binaryString1 = StringFormatUtils.padLeft(binaryString1, 8);
    binaryString2 = StringFormatUtils.padLeft(binaryString2, 8);

    // After reversing, index 0 holds the least significant bit. For example, state "0301" sets
    // bits 0 and 1 of the first byte and bit 0 of the second, giving "CUV OTC SCD".
    binaryString1 = new StringBuilder(binaryString1).reverse().toString();
    binaryString2 = new StringBuilder(binaryString2).reverse().toString();

    // split("") yields one element per character, so each array has eight bit entries.
    String[] binaryStringArray1 = binaryString1.split("");
    String[] binaryStringArray2 = binaryString2.split("");
    StringBuilder state = new StringBuilder();

    if ("1".equals(binaryStringArray1[0])) {
      state.append("CUV ");//单体欠压
    }
    if ("1".equals(binaryStringArray1[1])) {
      state.append("OTC ");//充电高温
    }
    if ("1".equals(binaryStringArray1[2])) {
      state.append("UTC ");//充电低温
    }
    if ("1".equals(binaryStringArray1[3])) {
      state.append("OTD ");//放电高温
    }
    if ("1".equals(binaryStringArray1[4])) {
      state.append("UTD ");//放电低温
    }


    if ("1".equals(binaryStringArray2[0])) {
      state.append("SCD ");//放电短路
    }
    if ("1".equals(binaryStringArray2[1])) {
      state.append("DV ");//放电压差保护
    }
    if ("1".equals(binaryStringArray2[2])) {
      state.append("OCD2 ");//二级放电过流保护
    }
    if ("1".equals(binaryStringArray2[3])) {
      state.append("OCC1 ");//一级充电过流保护
    }
    if ("1".equals(binaryStringArray2[4])) {
      state.append("OCD1 ");//一级放电过流保护
    }
    if ("1".equals(binaryStringArray2[5])) {
      state.append("POV ");//总电压高故障
    }
    if ("1".equals(binaryStringArray2[6])) {
      state.append("PUV ");//总电压低故障
    }
    if ("1".equals(binaryStringArray2[7])) {
      state.append("COV ");//单体过压
    }


    // Each flag ends with a space, so the last character is removed; with no flags set the state
    // is an empty string.
    if (state.length() > 0) {
      target.setState(state.deleteCharAt(state.length() - 1).toString());
    } else target.setState("");

  }

}
