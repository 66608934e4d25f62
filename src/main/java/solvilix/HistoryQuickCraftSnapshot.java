/*
 * Stores the cursor's count and history and, for every slot given, the result of method_7972, its
 * count and its history before items are spread from the cursor. restore works out how many items
 * left the cursor and takes that many entries from the tail of the cursor's list. The cursor keeps
 * the head of the list. The taken entries are handed to the slots whose counts grew, in list
 * order, each taking as many as it gained, until none remain. The constructor must run before the
 * change and restore after it.
 */
package solvilix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

public final class HistoryQuickCraftSnapshot {
    private record SlotState(class_1735 slot, class_1799 before, int count, List<HistoryEntry> history) {}

    private final int cursorCount;
    private final List<HistoryEntry> cursorHistory;
    private final List<SlotState> slots = new ArrayList<>();

    public HistoryQuickCraftSnapshot(class_1799 cursor, List<class_1735> handlerSlots) {
        this.cursorCount = cursor.method_7947();
        this.cursorHistory = ItemHistory.getHistories(cursor);

        for (class_1735 slot : handlerSlots) {
            class_1799 stack = slot.method_7677();
            // The method_7972 result stands in for the earlier stack in the stacking check, and
            // count and history are read now because the live stack changes.
            slots.add(new SlotState(slot, stack.method_7972(), stack.method_7947(), ItemHistory.getHistories(stack)));
        }
    }

    public void restore(class_1703 handler) {
        class_1799 cursorAfter = handler.method_34255();
        // If the cursor did not shrink, nothing moved and no history is touched.
        int moved = Math.max(0, cursorCount - cursorAfter.method_7947());
        if (moved <= 0) {
            return;
        }

        List<HistoryEntry> beforeCursor = ItemHistory.historiesForCount(cursorHistory, cursorCount);
        // Caps moved at the entries available so the subList below stays in range; 10 moved with 6
        // entries takes all 6.
        moved = Math.min(moved, beforeCursor.size());
        List<HistoryEntry> movedEntries = new ArrayList<>(
                beforeCursor.subList(beforeCursor.size() - moved, beforeCursor.size())
        );

        if (!cursorAfter.method_7960()) {
            // The cursor keeps the first entries; with 8 entries and 3 moved it keeps indices 0 to
            // 4.
            ItemHistory.setHistories(cursorAfter, beforeCursor.subList(0, beforeCursor.size() - moved));
        }

        int offset = 0;
        for (SlotState state : slots) {
            class_1799 after = state.slot.method_7677();
            int added = Math.max(0, after.method_7947() - state.count);
            // Once offset reaches the end of movedEntries, later slots receive nothing.
            if (added == 0 || offset >= movedEntries.size()) {
                continue;
            }

            if (state.before.method_7960() || ItemHistory.canStackIgnoringHistory(after, state.before)) {
                // grab is the exclusive end; offset 2, added 3 and 4 moved entries give grab 4, so
                // this slot takes entries 2 and 3.
                int grab = Math.min(movedEntries.size(), offset + added);
                List<HistoryEntry> destination = new ArrayList<>(
                        ItemHistory.historiesForCount(state.history, state.count)
                );
                destination.addAll(movedEntries.subList(offset, grab));
                ItemHistory.setHistories(after, destination);
                // The offset moves only when a slot took entries, so skipped slots use none.
                offset = grab;
            }
        }
    }
}
