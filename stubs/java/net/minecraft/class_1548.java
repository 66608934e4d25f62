package net.minecraft;

/** Stand-in for the game's CreeperEntity. */
public class class_1548 extends class_1297 {
    public class_1548(class_1937 world) {
        super(world, "Creeper");
    }
}
