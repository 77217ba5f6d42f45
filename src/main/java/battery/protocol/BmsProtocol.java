/*
 * Handles one battery protocol over BLE. It supplies the commands to write, reassembles
 * notification chunks into frames, and turns complete frames into detail, voltage and protection
 * objects stored in BatteryStateStore. When the static checkPwdEnabled flag is set at
 * construction, the static settingPwd flag sends every reply to a password exchange instead. In
 * that mode getWriteList queues the first request, handlePwdReply chains each later step through
 * BleManager.appendWrites, and finishPwdCheck clears the mode and re-enqueues the normal reads.
 * Reassembly state (recvBuffer, expectedLength) lives on the instance and carries over between
 * onReceive calls.
 */
package battery.protocol;

import android.text.TextUtils;

import com.ixreno.lib_base.bean.BatteryBaoHuBean;
import com.ixreno.lib_base.bean.BatteryDetailBean;
import com.ixreno.lib_base.bean.BatteryVoltageBean;
import com.ixreno.lib_base.bean.EventMessage;
import com.ixreno.lib_base.bean.ProtectListBean;
import com.ixreno.lib_base.bean.ProtectionBean;
import com.ixreno.lib_base.bean.WriteBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.StringRes;
import app.ble.util.ChecksumUtils;
import app.ble.util.EventBusUtil;
import app.ble.util.HexStringUtils;
import app.ble.util.HexUtil;
import app.ble.util.LogUtil;
import app.ble.util.NumberUtil;
import app.ble.util.PrefsUtil;
import app.ble.util.StringFormatUtils;
import app.device.ErrorLogUploader;

/**
 * NewJBD 协议处理器：读命令响应解析，以及连接后的密码核验流程。
 */
public class BmsProtocol implements ProtocolHandler {

    /**
     * Both marks are set in the constructor, and onReceive compares the frame's first and last
     * bytes against these fields (0xDD and 0x77).
     */
    public final int headerMark;                                            // 合法起始字节 (0xDD)
    public final int tailMark;                                              // 合法结束字节 (0x77)
    public BatteryDetailBean batteryDetail;
    public BatteryBaoHuBean batteryBaoHu;
    public BatteryVoltageBean batteryVoltage;
    public ProtectListBean protectList;
    /**
     * Read only by the constructor and shared by every instance, so it must be set before a
     * handler is created.
     */
    public static boolean checkPwdEnabled;
    /**
     * While true, onReceive routes every reply to handlePwdReply and getWriteList returns password
     * steps instead of the read commands; being static, clearing it ends the mode for every
     * instance.
     */
    public static boolean settingPwd;
    public String pwd;
    public boolean pwdChecking = false;                                     // 密码核验已发起，等待后续响应
    /**
     * Two hex characters taken from the step-2 reply; sendCheckPwd adds their value to each XORed
     * byte pair.
     */
    public static String pwdCheckCode;
    /**
     * Counts getWriteList calls in password mode; handlePwdReply resets it to 0 on every reply.
     */
    public int pwdStep = 0;
    /**
     * Reply codes attached to the password WriteBeans; handlePwdReply dispatches on them, so they
     * must stay distinct from each other, from 1004 and from the read codes in getWriteList.
     */
    public int codeCheckPwd1 = 1001;
    public int codeCheckPwd2 = 1002;
    public int codeCheckPwd3 = 1003;

    /**
     * Total byte count of the frame being assembled, set from the header chunk.
     */
    public int expectedLength = 0;
    /**
     * Bytes gathered so far for the current frame; null until the first header chunk arrives.
     */
    public byte[] recvBuffer;

    /**
     * Because the static flags are read here, checkPwdEnabled must already hold its value when the
     * handler is constructed.
     */
    public BmsProtocol() {
        headerMark = 0xDD;
        tailMark = 0x77;
        pwd = "";
        pwdChecking = false;
        if (checkPwdEnabled) {
            settingPwd = true;
            // The key includes the connecting MAC, so each device keeps its own stored password,
            // with a fixed default when none is saved.
            pwd = PrefsUtil.getString("pwd:" + BleManager.getConnectingMac(), "000000");
            GattUuidSelector.setUserNewState(false);
        }
    }

    /**
     * Parses the same hex slice of both strings and XORs the numbers; for example, a slice A1
     * against 31 gives 0xA1 ^ 0x31 = 0x90 (144). Both strings need at least end characters, or
     * substring throws.
     */
    public static long xorRange(String macHex, String pwdHex, int start, int end) {
        return NumberUtil.hexToLong(macHex.substring(start, end))
                ^ NumberUtil.hexToLong(pwdHex.substring(start, end));
    }

