package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's DynamicRegistryManager: a world's registries, made on first use. */
public class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        return (class_2378<T>) registries.computeIfAbsent(key, ignored -> new class_2378<>());
    }
}
