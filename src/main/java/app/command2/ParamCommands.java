/*
 * Writes the fields of a FlatBuffers table into a FlatBufferBuilder, and each method fixes one
 * slot number and its default value. requestReset starts a table with 18 slots, the setters fill
 * slots, and readStatus ends the table and returns its offset, so calls must come in that order.
 * FlatBuffers skips a field whose value equals its default unless the builder forces defaults.
 */
package app.command2;

import com.google.flatbuffers.Table;
import com.google.flatbuffers.FlatBufferBuilder;

/**
 * 按字段编号向 CommandSender 写入各参数值。
 */
public final class ParamCommands extends Table {

    public static void setTimeoutSeconds(FlatBufferBuilder sender, long seconds) {
        // The long is cast to int, so only its low 32 bits are stored.
        sender.addInt(12, (int) seconds, 0);
    }

    public static void setMode(FlatBufferBuilder sender, int mode) {
        // mode is written as an offset field, so it must be the offset of an object already built
        // in this builder.
        sender.addOffset(0, mode, 0);
    }

    public static void setRetryCount(FlatBufferBuilder sender, long times) {
        sender.addInt(3, (int) times, 0);
    }

    public static void setIntervalMillis(FlatBufferBuilder sender, long millis) {
        sender.addLong(14, millis, 0L);
    }

    public static void setDurationMillis(FlatBufferBuilder sender, long millis) {
        sender.addLong(2, millis, 0L);
    }

    public static void setWaitSeconds(FlatBufferBuilder sender, long seconds) {
        sender.addInt(4, (int) seconds, 0);
    }

    public static void setReverseEnabled(FlatBufferBuilder sender, boolean enabled) {
        sender.addBoolean(13, enabled, false);
    }

    public static void setLockEnabled(FlatBufferBuilder sender, boolean enabled) {
        sender.addBoolean(11, enabled, false);
    }

    public static void setBeepEnabled(FlatBufferBuilder sender, boolean enabled) {
        sender.addBoolean(8, enabled, false);
    }

    public static void setVibrateEnabled(FlatBufferBuilder sender, boolean enabled) {
        sender.addBoolean(9, enabled, false);
    }

    public static void setVolumeLevel(FlatBufferBuilder sender, int level) {
        sender.addShort(15, (short) level, 0);
    }

    public static void setOffsetMillis(FlatBufferBuilder sender, long millis) {
        sender.addLong(6, millis, 0L);
    }

    public static void setBrightnessLevel(FlatBufferBuilder sender, int level) {
        sender.addShort(5, (short) level, 0);
    }

    public static int readStatus(FlatBufferBuilder sender) {
        return sender.endTable();
    }

    public static void requestReset(FlatBufferBuilder sender) {
        sender.startTable(18);
    }
}
