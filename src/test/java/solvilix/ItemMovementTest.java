/*
 * Moves stacks by ground pickup, into the player's and a chest's inventory, by splitting and by
 * screen clicks, then checks that each item's entry moves with it and keeps its list order. Stacks
 * come from Game.stack, so entries are told apart by their detail. The apple item is built with 4,
 * so merges fill up and leave remainders.
 */
package solvilix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static solvilix.Game.details;
import static solvilix.Game.stack;

import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_9331;

import org.junit.jupiter.api.Test;

/** J6 ground pickup, J7 player inventory, J8 other inventories, J9 split and stack, J10 screen clicks. */
class ItemMovementTest {
    private final class_3218 world = new class_3218();
    private final class_1657 player = new class_1657(world, "Steve");
    private final class_1661 inventory = player.method_31548();
    private final class_1792 apple = new class_1792("Apple", 4);

    @Test
    void aPickedUpStackIsTaggedDroppedByItsThrowerOrLootedFromTheGround() {
        // The entity sits at 3.5, 4, 5.5, and the entry keeps the whole-block coordinates 3, 4, 5.
        class_1542 thrown = new class_1542(world, 3.5, 4, 5.5, stack("Stick", 2));
        // Links Alex to the entity; the expected detail Alex shows that pickup names this player.
        thrown.method_48349(new class_1657(world, "Alex"));
        thrown.method_5694(player);
        // No player is linked to this entity, so its pickup is tagged "the ground".
        class_1542 lying = new class_1542(world, 0, 0, 0, stack("Seeds", 1));
        lying.method_5694(player);
        HistoryEntry dropped = ItemHistory.getHistory(inventory.method_5438(0));
        assertEquals(List.of("Dropped", "Alex", 3, 4, 5), List.of(dropped.originType(), dropped.originDetail(), dropped.x(), dropped.y(), dropped.z()));
        // A count of two gives two entries, one per item.
        assertEquals(2, ItemHistory.getHistories(inventory.method_5438(0)).size());
        assertEquals(List.of("the ground"), details(inventory.method_5438(1)));
    }

    @Test
    void itemsEnteringThePlayerInventoryKeepTheirEntriesAcrossSlots() {
        // Slot 0 holds two apples, which leaves room for two more.
        inventory.method_5447(0, stack(apple, "a1", "a2"));
        class_1799 incoming = stack(apple, "b1", "b2", "b3");
        inventory.method_7394(incoming);
        // b1 and b2 fill slot 0 and b3 goes on to the next free slot, 1.
        assertEquals(List.of("a1", "a2", "b1", "b2"), details(inventory.method_5438(0)));
        assertEquals(List.of("b3"), details(inventory.method_5438(1)));

        // Fills slots 2 to 35 with full stacks of stone, so slot 1 is the only place apples can
        // go.
        for (int slot = 2; slot < 36; slot++) inventory.method_5447(slot, stack("Stone", 64));
        inventory.method_5447(1, stack(apple, "c1", "c2", "c3"));
        incoming = stack(apple, "d1", "d2");
        // Slot 1 has room for one apple, so d1 moves there and d2 stays on the incoming stack.
        inventory.method_7367(-1, incoming);
        assertEquals(List.of("c1", "c2", "c3", "d1"), details(inventory.method_5438(1)));
        assertEquals(List.of("d2"), details(incoming));

        inventory.method_5447(1, class_1799.field_8037);
        // A stack without history is tagged "Acquired" / "Added to inventory" when it enters the
        // inventory.
        inventory.method_7394(stack("Bread", 1));
        HistoryEntry acquired = ItemHistory.getHistory(inventory.method_5438(1));
        assertEquals(List.of("Acquired", "Added to inventory"), List.of(acquired.originType(), acquired.originDetail()));
    }

    @Test
    void addingToAnInventoryMergesEntriesAndLeavesTheRestOnTheIncomingStack() {
        class_1277 chest = new class_1277(2);
        chest.method_5447(0, stack(apple, "a1", "a2"));
        // Same split as for the player: two entries fill slot 0 and b3 opens slot 1.
        chest.method_5491(stack(apple, "b1", "b2", "b3"));
        assertEquals(List.of("a1", "a2", "b1", "b2"), details(chest.method_5438(0)));
        assertEquals(List.of("b3"), details(chest.method_5438(1)));
        // Slot 1 holds b3 with room for 3, so c1 to c3 move in and the returned remainder keeps
        // c4.
        class_1799 rest = chest.method_5491(stack(apple, "c1", "c2", "c3", "c4"));
        assertEquals(List.of("b3", "c1", "c2", "c3"), details(chest.method_5438(1)));
        assertEquals(List.of("c4"), details(rest));
    }

