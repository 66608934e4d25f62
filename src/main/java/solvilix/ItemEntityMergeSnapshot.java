/*
 * Stores the counts and histories of the stacks two class_1542 objects return from method_6983
 * before they merge. restore checks which side grew and moves that many entries from the tail of
 * the other side's list onto the end of the grower's own earlier list. The other side keeps the
 * head of its list. Both directions are checked against the counts stored at construction, so the
 * snapshot must be taken before the merge and restored after it.
 */
package solvilix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1799;

public final class ItemEntityMergeSnapshot {
    private final class_1542 first;
    private final class_1542 second;
    private final int firstCount;
    private final int secondCount;
    private final List<HistoryEntry> firstHistory;
    private final List<HistoryEntry> secondHistory;

    public ItemEntityMergeSnapshot(class_1542 first, class_1542 second) {
        this.first = first;
        this.second = second;
        // Counts are copied as ints now, because the live stacks change during the merge.
        this.firstCount = first.method_6983().method_7947();
        this.secondCount = second.method_6983().method_7947();
        this.firstHistory = ItemHistory.getHistories(first.method_6983());
        this.secondHistory = ItemHistory.getHistories(second.method_6983());
    }

    public void restore() {
        class_1799 firstAfter = first.method_6983();
        class_1799 secondAfter = second.method_6983();
        // Gains are clamped at zero, so only a side that grew triggers a transfer; 10 and 6
        // becoming 16 and 0 gives firstGained 6 and secondGained 0.
        int firstGained = Math.max(0, firstAfter.method_7947() - firstCount);
        int secondGained = Math.max(0, secondAfter.method_7947() - secondCount);

        if (firstGained > 0) {
            restoreTransfer(firstAfter, firstCount, firstHistory, secondAfter, secondCount, secondHistory, firstGained);
        }
        if (secondGained > 0) {
            restoreTransfer(secondAfter, secondCount, secondHistory, firstAfter, firstCount, firstHistory, secondGained);
        }
    }

    private static void restoreTransfer(
            class_1799 receiver,
            int receiverCount,
            List<HistoryEntry> receiverHistory,
            class_1799 donor,
            int donorCount,
            List<HistoryEntry> donorHistory,
            int moved
    ) {
        // The receiver starts from its own entries for its earlier count, so the donated ones are
        // appended after them.
        List<HistoryEntry> receiverEntries = new ArrayList<>(
                ItemHistory.historiesForCount(receiverHistory, receiverCount)
        );
        List<HistoryEntry> donorEntries = ItemHistory.historiesForCount(donorHistory, donorCount);
        // split marks where the moved entries start; with 6 donor entries and 6 moved it is 0, so
        // all of them go over, and fewer entries than moved also give 0.
        int split = Math.max(0, donorEntries.size() - moved);

        receiverEntries.addAll(donorEntries.subList(split, donorEntries.size()));
        ItemHistory.setHistories(receiver, receiverEntries);
        if (!donor.method_7960()) {
            // The donor keeps the entries before split unless method_7960 reports true for it.
            ItemHistory.setHistories(donor, donorEntries.subList(0, split));
        }
    }
}
