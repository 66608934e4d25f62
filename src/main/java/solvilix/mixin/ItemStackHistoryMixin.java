package solvilix.mixin;

import solvilix.HistoryEntry;
import solvilix.ItemHistory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackHistoryMixin {
	/**
	 * Snapshots are kept per thread and in last-in, first-out order, so nested split calls each
	 * pop their own entry.
	 */
	private static final ThreadLocal<Deque<List<HistoryEntry>>> ITEMHISTORY_BEFORE_SPLIT = ThreadLocal.withInitial(ArrayDeque::new);
	private static final ThreadLocal<Boolean> ITEMHISTORY_IGNORING_PROVENANCE_COMPARISON = ThreadLocal.withInitial(() -> false);

	@Inject(method = "split", at = @At("HEAD"))
	private void itemhistory$rememberSplitHistory(int amount, CallbackInfoReturnable<class_1799> cir) {
		class_1799 self = (class_1799) (Object) this;
		if (!self.method_7960()) {
			// The list is treated as one entry per item: below, the last "moved" entries go to the
			// returned stack. A stack without history snapshots no entries, so both stacks stay
			// without one.
			List<HistoryEntry> histories = ItemHistory.getHistories(self);
			if (!histories.isEmpty()) histories = ItemHistory.historiesForCount(histories, self.method_7947());
			// A separate list, so changes to this stack's history during the split cannot alter
			// the snapshot.
			ITEMHISTORY_BEFORE_SPLIT.get().push(new ArrayList<>(histories));
		}
	}

	@Inject(method = "split", at = @At("RETURN"))
	private void itemhistory$divideSplitHistory(int amount, CallbackInfoReturnable<class_1799> cir) {
		Deque<List<HistoryEntry>> snapshots = ITEMHISTORY_BEFORE_SPLIT.get();
		List<HistoryEntry> before = snapshots.isEmpty() ? null : snapshots.pop();
		if (snapshots.isEmpty()) {
			ITEMHISTORY_BEFORE_SPLIT.remove();
		}
		if (before == null) {
			return;
		}

		class_1799 self = (class_1799) (Object) this;
		class_1799 split = cir.getReturnValue();
		int moved = split.method_7947();
		// If nothing moved, or there are fewer entries than moved items, both stacks keep whatever
		// history the split left them.
		if (moved <= 0 || before.size() < moved) {
			return;
		}

		// The last entries move with the split-off stack; the rest stay on this one.
		int splitStart = before.size() - moved;
		// Example: 5 entries with 2 moved gives splitStart 3. This stack keeps entries 0 to 2 and
		// the split stack gets 3 and 4. A stack that was split off entirely gets nothing written
		// back.
		if (!self.method_7960()) {
			ItemHistory.setHistories(self, before.subList(0, splitStart));
		}
		ItemHistory.setHistories(split, before.subList(splitStart, before.size()));
	}

	/**
	 * This can only turn a false result into true. A true result from the original comparison is
	 * never changed.
	 */
	@Inject(method = "areItemsAndComponentsEqual", at = @At("RETURN"), cancellable = true)
	private static void itemhistory$ignoreProvenanceForStacking(class_1799 first, class_1799 second, CallbackInfoReturnable<Boolean> cir) {
		if (cir.getReturnValueZ() || ITEMHISTORY_IGNORING_PROVENANCE_COMPARISON.get()) {
			return;
		}

		// Guards against re-entering this check while comparing stacks without their history.
		ITEMHISTORY_IGNORING_PROVENANCE_COMPARISON.set(true);
		try {
			if (ItemHistory.canStackIgnoringHistory(first, second)) {
				cir.setReturnValue(true);
			}
		} finally {
			// remove() resets the flag to its initial false value, and the finally block ensures
			// that happens even if the comparison throws.
			ITEMHISTORY_IGNORING_PROVENANCE_COMPARISON.remove();
		}
	}

}
