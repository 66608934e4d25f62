/*
 * Adds an item-history section to tooltips. A tooltip callback registered at client start calls
 * appendHistory, which takes the last entry recorded on the stack and adds a heading. appendEntry
 * then builds a sequence of colored parts: origin, source, optional coordinates, optional tool,
 * and a timestamp with its age. addCompactWrapped flows those parts word by word onto indented
 * lines about TOOLTIP_LINE_WIDTH characters wide. Stacks with no recorded entries get no extra
 * lines.
 */
package solvilix;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

@Environment(EnvType.CLIENT)
public class ItemHistoryClient implements ClientModInitializer {
	/**
	 * Counted in characters, not pixels. A line only runs past this when its first piece is
	 * already longer, because a break needs width above zero.
	 */
	private static final int TOOLTIP_LINE_WIDTH = 64;
	/**
	 * Formats in the JVM's default zone, so the same stored millisecond value reads differently on
	 * clients set to different zones.
	 */
	private static final DateTimeFormatter TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

	@Override
	public void onInitializeClient() {
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> appendHistory(stack, lines));
	}

	private static void appendHistory(class_1799 stack, List<class_2561> lines) {
		List<HistoryEntry> histories = ItemHistory.getHistories(stack);
		if (histories.isEmpty()) {
			return;
		}

		// Only the most recent entry is rendered, even when the stack carries several.
		HistoryEntry history = histories.getLast();
		lines.add(class_2561.method_43470("[ Item History ]").method_27695(class_124.field_1076, class_124.field_1067));
		appendEntry(lines, history);
	}

	private static void appendEntry(List<class_2561> lines, HistoryEntry history) {
		List<StyledPart> parts = new ArrayList<>();
		parts.add(new StyledPart(originPrefix(history.originType()), class_124.field_1080));
		parts.add(new StyledPart(history.originDetail(), class_124.field_1060));
		// All-zero coordinates are treated as absent, so the " at " part is dropped for them.
		if (history.x() != 0 || history.y() != 0 || history.z() != 0) {
			parts.add(new StyledPart(" at ", class_124.field_1080));
			parts.add(new StyledPart("X: " + history.x() + ", Y: " + history.y() + ", Z: " + history.z(), class_124.field_1075));
		}
		if (!history.tool().isBlank()) {
			parts.add(new StyledPart(" using ", class_124.field_1080));
			parts.add(new StyledPart(displayTool(history.tool()), class_124.field_1054));
		}
		String age = relativeTime(history.timestamp());
		// Example: an entry 90 minutes old shows "1h ago", while one under a second old shows just
		// "now" with no "ago".
		parts.add(new StyledPart(" [" + TIMESTAMP_FORMAT.format(Instant.ofEpochMilli(history.timestamp())) + "; " + (age.equals("now") ? age : age + " ago") + "]", class_124.field_1063));
		addCompactWrapped(lines, parts);
	}

	private static String originPrefix(String origin) {
		return switch (origin) {
			case "Mined" -> "Mined from ";
			case "Dropped" -> "Dropped by ";
			case "Looted" -> "Looted from ";
			case "Taken" -> "Taken from ";
			case "Blown up" -> "Blown up by ";
			// Origins without a case, such as "Brewed" or "Smelted", fall back to the origin plus
			// " from ", giving e.g. "Smelted from Furnace".
			default -> origin + " from ";
		};
	}

	private static String displayTool(String tool) {
		return tool.equals("Bare hands") ? "Hand" : tool;
	}

	// Splits each part after spaces and wraps words onto indented lines of limited width.
	private static void addCompactWrapped(List<class_2561> lines, List<StyledPart> parts) {
		class_5250 line = class_2561.method_43470("  ");
		int width = 0;
		for (StyledPart part : parts) {
			// The lookbehind split keeps each trailing space on its piece, so "Mined from "
			// becomes "Mined " and "from ".
			for (String word : part.text().split("(?<= )")) {
				String visible = word.strip();
				// After a break, leading spaces are stripped so the new indented line starts with
				// text.
				if (width > 0 && width + word.length() > TOOLTIP_LINE_WIDTH) {
					lines.add(line);
					line = class_2561.method_43470("  ");
					width = 0;
					word = word.stripLeading();
					visible = word.strip();
				}
				// Pieces left empty after stripping are skipped, so no blank styled segment is
				// appended.
				if (!word.isEmpty()) {
					line.method_10852(class_2561.method_43470(word).method_27692(part.color()));
					// Example: "from " adds 4 visible characters plus 1 for the trailing space, 5
					// in total.
					width += visible.length() + (word.endsWith(" ") ? 1 : 0);
				}
			}
		}
		// The final line is added unconditionally, even if it holds only the two-space indent.
		lines.add(line);
	}

	private static String relativeTime(long timestamp) {
		// Clamped at zero, so a timestamp ahead of the local clock shows "now" instead of a
		// negative age.
		long elapsed = Math.max(0, System.currentTimeMillis() - timestamp);
		// Returns the largest unit with a nonzero whole count and truncates the rest, so 1 day 23
		// hours gives "1d".
		long days = TimeUnit.MILLISECONDS.toDays(elapsed);
		if (days > 0) {
			return days + "d";
		}
		long hours = TimeUnit.MILLISECONDS.toHours(elapsed);
		if (hours > 0) {
			return hours + "h";
		}
		long minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed);
		if (minutes > 0) {
			return minutes + "m";
		}
		long seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed);
		return seconds > 0 ? seconds + "s" : "now";
	}

	/**
	 * One run of tooltip text and the single formatting code applied to all of its words.
	 */
	@Environment(EnvType.CLIENT)
	private record StyledPart(String text, class_124 color) {
	}
}
