package net.minecraft;

/** Stand-in for the game's SimpleInventory: a fixed number of slots. */
public class class_1277 implements class_1263 {
    protected final class_2371<class_1799> stacks;

    public class_1277(int size) {
        stacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
    }

    /** Moves the stack into slots that stack with it, then into empty slots; returns what is left. */
    public class_1799 method_5491(class_1799 stack) {
        for (class_1799 slot : stacks) {
            if (class_1799.method_31577(slot, stack)) {
                int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int slot = 0; slot < stacks.size() && !stack.method_7960(); slot++) {
            if (stacks.get(slot).method_7960()) {
                stacks.set(slot, stack.method_7972());
                stack.method_7939(0);
            }
        }
        return stack.method_7960() ? class_1799.field_8037 : stack;
    }
}
