package net.minecraft;

import java.util.Optional;

/** Stand-in for the game's Slot: one slot of an inventory, shown in a screen. */
public class class_1735 {
    private final class_1263 field_7871;
    private final int field_7875;
    public int field_7874;

    public class_1735(class_1263 inventory, int index) {
        this.field_7871 = inventory;
        this.field_7875 = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(field_7875);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(field_7875, stack);
    }

    public void method_48931(class_1799 stack, class_1799 previousStack) {
        field_7871.method_5447(field_7875, stack);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public int method_34266() {
        return field_7875;
    }

    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(field_7875, amount);
    }

    /**
     * Empty body here, while the game's Slot marks its inventory dirty when items are taken.
     */
    public void method_7667(class_1657 player, class_1799 stack) {
    }

    public Optional<class_1799> method_32753(int min, int max, class_1657 player) {
        class_1799 taken = method_7671(Math.min(min, max));
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_48931(class_1799.field_8037, taken);
        return Optional.of(taken);
    }

    public class_1799 method_34264(int min, int max, class_1657 player) {
        Optional<class_1799> taken = method_32753(min, max, player);
        taken.ifPresent(stack -> method_7667(player, stack));
        return taken.orElse(class_1799.field_8037);
    }

    /** Moves up to count items of the stack into this slot; returns the stack. */
    public class_1799 method_32756(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 current = method_7677();
        // The cap uses only the stack's own max count; the game's Slot also limits it by the
        // inventory's max count per stack.
        int moved = Math.min(Math.min(count, stack.method_7947()), stack.method_7914() - current.method_7947());
        if (moved <= 0) return stack;
        if (current.method_7960()) {
            method_7673(stack.method_7971(moved));
        } else if (class_1799.method_31577(current, stack)) {
            stack.method_7934(moved);
            current.method_7933(moved);
            method_7673(current);
        }
        return stack;
    }
}
