package net.minecraft;

/** Stand-in for the game's PlayerEntity: a named player with an inventory. */
public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661(this);

    public class_1657(class_1937 world, String name) {
        super(world, name);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
