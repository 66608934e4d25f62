package net.minecraft;

/** Stand-in for the game's AnvilScreenHandler; its output is slot 2. */
public class class_1706 extends class_1703 {
    public class_1706(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 2);
    }
}
