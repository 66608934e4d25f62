package net.minecraft;

/** Stand-in for the game's BlastFurnaceScreenHandler; its output is slot 2. */
public class class_3705 extends class_1703 {
    public class_3705(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 2);
    }

    @Override
    protected class_1735 createOutputSlot(class_1263 inventory, int index) {
        return new class_1719(inventory, index);
    }
}
