/*
 * Records the cursor stack and every slot stack for which method_7960 returns false, each with its
 * method_7947 count and history, before items are gathered. restore then compares the live counts
 * with the stored ones. Each source whose count dropped gives the tail of its entry list to the
 * cursor and keeps the head. The cursor receives its own earlier entries followed by everything
 * gathered. The constructor must run before the change and restore after it, because only the
 * difference in counts drives the transfer.
 */
package solvilix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_1799;

public final class HistoryDoubleClickSnapshot {
    private record Source(class_1799 stack, int count, List<HistoryEntry> history) {}

    private final class_1799 cursor;
    private final int cursorCount;
    private final List<HistoryEntry> cursorHistory;
    private final List<Source> sources = new ArrayList<>();

    public HistoryDoubleClickSnapshot(class_1799 cursor, List<class_1735> slots) {
        this.cursor = cursor;
        this.cursorCount = cursor.method_7947();
        this.cursorHistory = ItemHistory.getHistories(cursor);

        for (class_1735 slot : slots) {
            class_1799 stack = slot.method_7677();
            if (!stack.method_7960()) {
                sources.add(new Source(stack, stack.method_7947(), ItemHistory.getHistories(stack)));
            }
        }
    }

    public void restore() {
        // Starts from the cursor's entries for its earlier count, so gathered entries are appended
        // after them.
        List<HistoryEntry> carried = new ArrayList<>(ItemHistory.historiesForCount(cursorHistory, cursorCount));

        for (Source source : sources) {
            int currentCount = source.stack.method_7947();
            // A slot that grew or kept its count gives nothing; a count of 5 before and 2 after
            // gives moved 3.
            int moved = Math.max(0, source.count - currentCount);
            if (moved == 0) {
                continue;
            }

            List<HistoryEntry> history = ItemHistory.historiesForCount(source.history, source.count);
            // The last moved entries go to the cursor; with 5 entries and moved 3, indices 2 to 4
            // are taken.
            carried.addAll(history.subList(history.size() - moved, history.size()));

            if (!source.stack.method_7960()) {
                // The first currentCount entries stay on the slot, such as indices 0 and 1 when 2
                // remain.
                ItemHistory.setHistories(source.stack, history.subList(0, currentCount));
            }
        }

        if (!cursor.method_7960()) {
            ItemHistory.setHistories(cursor, carried);
        }
    }
}