    /**
     * Pads to at least two characters, then keeps only the last two, so a sum such as 1A3 becomes
     * A3 and any carry beyond one byte is dropped.
     */
    public static String checksumByte(String hex) {
        String s = StringFormatUtils.padLeft(hex, 2);
        return s.substring(s.length() - 2);
    }

    /**
     * Returns true once a full frame has been parsed or a password reply handled; returns false
     * while a frame is still incomplete or when any step throws.
     */
    @Override
    public boolean onReceive(int code, byte[] value) {
        try {
            if (settingPwd) {
                // Upper-casing the hex lets the fixed reply strings in handlePwdReply match.
                handlePwdReply(code, HexUtil.toHex(value).toUpperCase());
                return true;
            }

            // 组包：帧头 0xDD 起新包，否则追加续帧
            if (value[0] == (byte) headerMark) {
                // The frame length is byte 3 plus 7; for example, a byte 3 of 0x1B (27) expects 34
                // bytes in total.
                expectedLength = (value[3] & 0xFF) + 7;
                // Any new header chunk discards a partial frame still in the buffer.
                recvBuffer = value;
            } else if (recvBuffer != null) {
                // Continuation chunks are appended only when a header chunk has started a buffer.
                int originalCount = recvBuffer.length;
                recvBuffer = Arrays.copyOf(recvBuffer, originalCount + value.length);
                System.arraycopy(value, 0, recvBuffer, originalCount, value.length);
            }

            // 一帧收齐才解析
            if (recvBuffer[0] != (byte) headerMark
                    || recvBuffer[recvBuffer.length - 1] != tailMark
                    || recvBuffer.length != expectedLength) {
                // A frame is parsed only when it starts with the header, ends with the tail and
                // has exactly expectedLength bytes; a longer buffer also stays unparsed until the
                // next header chunk replaces it.
                return false;
            }
            LogUtil.logError("--->广播-->接收数据-结束-> " + HexUtil.toHex(recvBuffer));
            // recvBuffer is not cleared after parsing; the next header chunk replaces it.
            parseReceived(code, HexUtil.toHex(recvBuffer));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String getName2() {
        return "NewJBD";
    }

    /**
     * In password mode, only the first call adds the step-1 request, because pwdChecking stays
     * true afterwards; later calls return an empty list and just count.
     */
    @Override
    public List<WriteBean> getWriteList() {
        List<WriteBean> list = new ArrayList<>();
        if (settingPwd) {
            if (!pwdChecking) {
                pwdChecking = true;
                list.add(new WriteBean("FFAA15063030303030303B", codeCheckPwd1));
            }
            // With no reply in between, the third call ends the check: call one moves pwdStep from
            // 0 to 1, call two from 1 to 2, and call three sees 2 > 1 and runs finishPwdCheck.
            if (pwdStep > 1) {
                finishPwdCheck();
            }
            pwdStep++;
            LogUtil.logError("setPwd------------------>" + pwdStep);
            return list;
        }
        // 默认读取命令序列
        list.add(new WriteBean("DDA50300FFFD77", 0x0107));
        list.add(new WriteBean("DDA50400FFFC77", 0x0108));
        list.add(new WriteBean("DDA50300FFFD77", 0x0107));
        list.add(new WriteBean("DDA5AA00FF5677", 0x0113));
        list.add(new WriteBean("7B74007D", 0x9116));
        return list;
    }

    /** 密码核验流程结束，恢复读命令写入。 */
    public final void finishPwdCheck() {
        // settingPwd must be cleared before enqueueBatteryWrites, so getWriteList returns the read
        // commands rather than password steps.
        settingPwd = false;
        GattUuidSelector.setUserNewState(true);
        BleManager.enqueueBatteryWrites();
    }

    /** 统一处理 4 个密码核验阶段的响应。 */
    public final void handlePwdReply(int code, String responseHex) {
        // Step 1 moves on to step 2 only on one exact reply. Step 2 needs the prefix and a
        // 12-character reply, takes its code and sends step 3; any other length resets the
        // connection. Step 3 ends the check on either accepted reply; otherwise it posts event
        // 1007 with the MAC and leaves password mode active. Code 1004 always ends the check, then
        // posts 1005 or 1006.
        LogUtil.logError("setPwd==>" + code + "  " + responseHex);
        // Resetting on every reply stops getWriteList's counter from ending the check while
        // replies are still arriving.
        pwdStep = 0;
        if (code == codeCheckPwd1) {
            LogUtil.logError("setPwd==>CODE_1==>  " + responseHex);
            if ("FFAA15010016".equals(responseHex)) {
                LogUtil.logError("setPwd==>CODE_1==>2");
                BleManager.appendWrites(new WriteBean("FFAA170017", codeCheckPwd2));
            } else {
                LogUtil.logError("setPwd==>CODE_1==>closeCheckPwd");
                finishPwdCheck();
            }
        } else if (code == codeCheckPwd2) {
            LogUtil.logError("setPwd==>CODE_2==>  " + responseHex);
            if (!responseHex.startsWith("FFAA1701")) {
                finishPwdCheck();
                return;
            }
            LogUtil.logError("setPwd==>CODE_2==>  " + responseHex);
            if (responseHex.length() == 12) {
                LogUtil.logError("setPwd==>CODE_2==>12");
                // In the 12-character reply, characters 8 and 9 hold its fifth byte.
                pwdCheckCode = responseHex.substring(8, 10);
                LogUtil.logError("setPwd==>CODE_2==>12==>" + pwdCheckCode);
                sendCheckPwd(pwd);
            } else {
                LogUtil.logError("setPwd==>CODE_2==>disconnect");
                // A reply with the right prefix but the wrong length drops the connection instead
                // of ending the check.
                BleManager.resetConnection();
            }
        } else if (code == codeCheckPwd3) {
            LogUtil.logError("setPwd==>CODE_3==>  " + responseHex);
            if ("FFAA18010019".equals(responseHex) || "FFAA1801021A".equals(responseHex)) {
                LogUtil.logError("setPwd==>CODE_3==>closeCheckPwd");
                finishPwdCheck();
            } else {
                LogUtil.logError("setPwd==>CODE_3==>closeCheckPwd");
                LogUtil.logError("----------------->" + BleManager.getConnectingMac());
                // finishPwdCheck is not called on this branch, so settingPwd stays true and reads
                // do not resume.
                EventBusUtil.postEvent(new EventMessage<>(1007, BleManager.getConnectingMac()));
            }
        } else if (code == 1004) {
            LogUtil.logError("setPwd==>CODE_SET_PWD==>");
            // The check ends before either result event is posted, so reads resume whether or not
            // the reply reports success.
            finishPwdCheck();
            if ("FFAA16010017".equals(responseHex)) {
                LogUtil.logError("setPwd==>CODE_SET_PWD==>SUCCESS");
                EventBusUtil.postEvent(new EventMessage<>(1005));
            } else {
                LogUtil.logError("setPwd==>CODE_SET_PWD==>ERROR");
                EventBusUtil.postEvent(new EventMessage<>(1006));
            }
        }
    }

    /**
     * Builds the step-3 command. For each of six byte positions it XORs the MAC byte with the
     * password's ASCII byte, adds pwdCheckCode and keeps the low byte. Example: MAC byte A1,
     * password character '1' (0x31) and code 05 give 0x90 + 5 = 95. The MAC without colons and the
     * hex of a six-character password both need 12 characters, or xorRange throws.
     */
    public final void sendCheckPwd(String r) {
        String r1 = BleManager.getConnectingMac().replaceAll(":", "");
        long l = NumberUtil.hexToLong(pwdCheckCode);
        String r2 = HexStringUtils.asciiToHex(r);
        String cmd = "FFAA1806"
                + checksumByte(NumberUtil.toHex(xorRange(r1, r2, 0, 2) + l))
                + checksumByte(NumberUtil.toHex(xorRange(r1, r2, 2, 4) + l))
                + checksumByte(NumberUtil.toHex(xorRange(r1, r2, 4, 6) + l))
                + checksumByte(NumberUtil.toHex(xorRange(r1, r2, 6, 8) + l))
                + checksumByte(NumberUtil.toHex(xorRange(r1, r2, 8, 10) + l))
                + checksumByte(NumberUtil.toHex(xorRange(r1, r2, 10, 12) + l));
        // The checksum covers everything after the first two bytes and is appended at the end.
        cmd = cmd + ChecksumUtils.calcHexChecksum(cmd.substring(4));
        // 命令由密码推算而来，不写入日志
        LogUtil.logError("setPwd==>sendCheckPwd3==>");
        // Tagged with codeCheckPwd3 so its reply reaches the step-3 branch of handlePwdReply.
        BleManager.appendWrites(new WriteBean(cmd, codeCheckPwd3));
    }

    // ---- 读命令响应解析 ----

    public void parseReceived(int code, String response) {
        // Dispatches on the frame's second byte (hex characters 2 and 3): 03 gives detail, 04
        // gives cell voltages, AA gives protection, and any other type is posted with its code and
        // raw hex. batteryVoltage is set only by a 04 frame, so a 03 frame parsed before any 04
        // frame has no min/max voltage.
        if (TextUtils.isEmpty(response)) return;
        ErrorLogUploader.recordLog("加百达--接受数据-->" + response);
        String t = response.substring(2, 4).toUpperCase();
        if ("03".equals(t)) {
            batteryDetail = BatteryDetailBean.getBatteryDetailBean(response);
            batteryDetail.setMac(BleManager.getConnectingMac());
            if (BleManager.getConnectedBean() != null) {
                batteryDetail.setName(BleManager.getConnectedBean().getName());
            }
            if (batteryVoltage != null) {
                batteryDetail.setMaxAndMinVoltage(batteryVoltage.getList());
            }
            // Cleared first, so a failure below stores null rather than the list from the previous
            // frame.
            protectList = null;
            try {
                // If this throws, protectList stays null, which is still stored below.
                applyProtection(batteryDetail.getProtectionOfState());
                protectList = ProtectListBean.get(BleManager.getConnectedBean().getName(),
                        BleManager.getConnectedBean().getMac(), batteryDetail.getProtectionOfState());
                // Event 276 is posted only when both applyProtection and the list build succeed.
                EventBusUtil.postEvent(new EventMessage<>(276, protectList));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            BatteryStateStore.setProtectList(protectList);
            BatteryStateStore.setBatteryDetail(batteryDetail);
        } else if ("04".equals(t)) {
            batteryVoltage = BatteryVoltageBean.getBatteryVoltageBean(response);
            BatteryStateStore.setBatteryVoltage(batteryVoltage);
        } else if ("AA".equals(t)) {
            batteryBaoHu = BatteryBaoHuBean.getBLEBH(response);
            BatteryStateStore.setBatteryProtectionState(batteryBaoHu);
        } else {
            EventBusUtil.postEvent(new EventMessage<>(code, response));
        }
    }

    /** 保护状态位图 -> ProtectionBean。 */
    public final void applyProtection(String hex) {
        // The string is padded to at least 12 characters and reversed, so index 0 is its last
        // character and only indexes 0 to 10 are read. Only a '1' counts as set, so padding reads
        // as 0; for example, 101 sets items 0 and 2 and clears the rest.
        ProtectionBean protectionValue = new ProtectionBean();
        String paddedHex = StringFormatUtils.padLeft(hex, 12);
        String reversed = new StringBuilder(paddedHex).reverse().toString();
        protectionValue.addItem(bitAt(reversed, 0), StringRes.str_baohu_0, StringRes.str_baohu_0_short);
        protectionValue.addItem(bitAt(reversed, 1), StringRes.str_baohu_1, StringRes.str_baohu_1_short);
        protectionValue.addItem(bitAt(reversed, 2), StringRes.str_baohu_2, StringRes.str_baohu_2_short);
        protectionValue.addItem(bitAt(reversed, 3), StringRes.str_baohu_3, StringRes.str_baohu_3_short);
        protectionValue.addItem(bitAt(reversed, 4), StringRes.str_baohu_4, StringRes.str_baohu_4_short);
        protectionValue.addItem(bitAt(reversed, 5), StringRes.str_baohu_5, StringRes.str_baohu_5_short);
        protectionValue.addItem(bitAt(reversed, 6), StringRes.str_baohu_6, StringRes.str_baohu_6_short);
        protectionValue.addItem(bitAt(reversed, 7), StringRes.str_baohu_7, StringRes.str_baohu_7_short);
        protectionValue.addItem(bitAt(reversed, 8), StringRes.str_baohu_8, StringRes.str_baohu_8_short);
        protectionValue.addItem(bitAt(reversed, 9), StringRes.str_baohu_9, StringRes.str_baohu_9_short);
        protectionValue.addItem(bitAt(reversed, 10), StringRes.str_baohu_10, StringRes.str_baohu_10_short);
        BatteryStateStore.setProtectionValue(protectionValue);
    }

    /**
     * Gives 1 only when the character at i is "1"; any other character gives 0.
     */
    private int bitAt(String str, int i) {
        if ("1".equals(StringFormatUtils.substringFrom(str, i, 1))) {
            return 1;
        }
        return 0;
    }
}
