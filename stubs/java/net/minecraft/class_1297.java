package net.minecraft;

/** Stand-in for the game's Entity: a named thing at a position in a world. */
public class class_1297 {
    private final class_1937 world;
    private final String name;
    private double x;
    private double y;
    private double z;

    public class_1297(class_1937 world, String name) {
        this.world = world;
        this.name = name;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double method_5649(double x, double y, double z) {
        return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
    }

    /** Runs when a player touches this entity. */
    public void method_5694(class_1657 player) {
    }
}
