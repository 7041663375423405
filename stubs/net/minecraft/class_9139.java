// Stand-in for Minecraft's PacketCodec (intermediary class_9139): encodes and decodes a value on a buffer.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V method_56426(B buf);

    void method_56425(B buf, V value);

    /** A codec from a writer (buffer first) and a reader. */
    static <B, V> class_9139<B, V> method_56437(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            @Override public V method_56426(B buf) { return decoder.apply(buf); }
            @Override public void method_56425(B buf, V value) { encoder.accept(buf, value); }
        };
    }

    /** A record of two fields, written in order. */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> c1, Function<C, T1> g1,
            class_9139<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> ctor) {
        return method_56437((buf, v) -> {
            c1.method_56425(buf, g1.apply(v));
            c2.method_56425(buf, g2.apply(v));
        }, buf -> ctor.apply(c1.method_56426(buf), c2.method_56426(buf)));
    }

    /** A record of five fields, written in order. */
    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(class_9139<? super B, T1> c1, Function<C, T1> g1,
            class_9139<? super B, T2> c2, Function<C, T2> g2, class_9139<? super B, T3> c3, Function<C, T3> g3,
            class_9139<? super B, T4> c4, Function<C, T4> g4, class_9139<? super B, T5> c5, Function<C, T5> g5,
            Function5<T1, T2, T3, T4, T5, C> ctor) {
        return method_56437((buf, v) -> {
            c1.method_56425(buf, g1.apply(v));
            c2.method_56425(buf, g2.apply(v));
            c3.method_56425(buf, g3.apply(v));
            c4.method_56425(buf, g4.apply(v));
            c5.method_56425(buf, g5.apply(v));
        }, buf -> ctor.apply(c1.method_56426(buf), c2.method_56426(buf), c3.method_56426(buf),
                c4.method_56426(buf), c5.method_56426(buf)));
    }

    interface Function5<A, B, C, D, E, R> {
        R apply(A a, B b, C c, D d, E e);
    }
}
