/*
 * Holds history entries as an unmodifiable copy taken at construction.
 */
package solvilix;

import java.util.List;

public record ItemHistoryComponent(List<HistoryEntry> entries) {
	public ItemHistoryComponent {
		entries = List.copyOf(entries);
	}
}
