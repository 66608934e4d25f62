package net.minecraft;

/** Stand-in for the game's CartographyTableScreenHandler; its output is slot 2. */
public class class_3910 extends class_1703 {
    public class_3910(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 2);
    }
}
