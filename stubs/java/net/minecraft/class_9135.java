/*
 * Throws IllegalStateException for lists over maxLength, where the game throws Netty's
 * DecoderException or EncoderException; strings here have no length cap, unlike the game's
 * 32767-character limit.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Stand-in for the game's PacketCodecs: strings, longs, ints and bounded lists. */
public final class class_9135 {
    public static final class_9139<class_9129, String> field_48554 = of(class_9129::method_19772, class_9129::method_10814);
    public static final class_9139<class_9129, Long> field_48551 = of(class_9129::method_10792, class_9129::method_10791);
    public static final class_9139<class_9129, Integer> field_48550 = of(class_9129::method_10816, class_9129::method_10804);

    private static <V> class_9139<class_9129, V> of(Function<class_9129, V> read, BiConsumer<class_9129, V> write) {
        return new class_9139<>() {
            public V decode(class_9129 buf) {
                return read.apply(buf);
            }

            public void encode(class_9129 buf, V value) {
                write.accept(buf, value);
            }
        };
    }

    /** A list of at most maxLength values, written as its size and then each value. */
    public static <V> class_9139.class_9140<class_9129, V, List<V>> method_58000(int maxLength) {
        return codec -> of(buf -> {
            int size = buf.method_10816();
            if (size > maxLength) throw new IllegalStateException(size + " elements exceeds max size of: " + maxLength);
            List<V> values = new ArrayList<>(size);
            for (int index = 0; index < size; index++) values.add(codec.decode(buf));
            return values;
        }, (buf, values) -> {
            if (values.size() > maxLength) throw new IllegalStateException(values.size() + " elements exceeds max size of: " + maxLength);
            buf.method_10804(values.size());
            values.forEach(value -> codec.encode(buf, value));
        });
    }
}
