/*
 * Ignores context and seed; the game's LootTable rolls random pools and shuffles loot into free
 * slots, not slots from 0.
 */
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

/** Stand-in for the game's LootTable: gives a copy of each of its stacks. */
public class class_52 {
    private final List<class_1799> stacks;

    public class_52(class_1799... stacks) {
        this.stacks = List.of(stacks);
    }

    private ObjectArrayList<class_1799> roll() {
        ObjectArrayList<class_1799> loot = new ObjectArrayList<>();
        stacks.forEach(stack -> loot.add(stack.method_7972()));
        return loot;
    }

    public ObjectArrayList<class_1799> method_51878(class_47 context) {
        return roll();
    }

    public void method_51882(class_8567 parameters, long seed, Consumer<class_1799> consumer) {
        roll().forEach(consumer);
    }

    /** Puts the generated loot into the inventory's first slots. */
    public void method_329(class_1263 inventory, class_8567 parameters, long seed) {
        ObjectArrayList<class_1799> loot = method_51878(new class_47(parameters));
        for (int slot = 0; slot < loot.size() && slot < inventory.method_5439(); slot++) {
            inventory.method_5447(slot, loot.get(slot));
        }
    }
}
