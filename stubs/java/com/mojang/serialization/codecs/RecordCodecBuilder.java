/*
 * Builds a record codec that writes the eight fields into one Gson object and feeds them back into
 * the constructor. Only eight-field groups exist here, where DFU offers groups of one to sixteen
 * fields.
 */
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function8;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

/** Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from its fields. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private void encodeField(O value, JsonObject json) {
        field.encode(getter.apply(value), json);
    }

    /** Stand-in for RecordCodecBuilder.Instance: groups the fields of one record. */
    public static final class Instance<O> {
        public <T1, T2, T3, T4, T5, T6, T7, T8> Group8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
            return new Group8<>(f1, f2, f3, f4, f5, f6, f7, f8);
        }
    }

    /** Stand-in for Products.P8: eight fields, applied to the record's constructor. */
    public record Group8<O, T1, T2, T3, T4, T5, T6, T7, T8>(
            RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
            RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
            RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8) {
        public Codec<O> apply(Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> constructor) {
            return Codec.of(value -> {
                JsonObject json = new JsonObject();
                List.of(f1, f2, f3, f4, f5, f6, f7, f8).forEach(field -> field.encodeField(value, json));
                return json;
            }, json -> {
                JsonObject object = json.getAsJsonObject();
                return constructor.apply(f1.field.decode(object), f2.field.decode(object), f3.field.decode(object),
                        f4.field.decode(object), f5.field.decode(object), f6.field.decode(object),
                        f7.field.decode(object), f8.field.decode(object));
            });
        }
    }
}
