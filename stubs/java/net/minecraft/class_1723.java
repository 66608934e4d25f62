package net.minecraft;

/** Stand-in for the game's PlayerScreenHandler: the player's own screen with inventory crafting; its result is slot 0. */
public class class_1723 extends class_1703 {
    public class_1723(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 0);
    }

    @Override
    protected class_1735 createOutputSlot(class_1263 inventory, int index) {
        return new class_1734(inventory, index);
    }
}
