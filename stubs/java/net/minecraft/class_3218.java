package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's ServerWorld: adds placed structures, biomes, registries and loot tables. */
public class class_3218 extends class_1937 {
    private final class_5138 structures = new class_5138();
    private final class_5455 registries = new class_5455();
    public final Map<class_2338, class_5321<class_1959>> biomes = new HashMap<>();
    public final Map<class_5321<class_52>, class_52> lootTables = new HashMap<>();

    public class_3218() {
        super(false);
    }

    public class_5138 method_27056() {
        return structures;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        // Unset positions give plains here; the game's world works the biome out from its
        // generator.
        return new class_6880<>(biomes.getOrDefault(pos, class_1972.field_9451));
    }
}
