package net.minecraft;

/** Stand-in for the game's SmithingScreenHandler; its output is slot 3. */
public class class_4862 extends class_1703 {
    public class_4862(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, 3);
    }
}
