/*
 * Keeps 27 slots and a loot table key; method_42275 drops its seed, which the game's minecart
 * keeps.
 */
package net.minecraft;

/** Stand-in for the game's StorageMinecartEntity: a minecart with 27 slots, filled from a loot table when read. */
public class class_1693 extends class_1297 implements class_8934 {
    private class_5321<class_52> lootTable;
    private final class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);

    public class_1693(class_1937 world, String name) {
        super(world, name);
    }

    @Override
    public class_5321<class_52> method_54869() {
        return lootTable;
    }

    @Override
    public void method_54867(class_5321<class_52> lootTable) {
        this.lootTable = lootTable;
    }

    public void method_42275(class_5321<class_52> lootTable, long seed) {
        this.lootTable = lootTable;
    }

    @Override
    public class_1937 method_10997() {
        return method_37908();
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        method_54873(null);
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
    }
}
