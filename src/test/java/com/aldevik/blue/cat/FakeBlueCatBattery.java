package com.aldevik.blue.cat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ble.util.Checksum;
import app.ble.util.HexUtil;
import core.SimulatedPeripheral;

/**
 * A BlueCat battery for tests: 16-bit registers answered over service fffa (write fffb, notify
 * fffc). Frames are A5A5 + body + CRC-16 of the body; a frame with a bad CRC gets no answer.
 * Read 0003 start count: answers 0003, byte count, the registers. Write 0010 start count bytes
 * data: register D2 takes the password (3344 + 8 ASCII bytes) or, once unlocked, a new one
 * (5566 + 8 bytes); other registers are stored only once unlocked. Accepted writes are answered
 * 0010 start count; refused ones 0090 01.
 */
public class FakeBlueCatBattery {
    public final SimulatedPeripheral peripheral;
    public final Map<Integer, Integer> registers = new HashMap<>();
    /** The password as the 16 hex characters of the frame. */
    public String password = hexPwd("123456");
    public boolean unlocked;
    /** Answer to the detail poll (0003 0000 0048), or null for none. */
    public String detailPayload;

    public FakeBlueCatBattery(String mac) {
        peripheral = new SimulatedPeripheral("BlueCat-1", mac).addService("fffa", "fffb", "fffc");
        peripheral.setResponder(this::answer);
        SimulatedPeripheral.register(peripheral);
    }

    public static String hexPwd(String pwd) {
        StringBuilder sb = new StringBuilder();
        for (char c : pwd.toCharArray()) sb.append(String.format("%02X", (int) c));
        while (sb.length() < 16) sb.append('0');
        return sb.toString();
    }

    /** Sets consecutive registers from a hex string, 4 characters per register. */
    public void set(int start, String hex) {
        for (int i = 0; i < hex.length() / 4; i++) {
            registers.put(start + i, Integer.parseInt(hex.substring(i * 4, i * 4 + 4), 16));
        }
    }

    public String get(int start, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(String.format("%04X", registers.getOrDefault(start + i, 0)));
        return sb.toString();
    }

    /** Every frame written to the battery, upper-case hex. */
    public List<String> written() {
        List<String> list = new ArrayList<>();
        for (byte[] b : peripheral.getWritten()) list.add(HexUtil.toHex(b).toUpperCase());
        return list;
    }

    private byte[] answer(byte[] data) {
        String frame = HexUtil.toHex(data).toUpperCase();
        String body = frame.substring(4, frame.length() - 4);
        if (!frame.startsWith("A5A5") || !Checksum.crc16(body).equals(frame.substring(frame.length() - 4))) {
            return null;
        }
        int start = Integer.parseInt(body.substring(4, 8), 16);
        int count = Integer.parseInt(body.substring(8, 12), 16);
        if (body.startsWith("0003")) {
            if (start == 0 && detailPayload != null) return frame(String.format("0003%02X", detailPayload.length() / 2) + detailPayload);
            return frame(String.format("0003%02X", count * 2) + get(start, count));
        }
        String value = body.substring(14);
        boolean ok;
        if (start == 0xD2) {
            if (value.startsWith("3344")) {
                unlocked = password.equals(value.substring(4));
                ok = unlocked;
            } else {
                ok = unlocked && value.startsWith("5566");
                if (ok) password = value.substring(4);
            }
        } else {
            ok = unlocked;
            if (ok) set(start, value);
        }
        return frame(ok ? body.substring(0, 12) : "009001");
    }

    private static byte[] frame(String body) {
        return HexUtil.hexToBytes("A5A5" + Checksum.withChecksum(body));
    }
}
