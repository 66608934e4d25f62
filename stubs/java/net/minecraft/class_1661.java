/*
 * Keeps only the 36 main slots, so its size is 36, where the game's PlayerInventory also counts
 * armour and offhand slots.
 */
package net.minecraft;

/** Stand-in for the game's PlayerInventory: the player's 36 main slots. */
public class class_1661 implements class_1263 {
    public final class_1657 field_7546;
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    @Override
    public int method_5439() {
        return field_7547.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_7547.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_7547.set(slot, stack);
    }

    public boolean method_7394(class_1799 stack) {
        return method_7367(-1, stack);
    }

    /** Moves the stack into the given slot, or else into slots it stacks with, then empty ones. */
    public boolean method_7367(int slot, class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        int count;
        do {
            count = stack.method_7947();
            stack.method_7939(slot == -1 ? addStack(stack) : addStack(slot, stack));
        } while (!stack.method_7960() && stack.method_7947() < count);
        return stack.method_7947() < before;
    }

    private int addStack(class_1799 stack) {
        int slot = -1;
        // The search starts at slot 0, whereas the game first tries the selected hotbar slot and
        // the offhand.
        for (int index = 0; index < field_7547.size() && slot == -1; index++) {
            class_1799 existing = field_7547.get(index);
            if (class_1799.method_31577(existing, stack) && existing.method_7947() < existing.method_7914()) slot = index;
        }
        for (int index = 0; index < field_7547.size() && slot == -1; index++) {
            if (field_7547.get(index).method_7960()) slot = index;
        }
        return slot == -1 ? stack.method_7947() : addStack(slot, stack);
    }

    private int addStack(int slot, class_1799 stack) {
        class_1799 existing = field_7547.get(slot);
        if (existing.method_7960()) {
            existing = stack.method_46651(0);
            field_7547.set(slot, existing);
        }
        int moved = Math.min(stack.method_7947(), existing.method_7914() - existing.method_7947());
        existing.method_7933(moved);
        return stack.method_7947() - moved;
    }
}
