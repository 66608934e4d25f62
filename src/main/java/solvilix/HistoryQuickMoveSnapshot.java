/*
 * Stores, for every slot, the result of method_7972, its count and its history before items move
 * between slots. On restore, each slot whose count fell is paired with every slot whose count rose
 * and that stacks, ignoring history, with the source's earlier stack. The tail of the source's
 * list, one entry per item lost, is handed out to those destinations in slot order, and the source
 * keeps the head. Each source scans all slots, so the work grows with the square of the slot
 * count.
 */
package solvilix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1735;
import net.minecraft.class_1799;

public final class HistoryQuickMoveSnapshot {
    private record SlotState(class_1735 slot, class_1799 stackBefore, int count, List<HistoryEntry> history) {}

    private final List<SlotState> slots = new ArrayList<>();

    public HistoryQuickMoveSnapshot(List<class_1735> handlerSlots) {
        for (class_1735 slot : handlerSlots) {
            class_1799 stack = slot.method_7677();
            slots.add(new SlotState(slot, stack.method_7972(), stack.method_7947(), ItemHistory.getHistories(stack)));
        }
    }

    public void restore() {
        for (SlotState source : slots) {
            class_1799 sourceAfter = source.slot.method_7677();
            int moved = Math.max(0, source.count - sourceAfter.method_7947());
            // Skips slots that kept or gained items, and slots whose earlier stack gave true from
            // method_7960.
            if (moved == 0 || source.stackBefore.method_7960()) {
                continue;
            }

            List<HistoryEntry> beforeSource = ItemHistory.historiesForCount(source.history, source.count);
            List<HistoryEntry> movedEntries = new ArrayList<>(
                    beforeSource.subList(Math.max(0, beforeSource.size() - moved), beforeSource.size())
            );

            if (!sourceAfter.method_7960()) {
                // The source keeps the head; with 6 entries and 2 moved it keeps indices 0 to 3.
                ItemHistory.setHistories(sourceAfter, beforeSource.subList(0, beforeSource.size() - moved));
            }

            int offset = 0;
            for (SlotState destination : slots) {
                class_1799 destinationAfter = destination.slot.method_7677();
                int added = Math.max(0, destinationAfter.method_7947() - destination.count);
                // A destination must have grown and must stack with the source's earlier stack;
                // the source itself never qualifies because its count fell.
                if (added == 0 || !ItemHistory.canStackIgnoringHistory(destinationAfter, source.stackBefore)) {
                    continue;
                }

                // grab stops at the end of movedEntries; after that, later destinations add an
                // empty sublist but still have their histories rewritten.
                int grab = Math.min(movedEntries.size(), offset + added);
                List<HistoryEntry> combined = new ArrayList<>(
                        ItemHistory.historiesForCount(destination.history, destination.count)
                );
                combined.addAll(movedEntries.subList(offset, grab));
                ItemHistory.setHistories(destinationAfter, combined);
                offset = grab;
            }
        }
    }
}
