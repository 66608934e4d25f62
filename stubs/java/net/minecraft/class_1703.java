/*
 * Builds its own slots from an inventory in the constructor and works shift-click, merging,
 * pickup, double-click gathering and drag spreading on the cursor stack. The game's ScreenHandler
 * instead takes a handler type and sync id and leaves the slots and shift-click to its subclasses.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's ScreenHandler: the slots of an open screen and the stack on the cursor. */
public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    private class_1799 cursorStack = class_1799.field_8037;
    private final int playerSlotsStart;
    private int quickCraftButton;
    private final List<class_1735> quickCraftSlots = new ArrayList<>();

    /** Adds a slot per stack of the inventory, the one at outputIndex as an output slot, then the player's slots. */
    protected class_1703(class_1661 playerInventory, class_1263 inventory, int outputIndex) {
        for (int index = 0; index < inventory.method_5439(); index++) {
            method_7621(index == outputIndex ? createOutputSlot(inventory, index) : new class_1735(inventory, index));
        }
        playerSlotsStart = field_7761.size();
        for (int index = 0; index < playerInventory.method_5439(); index++) {
            method_7621(new class_1735(playerInventory, index));
        }
    }

    protected class_1735 createOutputSlot(class_1263 inventory, int index) {
        return new class_1735(inventory, index) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        };
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void method_34254(class_1799 stack) {
        cursorStack = stack;
    }

    public static int method_7594(int button) {
        return button & 3;
    }

    public static int method_7591(int stage, int mode) {
        return stage & 3 | (mode & 3) << 2;
    }

    /** Shift-click: moves a slot's stack between the screen's own slots and the player's. */
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = method_7611(index);
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) return class_1799.field_8037;
        class_1799 original = stack.method_7972();
        boolean moved = index < playerSlotsStart
                ? method_7616(stack, playerSlotsStart, field_7761.size())
                : method_7616(stack, 0, playerSlotsStart);
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) slot.method_7673(class_1799.field_8037);
        slot.method_7667(player, stack);
        return original;
    }

    /** Merges the stack into slots of the range that stack with it, then into empty ones. */
    protected boolean method_7616(class_1799 stack, int start, int end) {
        boolean moved = false;
        for (int index = start; index < end && !stack.method_7960(); index++) {
            class_1799 target = method_7611(index).method_7677();
            if (class_1799.method_31577(target, stack)) {
                int count = Math.min(stack.method_7947(), target.method_7914() - target.method_7947());
                moved |= count > 0;
                target.method_7933(count);
                stack.method_7934(count);
            }
        }
        for (int index = start; index < end && !stack.method_7960(); index++) {
            class_1735 slot = method_7611(index);
            if (!slot.method_7681() && slot.method_7680(stack)) {
                slot.method_7673(stack.method_7971(stack.method_7947()));
                moved = true;
            }
        }
        return moved;
    }

    /**
     * Only these four action types do anything, and only on slot indexes of 0 or more. The game
     * also handles swapping, cloning and throwing, and it drops the cursor stack on clicks outside
     * the screen.
     */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        if (actionType == class_1713.field_7789) {
            quickCraft(slotIndex, button, player);
        } else if (actionType == class_1713.field_7794 && slotIndex >= 0) {
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.method_31577(method_7611(slotIndex).method_7677(), moved)) {
                moved = method_7601(player, slotIndex);
            }
        } else if (actionType == class_1713.field_7793 && slotIndex >= 0) {
            pickupAll(method_7611(slotIndex), button, player);
        } else if (actionType == class_1713.field_7790 && slotIndex >= 0) {
            pickup(method_7611(slotIndex), button, player);
        }
    }

    private void pickup(class_1735 slot, int button, class_1657 player) {
        class_1799 stack = slot.method_7677();
        class_1799 cursor = method_34255();
        if (stack.method_7960()) {
            if (!cursor.method_7960()) method_34254(slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1));
        } else if (cursor.method_7960()) {
            int count = button == 0 ? stack.method_7947() : (stack.method_7947() + 1) / 2;
            slot.method_32753(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
                method_34254(taken);
                slot.method_7667(player, taken);
            });
        } else if (slot.method_7680(cursor)) {
            if (class_1799.method_31577(stack, cursor)) {
                method_34254(slot.method_32756(cursor, button == 0 ? cursor.method_7947() : 1));
            } else if (cursor.method_7947() <= cursor.method_7914()) {
                method_34254(stack);
                slot.method_7673(cursor);
            }
        } else if (class_1799.method_31577(stack, cursor)) {
            slot.method_32753(stack.method_7947(), cursor.method_7914() - cursor.method_7947(), player).ifPresent(taken -> {
                cursor.method_7933(taken.method_7947());
                slot.method_7667(player, taken);
            });
        }
    }

    /** Double click: gathers stacks like the cursor's from every slot onto the cursor. */
    private void pickupAll(class_1735 clicked, int button, class_1657 player) {
        class_1799 cursor = method_34255();
        if (cursor.method_7960() || clicked.method_7681()) return;
        for (int pass = 0; pass < 2; pass++) {
            for (int index = 0; index < field_7761.size() && cursor.method_7947() < cursor.method_7914(); index++) {
                class_1799 stack = method_7611(index).method_7677();
                if (class_1799.method_31577(stack, cursor) && (pass != 0 || stack.method_7947() != stack.method_7914())) {
                    class_1799 taken = method_7611(index).method_34264(stack.method_7947(), cursor.method_7914() - cursor.method_7947(), player);
                    cursor.method_7933(taken.method_7947());
                }
            }
        }
    }

    /** Drag: stage 0 starts, stage 1 adds a slot, stage 2 spreads the cursor over the added slots. */
    private void quickCraft(int slotIndex, int button, class_1657 player) {
        int stage = method_7594(button);
        if (stage == 0) {
            quickCraftButton = button >> 2 & 3;
            quickCraftSlots.clear();
        } else if (stage == 1) {
            class_1735 slot = method_7611(slotIndex);
            if (!quickCraftSlots.contains(slot) && slot.method_7680(method_34255())
                    && (!slot.method_7681() || class_1799.method_31577(slot.method_7677(), method_34255()))) {
                quickCraftSlots.add(slot);
            }
        } else if (stage == 2 && !quickCraftSlots.isEmpty() && !method_34255().method_7960()) {
            class_1799 cursor = method_34255().method_7972();
            int left = cursor.method_7947();
            // Any mode other than 0 puts one item in each slot, whereas the game's mode 2 fills
            // each slot to a full stack.
            int each = quickCraftButton == 0 ? cursor.method_7947() / quickCraftSlots.size() : 1;
            for (class_1735 slot : quickCraftSlots) {
                int before = slot.method_7677().method_7947();
                int after = Math.min(before + each, cursor.method_7914());
                left -= after - before;
                slot.method_7673(cursor.method_46651(after));
            }
            cursor.method_7939(left);
            method_34254(cursor);
            quickCraftSlots.clear();
        }
    }
}
