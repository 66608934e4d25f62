package net.minecraft;

/** Stand-in for the game's TradeOutputSlot: an output slot that takes no insertion. */
public class class_1727 extends class_1735 {
    public class_1727(class_1263 inventory, int index) {
        super(inventory, index);
    }

    @Override
    public boolean method_7680(class_1799 stack) {
        return false;
    }
}
