package net.minecraft;

/** Stand-in for the game's BrewingStandBlockEntity: potion slots 0 to 2, then ingredient and fuel. */
public class class_2589 extends class_2586 implements class_1263 {
    public final class_2371<class_1799> stacks = class_2371.method_10213(5, class_1799.field_8037);

    public class_2589(class_2338 pos, class_2680 state) {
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

    /** Finishes brewing: the ingredient turns each potion into the brewed one. */
    public static void method_11028(class_1937 world, class_2338 pos, class_2371<class_1799> slots) {
        for (int slot = 0; slot < 3; slot++) {
            if (!slots.get(slot).method_7960()) slots.set(slot, new class_1799(new class_1792("Brewed Potion", 1), 1));
        }
        slots.get(3).method_7934(1);
    }
}
