package net.minecraft;

/** Stand-in for the game's ChestMinecartEntity: opens as a chest screen. */
public class class_1694 extends class_1693 {
    public class_1694(class_1937 world) {
        super(world, "Minecart with Chest");
    }

    public class_1703 method_17357(int syncId, class_1661 playerInventory) {
        return new class_1707(playerInventory, this);
    }
}
