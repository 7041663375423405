// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): a byte buffer with game-typed reads and writes.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.IntFunction;

@SuppressWarnings("deprecation")
public class class_2540 extends DuplicatedByteBuf {
    /**
     * This buffer keeps its own reader and writer indices over the parent's bytes, so reading or
     * writing here does not move the parent's indices, whereas Minecraft's class hands every call,
     * indices included, to the parent.
     */
    public class_2540(ByteBuf parent) {
        super(parent);
    }

    public class_2540 method_10814(String s) {
        class_9135.field_48554.method_56425(this, s);
        return this;
    }

    public String method_19772() {
        return class_9135.field_48554.method_56426(this);
    }

    public class_2540 method_10804(int value) {
        class_9135.writeVarLong(this, value & 0xFFFFFFFFL);
        return this;
    }

    public int method_10816() {
        return (int) class_9135.readVarLong(this);
    }

    public class_2540 method_10791(long value) {
        class_9135.writeVarLong(this, value);
        return this;
    }

    public long method_10792() {
        return class_9135.readVarLong(this);
    }

    public class_2540 method_52941(float value) {
        writeFloat(value);
        return this;
    }

    public class_2540 method_52964(boolean value) {
        writeBoolean(value);
        return this;
    }

    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[method_10816()];
    }

    public class_2540 method_10812(class_2960 id) {
        return method_10814(id.toString());
    }

    public class_2960 method_10810() {
        return class_2960.method_60654(method_19772());
    }

    public class_2540 method_10807(class_2338 pos) {
        writeLong(pos.method_10063());
        return this;
    }

    public class_2338 method_10811() {
        return class_2338.method_10092(readLong());
    }

    public <T> void method_37435(Optional<T> value, BiConsumer<class_2540, T> writer) {
        writeBoolean(value.isPresent());
        value.ifPresent(v -> writer.accept(this, v));
    }

    public <T> Optional<T> method_37436(Function<class_2540, T> reader) {
        return readBoolean() ? Optional.of(reader.apply(this)) : Optional.empty();
    }

    public <T> void method_34062(Collection<T> values, BiConsumer<class_2540, T> writer) {
        method_10804(values.size());
        values.forEach(v -> writer.accept(this, v));
    }

    public <T, C extends Collection<T>> C method_34068(IntFunction<C> factory, Function<class_2540, T> reader) {
        int n = method_10816();
        C out = factory.apply(n);
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }

    public <T> List<T> method_34066(Function<class_2540, T> reader) {
        return method_34068(ArrayList::new, reader);
    }
}
