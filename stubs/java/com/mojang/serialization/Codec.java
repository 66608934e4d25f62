/*
 * Values are encoded straight to Gson trees and decoded back, where DFU's Codec goes through
 * DynamicOps and returns DataResult; bad input throws here instead.
 */
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** Stand-in for DataFixerUpper's Codec: saves a value to a Gson tree and loads it back. */
public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

    JsonElement encodeStart(A value);

    A parse(JsonElement json);

    static <A> Codec<A> of(Function<? super A, ? extends JsonElement> encoder, Function<JsonElement, ? extends A> decoder) {
        return new Codec<>() {
            public JsonElement encodeStart(A value) {
                return encoder.apply(value);
            }

            public A parse(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }

    default Codec<List<A>> listOf() {
        return of(values -> {
            JsonArray array = new JsonArray();
            values.forEach(value -> array.add(encodeStart(value)));
            return array;
        }, json -> {
            List<A> values = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> values.add(parse(element)));
            return values;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encodeStart(from.apply(value)), json -> to.apply(parse(json)));
    }
}
