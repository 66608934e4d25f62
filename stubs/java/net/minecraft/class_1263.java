package net.minecraft;

/** Stand-in for the game's Inventory: numbered slots of stacks. */
public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    default class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        return stack.method_7960() || amount <= 0 ? class_1799.field_8037 : stack.method_7971(amount);
    }
}
