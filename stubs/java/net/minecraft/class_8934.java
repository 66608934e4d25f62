package net.minecraft;

/** Stand-in for the game's LootableInventory: an inventory filled from its loot table when first opened. */
public interface class_8934 extends class_1263 {
    class_5321<class_52> method_54869();

    void method_54867(class_5321<class_52> lootTable);

    class_1937 method_10997();

    /** Fills the inventory from its loot table, once; the table is cleared first. */
    default void method_54873(class_1657 player) {
        class_5321<class_52> lootTable = method_54869();
        if (lootTable == null || !(method_10997() instanceof class_3218 world)) return;
        method_54867(null);
        class_8567 parameters = new class_8567(world);
        if (player != null) parameters.method_51874(class_181.field_1226, player);
        world.lootTables.getOrDefault(lootTable, new class_52()).method_329(this, parameters, 0L);
    }
}
