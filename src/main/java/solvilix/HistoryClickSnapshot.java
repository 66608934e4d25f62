/*
 * Holds a cursor stack and a target stack with their history lists, plus each stack's method_7947
 * value read at construction. The stacks and lists are kept by reference, but the two counts are
 * ints copied once. Later code can compare them with the live stacks after the stacks change.
 */
package solvilix;

import java.util.List;

import net.minecraft.class_1799;

public final class HistoryClickSnapshot {
    public final class_1799 cursor;
    public final class_1799 target;
    public final int cursorCount;
    public final int targetCount;
    public final List<HistoryEntry> cursorHistory;
    public final List<HistoryEntry> targetHistory;

    public HistoryClickSnapshot(
            class_1799 cursor,
            class_1799 target,
            List<HistoryEntry> cursorHistory,
            List<HistoryEntry> targetHistory
    ) {
        this.cursor = cursor;
        this.target = target;
        this.cursorCount = cursor.method_7947();
        this.targetCount = target.method_7947();
        this.cursorHistory = cursorHistory;
        this.targetHistory = targetHistory;
    }
}
