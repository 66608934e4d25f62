package net.minecraft;

/** Stand-in for the game's LootableContainerBlockEntity, e.g. a chest: 27 slots, filled from a loot table when read. */
public class class_2621 extends class_2586 implements class_8934 {
    protected class_5321<class_52> field_12037;
    private final class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);

    public class_2621(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    @Override
    public class_5321<class_52> method_54869() {
        return field_12037;
    }

    @Override
    public void method_54867(class_5321<class_52> lootTable) {
        field_12037 = lootTable;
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
        // Skips the loot roll that the game's container runs before setting a slot.
        stacks.set(slot, stack);
    }
}
