/*
 * Holds only three of the game's registry keys.
 */
package net.minecraft;

/** Stand-in for the game's RegistryKeys. */
public final class class_7924 {
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/structure"));
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/biome"));
    public static final class_5321<class_2378<class_52>> field_50079 = class_5321.method_29180(class_2960.method_60655("minecraft", "loot_table"));
}
