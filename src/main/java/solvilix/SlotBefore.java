/*
 * Records a slot index, a count, the stack after method_7972, and an unmodifiable copy of its
 * history.
 */
package solvilix;

import java.util.List;

import net.minecraft.class_1799;

public record SlotBefore(int index, class_1799 stack, int count, List<HistoryEntry> history) {
	public SlotBefore {
		stack = stack.method_7972();
		history = List.copyOf(history);
	}
}
