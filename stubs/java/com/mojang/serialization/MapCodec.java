/*
 * One named Gson field; a missing required key throws, where DFU returns an error result.
 */
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Stand-in for DataFixerUpper's MapCodec: one named field of a record, required unless it has a default. */
public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public void encode(A value, JsonObject json) {
        json.add(name, codec.encodeStart(value));
    }

    public A decode(JsonObject json) {
        if (json.has(name)) return codec.parse(json.get(name));
        if (defaultValue == null) throw new IllegalStateException("No key " + name + " in " + json);
        return defaultValue;
    }
}
