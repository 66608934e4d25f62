/*
 * Is its own builder; method_65014 skips the game's check for required parameters.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's LootWorldContext: the world and the parameters loot is generated with. */
public class class_8567 {
    private final class_3218 world;
    final Map<class_169<?>, Object> parameters = new HashMap<>();

    public class_8567(class_3218 world) {
        this.world = world;
    }

    public class_8567 method_51874(class_169<?> parameter, Object value) {
        parameters.put(parameter, value);
        return this;
    }

    public class_3218 method_51863() {
        return world;
    }

    public class_8567 method_65014() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_64968(class_169<T> parameter) {
        return (T) parameters.get(parameter);
    }
}
