/*
 * Stores the incoming stack's count and history and, by index, each list stack with its count and
 * history before an insertion. restore gives entries from the front of the incoming list to the
 * slots whose counts grew. Whatever is left stays on the incoming stack. Slots are read from the
 * list passed to restore at the saved indices, so it must have the same layout as the list given
 * to the constructor.
 */
package solvilix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public final class InsertionSnapshot {
    private final class_1799 incoming;
    private final int incomingCount;
    private final List<HistoryEntry> incomingHistory;
    private final List<SlotBefore> slots = new ArrayList<>();

    public InsertionSnapshot(class_1799 incoming, List<class_1799> inventory) {
        this.incoming = incoming;
        this.incomingCount = incoming.method_7947();
        this.incomingHistory = ItemHistory.getHistories(incoming);

        for (int i = 0; i < inventory.size(); i++) {
            class_1799 stack = inventory.get(i);
            // The index is stored so restore reads the same position, and the stack itself is kept
            // for the later stacking check.
            slots.add(new SlotBefore(i, stack, stack.method_7947(), ItemHistory.getHistories(stack)));
        }
    }

    public void restore(List<class_1799> inventory) {
        // Entries are taken for the incoming count read before the insertion.
        List<HistoryEntry> source = new ArrayList<>(
                ItemHistory.historiesForCount(incomingHistory, incomingCount)
        );
        int offset = 0;

        for (SlotBefore beforeSlot : slots) {
            class_1799 slotAfter = inventory.get(beforeSlot.index());
            int addedCount = Math.max(0, slotAfter.method_7947() - beforeSlot.count());
            // The incoming stack is skipped by identity, so if it sits in a slot, only the final
            // step sets its history.
            if (addedCount == 0 || slotAfter == incoming) {
                continue;
            }
            // Only a slot that was empty, or whose earlier stack stacks with its current one,
            // ignoring history, receives entries. Entries are taken from the front in slot order.
            if (beforeSlot.stack().method_7960() || ItemHistory.canStackIgnoringHistory(beforeSlot.stack(), slotAfter)) {
                // With 5 entries, offset 3 and 4 added, grab is 5, so this slot takes only entries
                // 3 and 4.
                int grab = Math.min(source.size(), offset + addedCount);
                List<HistoryEntry> merged = new ArrayList<>(
                        ItemHistory.historiesForCount(beforeSlot.history(), beforeSlot.count())
                );
                merged.addAll(source.subList(offset, grab));
                ItemHistory.setHistories(slotAfter, merged);
                offset = grab;
            }
        }

        if (!incoming.method_7960()) {
            // Entries from offset onward stay on the incoming stack unless method_7960 reports
            // true for it; offset never passes the list size, since grab is capped.
            ItemHistory.setHistories(incoming, source.subList(Math.min(offset, source.size()), source.size()));
        }
    }
}
