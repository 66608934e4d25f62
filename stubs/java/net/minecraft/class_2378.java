package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Stand-in for the game's Registry: values by id, and ids by value. */
public class class_2378<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id overwrites here; the game's registry rejects duplicates.
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    public T method_63535(class_2960 id) {
        return byId.get(id);
    }
}
