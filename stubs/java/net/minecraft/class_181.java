package net.minecraft;

/** Stand-in for the game's LootContextParameters. */
public final class class_181 {
    /**
     * Built from plain names here; the game builds these keys from identifiers.
     */
    public static final class_169<class_1297> field_1226 = new class_169<>("this_entity");
    public static final class_169<class_2586> field_1228 = new class_169<>("block_entity");
}
