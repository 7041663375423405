// Stand-in for Minecraft's PacketCodecs (intermediary class_9135): the basic buffer codecs.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public final class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 =
            class_9139.method_56437((buf, v) -> buf.writeBoolean(v), ByteBuf::readBoolean);
    /**
     * A negative int widens to a long first, so it takes ten bytes, while Minecraft's VarInt
     * writes at most five.
     */
    public static final class_9139<ByteBuf, Integer> field_48550 =
            class_9139.method_56437((buf, v) -> writeVarLong(buf, v), buf -> (int) readVarLong(buf));
    public static final class_9139<ByteBuf, Long> field_48551 =
            class_9139.method_56437(class_9135::writeVarLong, class_9135::readVarLong);
    public static final class_9139<ByteBuf, Float> field_48552 =
            class_9139.method_56437((buf, v) -> buf.writeFloat(v), ByteBuf::readFloat);
    public static final class_9139<ByteBuf, String> field_48554 = class_9139.method_56437((buf, s) -> {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarLong(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> {
        byte[] bytes = new byte[(int) readVarLong(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    });

    /** Values written as their var-int index. */
    public static <T> class_9139<ByteBuf, T> method_56375(IntFunction<T> byIndex, ToIntFunction<T> toIndex) {
        return class_9139.method_56437((buf, v) -> writeVarLong(buf, toIndex.applyAsInt(v)),
                buf -> byIndex.apply((int) readVarLong(buf)));
    }

    static void writeVarLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    /**
     * Reads with no length limit, where Minecraft throws on an overlong var-int.
     */
    static long readVarLong(ByteBuf buf) {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
