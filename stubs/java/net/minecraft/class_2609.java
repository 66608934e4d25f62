package net.minecraft;

/** Stand-in for the game's AbstractFurnaceBlockEntity: input, fuel and output slots. */
public class class_2609 extends class_2586 implements class_1263 {
    public final class_2371<class_1799> stacks = class_2371.method_10213(3, class_1799.field_8037);

    public class_2609(class_2338 pos, class_2680 state) {
        super(pos, state);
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

    /** Finishes one smelt: uses one input item and adds the recipe's result to the output slot. */
    public static boolean method_11194(class_5455 registries, class_8786<?> recipe, class_9696 input, class_2371<class_1799> slots, int maxCount) {
        class_1799 output = slots.get(2);
        if (recipe == null || slots.get(0).method_7960()) return false;
        if (output.method_7960()) {
            slots.set(2, recipe.result().method_7972());
        } else if (class_1799.method_31577(output, recipe.result()) && output.method_7947() < maxCount) {
            output.method_7933(recipe.result().method_7947());
        } else {
            return false;
        }
        slots.get(0).method_7934(1);
        return true;
    }
}
