package app.command2;

import app.command.BleConfig;
import app.command.CommandSender;

/**
 * 按字段编号向 CommandSender 写入各参数值。
 */
public final class ParamCommands extends BleConfig {

    /**
     * Each setter passes a field number, the value and a default of zero or false. A long argument
     * is narrowed by cast, so only its low 32 bits are kept.
     */
    public static void setTimeoutSeconds(CommandSender sender, long seconds) {
        sender.addInt(12, (int) seconds, 0);
    }

    public static void setMode(CommandSender sender, int mode) {
        // Unlike the other setters, this one goes through addOffset, with field number 0.
        sender.addOffset(0, mode, 0);
    }

    public static void setRetryCount(CommandSender sender, long times) {
        sender.addInt(3, (int) times, 0);
    }

    public static void setIntervalMillis(CommandSender sender, long millis) {
        sender.addLong(14, millis, 0L);
    }

    public static void setDurationMillis(CommandSender sender, long millis) {
        sender.addLong(2, millis, 0L);
    }

    public static void setWaitSeconds(CommandSender sender, long seconds) {
        sender.addInt(4, (int) seconds, 0);
    }

    public static void setReverseEnabled(CommandSender sender, boolean enabled) {
        sender.addBoolean(13, enabled, false);
    }

    public static void setLockEnabled(CommandSender sender, boolean enabled) {
        sender.addBoolean(11, enabled, false);
    }

    public static void setBeepEnabled(CommandSender sender, boolean enabled) {
        sender.addBoolean(8, enabled, false);
    }

    public static void setVibrateEnabled(CommandSender sender, boolean enabled) {
        sender.addBoolean(9, enabled, false);
    }

    public static void setVolumeLevel(CommandSender sender, int level) {
        // The cast keeps only the low 16 bits of the level, so values outside -32768..32767 wrap.
        sender.addShort(15, (short) level, 0);
    }

    public static void setOffsetMillis(CommandSender sender, long millis) {
        sender.addLong(6, millis, 0L);
    }

    public static void setBrightnessLevel(CommandSender sender, int level) {
        sender.addShort(5, (short) level, 0);
    }

    public static int readStatus(CommandSender sender) {
        return sender.endTable();
    }

    public static void requestReset(CommandSender sender) {
        sender.startTable(18);
    }
}
