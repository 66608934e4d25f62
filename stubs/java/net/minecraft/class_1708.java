package net.minecraft;

/** Stand-in for the game's BrewingStandScreenHandler: potion slots 0 to 2. */
public class class_1708 extends class_1703 {
    public class_1708(class_1661 playerInventory, class_1263 inventory) {
        super(playerInventory, inventory, -1);
    }
}
