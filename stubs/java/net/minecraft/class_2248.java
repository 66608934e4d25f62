package net.minecraft;

/** Stand-in for the game's Block: a named block that drops its own item. */
public class class_2248 {
    private final String name;
    private final class_2680 defaultState = new class_2680(this);
    private final class_1792 item;

    public class_2248(String name) {
        this.name = name;
        this.item = new class_1792(name, 64);
    }

    public class_2561 method_9518() {
        return class_2561.method_43470(name);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_1792 method_8389() {
        return item;
    }

    /** Runs after a player broke the block with the given tool: the block drops its loot. */
    public void method_9556(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        method_9577(world, pos, drop());
    }

    /** What the block drops when broken: one of its own item. */
    protected class_1799 drop() {
        return new class_1799(method_8389(), 1);
    }

    /** Spawns a stack as an item entity at the block. */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (world.method_8608() || stack.method_7960()) return;
        world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }

    /** Runs once an explosion destroyed the block. */
    public void method_9586(class_3218 world, class_2338 pos, class_9892 explosion) {
    }
}
