package net.minecraft;

/** Stand-in for the game's CrafterScreenHandler; its output is slot 9. */
public class class_8881 extends class_1703 {
    public class_8881(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 9);
    }
}
