package net.minecraft;

import java.util.function.Function;

import com.mojang.datafixers.util.Function8;

/** Stand-in for the game's PacketCodec: writes a value to a packet buffer and reads it back. */
public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    default <O> class_9139<B, O> method_56432(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        class_9139<B, V> codec = this;
        return new class_9139<>() {
            public O decode(B buf) {
                return to.apply(codec.decode(buf));
            }

            public void encode(B buf, O value) {
                codec.encode(buf, from.apply(value));
            }
        };
    }

    default <O> class_9139<B, O> method_56433(class_9140<B, V, O> function) {
        return function.apply(this);
    }

    static <B, C, T1, T2, T3, T4, T5, T6, T7, T8> class_9139<B, C> method_65036(
            class_9139<? super B, T1> codec1, Function<C, T1> from1, class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3, class_9139<? super B, T4> codec4, Function<C, T4> from4,
            class_9139<? super B, T5> codec5, Function<C, T5> from5, class_9139<? super B, T6> codec6, Function<C, T6> from6,
            class_9139<? super B, T7> codec7, Function<C, T7> from7, class_9139<? super B, T8> codec8, Function<C, T8> from8,
            Function8<T1, T2, T3, T4, T5, T6, T7, T8, C> to) {
        return new class_9139<>() {
            public C decode(B buf) {
                return to.apply(codec1.decode(buf), codec2.decode(buf), codec3.decode(buf), codec4.decode(buf),
                        codec5.decode(buf), codec6.decode(buf), codec7.decode(buf), codec8.decode(buf));
            }

            public void encode(B buf, C value) {
                codec1.encode(buf, from1.apply(value));
                codec2.encode(buf, from2.apply(value));
                codec3.encode(buf, from3.apply(value));
                codec4.encode(buf, from4.apply(value));
                codec5.encode(buf, from5.apply(value));
                codec6.encode(buf, from6.apply(value));
                codec7.encode(buf, from7.apply(value));
                codec8.encode(buf, from8.apply(value));
            }
        };
    }

    /** Stand-in for PacketCodec.ResultFunction: turns a codec of one type into a codec of another. */
    interface class_9140<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }
}
