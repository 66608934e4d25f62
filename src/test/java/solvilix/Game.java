package solvilix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/** Test helpers: stacks whose entries are told apart by their detail, read back the same way. */
final class Game {
    private Game() {
    }

    static class_1799 stack(String item, int count) {
        return new class_1799(new class_1792(item, 64), count);
    }

    /** A stack of the item with one "Test" entry per detail, in order. */
    static class_1799 stack(class_1792 item, String... details) {
        class_1799 stack = new class_1799(item, details.length);
        List<HistoryEntry> entries = new ArrayList<>();
        for (String detail : details) entries.add(new HistoryEntry("Test", detail, 0L, "", 0, 0, 0));
        ItemHistory.setHistories(stack, entries);
        return stack;
    }

    static List<String> details(class_1799 stack) {
        return ItemHistory.getHistories(stack).stream().map(HistoryEntry::originDetail).toList();
    }

    /** The stack of the item entity the world holds last. */
    static class_1799 lastDrop(class_1937 world) {
        return ((class_1542) world.entities.getLast()).method_6983();
    }
}
