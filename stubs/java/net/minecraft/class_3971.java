package net.minecraft;

/** Stand-in for the game's StonecutterScreenHandler; its output is slot 1. */
public class class_3971 extends class_1703 {
    public class_3971(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 1);
    }
}
