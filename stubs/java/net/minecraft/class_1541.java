package net.minecraft;

/** Stand-in for the game's TntEntity: primed TNT. */
public class class_1541 extends class_1297 {
    public class_1541(class_1937 world) {
        super(world, "Primed TNT");
    }
}
