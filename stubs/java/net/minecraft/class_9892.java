/*
 * Ignores blast resistance, drops one item per block and damages no entities, unlike the game's
 * explosion.
 */
package net.minecraft;

/** Stand-in for the game's ExplosionImpl: destroys the blocks within its power, which drop their items. */
public class class_9892 {
    private final class_3218 world;
    private final class_1297 field_52624;
    private final class_2338 center;
    private final int power;

    public class_9892(class_3218 world, class_1297 entity, class_2338 center, int power) {
        this.world = world;
        this.field_52624 = entity;
        this.center = center;
        this.power = power;
    }

    public void method_55116() {
        for (class_2338 pos : class_2338.method_25996(center, power, power, power)) {
            class_2680 state = world.blocks.remove(pos);
            if (state == null) continue;
            class_2248.method_9577(world, pos, new class_1799(state.method_26204().method_8389(), 1));
            state.method_26204().method_9586(world, pos, this);
        }
    }
}
