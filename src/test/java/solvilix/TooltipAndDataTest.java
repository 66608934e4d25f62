/*
 * Builds stone stacks with given entries, then checks tooltip lines, codec round trips and the
 * public getters. NOW is read once when the class loads and entry times are offsets from it, so
 * the age text is stable. DATE matches the fixed form of the bracketed timestamp, so only the age
 * part is compared exactly.
 */
package solvilix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9331;

import org.junit.jupiter.api.Test;

/** J2 tooltip, J3 save/load and sync, J16 reading history from other code. */
class TooltipAndDataTest {
    private static final long NOW = System.currentTimeMillis();
    /**
     * Matches "[", a four-digit year, two-digit date and time fields, then "; ".
     */
    private static final String DATE = "\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d; ";

    private static class_1799 stack(HistoryEntry... entries) {
        // At least one item, so a stack with no entries is still a real stack.
        class_1799 stack = new class_1799(new class_1792("Stone", 64), Math.max(1, entries.length));
        ItemHistory.setHistories(stack, List.of(entries));
        return stack;
    }

    private static List<class_2561> tooltip(class_1799 stack) {
        return stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070);
    }

    private static List<String> lines(HistoryEntry entry) {
        return tooltip(stack(entry)).stream().map(class_2561::getString).toList();
    }

    @Test
    void theTooltipShowsTheNewestEntryOnWrappedIndentedLines() {
        // Only the newest entry, the last one in the list, is shown.
        List<class_2561> tooltip = tooltip(stack(new HistoryEntry("Looted", "Chest", 0L, "", 0, 0, 0),
                new HistoryEntry("Mined", "Stone", NOW - 90 * 60_000L, "Diamond Pickaxe", 1, 2, 3)));
        // The header line carries exactly these two formattings, in this order.
        assertEquals(List.of(class_124.field_1076, class_124.field_1067), ((class_5250) tooltip.get(1)).formatting);
        List<String> lines = tooltip.stream().map(class_2561::getString).toList();
        // Lines are the item name, the header, then the entry indented by two spaces; the trailing
        // space is left where the line wrapped before the date.
        assertEquals(List.of("Stone", "[ Item History ]", "  Mined from Stone at X: 1, Y: 2, Z: 3 using Diamond Pickaxe "), lines.subList(0, 3));
        // An age of 90 minutes shows as 1h, the largest whole unit.
        assertTrue(lines.get(3).matches("  " + DATE + "1h ago]"), lines.get(3));
        assertEquals(4, lines.size());
        // Without history, only the name line remains.
        assertEquals(1, tooltip(stack()).size());
    }

    @Test
    void tooltipLinesWrapAtSixtyFourCharactersAndShowTheLargestAgeUnit() {
        List<String> brewed = lines(new HistoryEntry("Brewed", "Brewing stand", NOW - 47 * 3_600_000L, "Bare hands", 0, 0, 0));
        // "Bare hands" is shown as "Hand"; 47 hours shows as 1d.
        assertTrue(brewed.get(2).matches("  Brewed from Brewing stand using Hand " + DATE + "1d "), brewed.get(2));
        // Trace: 2 indent + 37 text + 22 timestamp + "1d " makes 64 characters, so "ago]" moves to
        // a new indented line.
        assertEquals("  ago]", brewed.get(3));

        String word = "Supercalifragilisticexpialidocious".repeat(2);
        // A 68-character word cannot fit on a line with other text, so it gets a line of its own
        // and is not split.
        List<String> looted = lines(new HistoryEntry("Looted", word, NOW, "", 0, 0, 0));
        assertEquals(List.of("  Looted from ", "  " + word), looted.subList(2, 4));
        assertTrue(looted.get(4).matches("  " + DATE + "now]"), looted.get(4));
        // Five minutes old shows as 5m.
        assertTrue(lines(new HistoryEntry("Taken", "Chest", NOW - 5 * 60_000L, "", 0, 0, 0)).get(2).endsWith("; 5m ago]"));
    }

    @SuppressWarnings("unchecked")
    @Test
    void savedAndSentHistoriesComeBackWithEveryField() {
        // Looks the type up by id, so the codecs tested are the ones that were registered.
        class_9331<ItemHistoryComponent> type = (class_9331<ItemHistoryComponent>) class_7923.field_49658.method_63535(
                class_2960.method_60655("item-history-mqif7rx2", "item_history"));
        ItemHistoryComponent component = new ItemHistoryComponent(List.of(new HistoryEntry("Mined", "Stone", 123L, "Pick", 1, -2, 3),
                new HistoryEntry("Looted", "Chest", 456L, "", 0, 64, 0)));
        // Round trip through the save codec, with a negative y and a y of 64 among the values.
        assertEquals(component, type.method_57875().parse(type.method_57875().encodeStart(component)));
        class_9129 buf = new class_9129();
        type.method_58412().encode(buf, component);
        // Round trip through the network codec using a buffer.
        assertEquals(component, type.method_58412().decode(buf));

        JsonObject saved = type.method_57875().encodeStart(component).getAsJsonArray().get(0).getAsJsonObject();
        saved.remove("item_id");
        // Decoding an entry without item_id still gives a non-blank id.
        assertFalse(HistoryEntry.CODEC.parse(saved).itemId().isBlank());
    }

    @Test
    void otherCodeReadsTheNewestEntryAndAllEntries() {
        HistoryEntry first = new HistoryEntry("Looted", "Chest", 1L, "", 0, 0, 0);
        HistoryEntry newest = new HistoryEntry("Mined", "Stone", 2L, "", 0, 0, 0);
        assertEquals(newest, ItemHistory.getHistory(stack(first, newest)));
        assertEquals(List.of(first, newest), ItemHistory.getHistories(stack(first, newest)));
        // With no entries, the newest entry is null and the full list is empty.
        assertNull(ItemHistory.getHistory(stack()));
        assertEquals(List.of(), ItemHistory.getHistories(stack()));
    }
}
