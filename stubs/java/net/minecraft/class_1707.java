package net.minecraft;

/** Stand-in for the game's GenericContainerScreenHandler: a chest's slots. */
public class class_1707 extends class_1703 {
    public class_1707(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, -1);
    }
}
