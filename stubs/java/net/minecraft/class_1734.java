package net.minecraft;

/** Stand-in for the game's CraftingResultSlot: an output slot that takes no insertion. */
public class class_1734 extends class_1735 {
    public class_1734(class_1263 inventory, int index) {
        super(inventory, index);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }
}
