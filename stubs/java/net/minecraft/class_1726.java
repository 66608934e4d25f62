package net.minecraft;

/** Stand-in for the game's LoomScreenHandler; its output is slot 3. */
public class class_1726 extends class_1703 {
    public class_1726(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 3);
    }
}