    @Test
    void aSplitTakesTheLastEntriesAndStacksDifferingOnlyByHistoryStack() {
        class_1799 stack = stack(apple, "e1", "e2", "e3", "e4");
        // A split of one takes the last entry, e4, and the source keeps e1 to e3.
        class_1799 split = stack.method_7971(1);
        assertEquals(List.of("e1", "e2", "e3"), details(stack));
        assertEquals(List.of("e4"), details(split));
        // The two stacks are still judged stackable although their histories differ.
        assertTrue(class_1799.method_31577(stack, split));

        // A new component type, so that a difference in a component other than history can be
        // tested.
        class_9331<String> name = class_9331.<String>method_57873().method_57880();
        split.method_57379(name, "Named");
        assertFalse(class_1799.method_31577(stack, split));
        // The second stack is built from a new item object, and it is not judged stackable.
        assertFalse(class_1799.method_31577(stack, stack("Apple", 1)));
    }

    @Test
    void clicksInAScreenMoveEachItemsEntryWithIt() {
        class_1277 chest = new class_1277(3);
        class_1703 screen = new class_1707(inventory, chest);
        chest.method_5447(0, stack(apple, "a1", "a2", "a3", "a4"));
        // Button 1 takes half of the four items, and the cursor gets the last two entries, a3 and
        // a4.
        screen.method_7593(0, 1, class_1713.field_7790, player);
        assertEquals(List.of("a1", "a2"), details(chest.method_5438(0)));
        assertEquals(List.of("a3", "a4"), details(screen.method_34255()));
        // Button 1 on empty slot 1 puts down one item with the cursor's last entry, a4, and the
        // cursor keeps a3.
        screen.method_7593(1, 1, class_1713.field_7790, player);
        assertEquals(List.of("a4"), details(chest.method_5438(1)));
        // Button 0 drops the cursor's a3 onto a1 and a2, appending it.
        screen.method_7593(0, 0, class_1713.field_7790, player);
        assertEquals(List.of("a1", "a2", "a3"), details(chest.method_5438(0)));
        assertTrue(screen.method_34255().method_7960());

        // This click mode moves the chest's stack, a1 to a3, into inventory slot 0.
        screen.method_7593(0, 0, class_1713.field_7794, player);
        assertEquals(List.of("a1", "a2", "a3"), details(inventory.method_5438(0)));
        screen.method_7593(1, 0, class_1713.field_7790, player);
        screen.method_7593(1, 0, class_1713.field_7793, player);
        // The cursor's own entry comes first and the gathered entries are appended after it.
        assertEquals(List.of("a4", "a1", "a2", "a3"), details(screen.method_34255()));

        // A drag that starts and ends at -999 and covers slots 0 and 2 spreads four items two per
        // slot, in entry order: a4 and a1, then a2 and a3.
        screen.method_7593(-999, class_1703.method_7591(0, 0), class_1713.field_7789, player);
        screen.method_7593(0, class_1703.method_7591(1, 0), class_1713.field_7789, player);
        screen.method_7593(2, class_1703.method_7591(1, 0), class_1713.field_7789, player);
        screen.method_7593(-999, class_1703.method_7591(2, 0), class_1713.field_7789, player);
        assertEquals(List.of("a4", "a1"), details(chest.method_5438(0)));
        assertEquals(List.of("a2", "a3"), details(chest.method_5438(2)));
    }

    @Test
    void historiesAreFittedToTheCountAndAnEmptyListRemovesTheComponent() {
        HistoryEntry entry = new HistoryEntry("Mined", "Stone", 0L, "", 0, 0, 0);
        // Fitting two entries to three items keeps the first as it is, gives the repeated second a
        // new itemId, and adds "History unavailable" for the missing third.
        List<HistoryEntry> fitted = ItemHistory.historiesForCount(List.of(entry, entry), 3);
        assertEquals(entry, fitted.get(0));
        assertNotEquals(entry.itemId(), fitted.get(1).itemId());
        assertEquals(List.of("Stone", "Stone", "History unavailable"), fitted.stream().map(HistoryEntry::originDetail).toList());
        // Fitting down to one keeps only the first entry.
        assertEquals(List.of(entry), ItemHistory.historiesForCount(fitted, 1));

        class_1799 stack = stack(apple, "a1");
        // An empty list removes the component from the stack.
        ItemHistory.setHistories(stack, List.of());
        assertFalse(stack.method_57826(ItemHistory.ITEM_HISTORY));
    }
}
