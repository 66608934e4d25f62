/*
 * Stores the incoming stack's count and history and, for each index up to method_5439, the stack
 * that method_5438 returns, with its count and history, before an insertion. restore reads each
 * saved index again and gives entries from the front of the incoming list to the slots whose
 * counts grew, in index order. Whatever no slot takes stays on the incoming stack. The class_1263
 * passed to restore must hold at least as many slots as the one captured, since each saved index
 * is looked up there.
 */
package solvilix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

public final class InventoryInsertionSnapshot {
    private final class_1799 incoming;
    private final int incomingCount;
    private final List<HistoryEntry> incomingHistory;
    private final List<SlotBefore> slots = new ArrayList<>();

    public InventoryInsertionSnapshot(class_1799 incoming, class_1263 inventory) {
        this.incoming = incoming;
        this.incomingCount = incoming.method_7947();
        this.incomingHistory = ItemHistory.getHistories(incoming);

        // The bound is read on each pass, and every index below it is saved, including slots whose
        // count is zero.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            slots.add(new SlotBefore(i, stack, stack.method_7947(), ItemHistory.getHistories(stack)));
        }
    }

    public void restore(class_1263 inventory) {
        List<HistoryEntry> source = new ArrayList<>(
                ItemHistory.historiesForCount(incomingHistory, incomingCount)
        );
        int offset = 0;

        for (SlotBefore beforeSlot : slots) {
            class_1799 slotAfter = inventory.method_5438(beforeSlot.index());
            int addedCount = Math.max(0, slotAfter.method_7947() - beforeSlot.count());
            // Identity comparison skips the incoming stack itself if it now sits in a slot; its
            // history is set only at the end.
            if (addedCount == 0 || slotAfter == incoming) {
                continue;
            }
            // Only slots that were empty, or match their earlier stack, ignoring history, receive
            // entries. They are filled in index order from the front of the incoming list.
            if (beforeSlot.stack().method_7960() || ItemHistory.canStackIgnoringHistory(beforeSlot.stack(), slotAfter)) {
                // grab is the exclusive end; with 6 entries, offset 4 and 5 added it is 6, so this
                // slot takes entries 4 and 5.
                int grab = Math.min(source.size(), offset + addedCount);
                List<HistoryEntry> merged = new ArrayList<>(
                        ItemHistory.historiesForCount(beforeSlot.history(), beforeSlot.count())
                );
                merged.addAll(source.subList(offset, grab));
                ItemHistory.setHistories(slotAfter, merged);
                // The offset advances only for slots that received entries, so later slots
                // continue from where this one stopped.
                offset = grab;
            }
        }

        if (!incoming.method_7960()) {
            // The remaining entries, from offset to the end, are kept by the incoming stack unless
            // method_7960 reports true for it.
            ItemHistory.setHistories(incoming, source.subList(Math.min(offset, source.size()), source.size()));
        }
    }
}
