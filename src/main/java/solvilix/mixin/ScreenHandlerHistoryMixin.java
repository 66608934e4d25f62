/*
 * Keeps per-item history entries with the right stacks when class_1703 handles slot clicks and the
 * clicking player's world reports false from method_8608. The head hook of onSlotClick records
 * screen output for clicks on a real slot with four of the action types. It then stores one
 * snapshot in a thread-local, chosen by action type: a double-click, quick-move or quick-craft
 * snapshot over the slot list field_7761, or a plain-click snapshot of the cursor and target
 * histories. The return hook reads and removes the snapshot for the same action type. It either
 * lets that snapshot restore itself, or splits the plain-click histories between cursor and target
 * by count.
 */
package solvilix.mixin;

import solvilix.HistoryClickSnapshot;
import solvilix.HistoryDoubleClickSnapshot;
import solvilix.HistoryEntry;
import solvilix.HistoryQuickCraftSnapshot;
import solvilix.HistoryQuickMoveSnapshot;
import solvilix.ItemHistory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1703.class)
public abstract class ScreenHandlerHistoryMixin {
	/**
	 * Each thread-local holds at most one pending snapshot, from a head hook until a matching
	 * return hook removes it.
	 */
	private static final ThreadLocal<HistoryClickSnapshot> ITEMHISTORY_CLICK = new ThreadLocal<>();
	private static final ThreadLocal<HistoryDoubleClickSnapshot> ITEMHISTORY_DOUBLE_CLICK = new ThreadLocal<>();
	private static final ThreadLocal<HistoryQuickMoveSnapshot> ITEMHISTORY_QUICK_MOVE = new ThreadLocal<>();
	private static final ThreadLocal<HistoryQuickCraftSnapshot> ITEMHISTORY_QUICK_CRAFT = new ThreadLocal<>();

	@Shadow public class_2371<class_1735> field_7761;

	@Inject(method = "onSlotClick", at = @At("HEAD"))
	private void itemhistory$beforeClick(int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
		if (player.method_37908().method_8608()) return;
		// Only non-negative slot indices are passed to method_7611 here and below.
		if (slotIndex >= 0 && (actionType == class_1713.field_7790 || actionType == class_1713.field_7794 || actionType == class_1713.field_7793 || actionType == class_1713.field_7795)) {
			class_1703 self = (class_1703) (Object) this;
			ItemHistory.recordScreenOutput(self, self.method_7611(slotIndex), player);
		}
		if (actionType == class_1713.field_7793) {
			class_1703 self = (class_1703) (Object) this;
			ITEMHISTORY_DOUBLE_CLICK.set(new HistoryDoubleClickSnapshot(self.method_34255(), field_7761));
			return;
		}
		if (actionType == class_1713.field_7794) {
			ITEMHISTORY_QUICK_MOVE.set(new HistoryQuickMoveSnapshot(field_7761));
			return;
		}
		if (actionType == class_1713.field_7789) {
			// The quick-craft snapshot is taken only when method_7594(button) is 0 and restored
			// only when it is 2. One snapshot therefore spans the several onSlotClick calls of
			// that action on this thread.
			if (class_1703.method_7594(button) == 0) {
				class_1703 self = (class_1703) (Object) this;
				ITEMHISTORY_QUICK_CRAFT.set(new HistoryQuickCraftSnapshot(self.method_34255(), field_7761));
			}
			return;
		}
		// Plain-click snapshots apply only to field_7790 on a real slot, and each case below
		// captures histories only when some history could move.
		if (actionType != class_1713.field_7790 || slotIndex < 0) return;
		class_1703 self = (class_1703) (Object) this;
		class_1735 slot = self.method_7611(slotIndex);
		class_1799 cursor = self.method_34255();
		class_1799 target = slot.method_7677();
		// Empty target: the snapshot is kept only if the cursor carries history, and the target's
		// history is recorded as empty.
		if (target.method_7960()) {
			if (!cursor.method_7960() && !ItemHistory.getHistories(cursor).isEmpty()) {
				ITEMHISTORY_CLICK.set(new HistoryClickSnapshot(cursor, target, ItemHistory.getHistories(cursor), List.of()));
			}
			return;
		}
		// Empty cursor over a target with history: the target may be split onto the cursor.
		if (cursor.method_7960() && !ItemHistory.getHistories(target).isEmpty()) {
			ITEMHISTORY_CLICK.set(new HistoryClickSnapshot(cursor, target, List.of(), ItemHistory.getHistories(target)));
			return;
		}
		// Both stacks are non-empty: the snapshot is taken only when ItemHistory says they would
		// stack apart from their histories.
		if (!cursor.method_7960() && ItemHistory.canStackIgnoringHistory(cursor, target)) {
			ITEMHISTORY_CLICK.set(new HistoryClickSnapshot(cursor, target, ItemHistory.getHistories(cursor), ItemHistory.getHistories(target)));
		}
	}

	@Inject(method = "onSlotClick", at = @At("RETURN"))
	private void itemhistory$afterClick(int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
		if (player.method_37908().method_8608()) return;
		if (actionType == class_1713.field_7793) {
			HistoryDoubleClickSnapshot doubleClick = ITEMHISTORY_DOUBLE_CLICK.get();
			ITEMHISTORY_DOUBLE_CLICK.remove();
			if (doubleClick != null) {
				doubleClick.restore();
			}
			return;
		}
		if (actionType == class_1713.field_7794) {
			HistoryQuickMoveSnapshot quickMove = ITEMHISTORY_QUICK_MOVE.get();
			ITEMHISTORY_QUICK_MOVE.remove();
			if (quickMove != null) {
				quickMove.restore();
			}
			return;
		}
		if (actionType == class_1713.field_7789) {
			if (class_1703.method_7594(button) == 2) {
				HistoryQuickCraftSnapshot quickCraft = ITEMHISTORY_QUICK_CRAFT.get();
				ITEMHISTORY_QUICK_CRAFT.remove();
				if (quickCraft != null) {
					quickCraft.restore((class_1703) (Object) this);
				}
			}
			return;
		}
		// Other action types also reach this point, but only the field_7790 cases above store a
		// snapshot.
		HistoryClickSnapshot snapshot = ITEMHISTORY_CLICK.get();
		ITEMHISTORY_CLICK.remove();
		if (snapshot == null) return;

		class_1703 self = (class_1703) (Object) this;
		class_1799 cursorAfter = self.method_34255();
		class_1799 targetAfter = slotIndex < 0 ? class_1799.field_8037 : self.method_7611(slotIndex).method_7677();

		// Empty cursor before the click: the target stack was split into the cursor
		if (snapshot.cursorCount == 0) {
			int splitCount = cursorAfter.method_7947();
			// For example, a target of 5 with an empty cursor that ends with 2 in the slot and 3
			// on the cursor passes the 2 + 3 == 5 check. The normalized list is then cut at 2, so
			// its first 2 entries stay with the slot and the rest go to the cursor. If the counts
			// don't add up, histories are left as they are.
			if (splitCount > 0 && targetAfter.method_7947() + splitCount == snapshot.targetCount) {
				List<HistoryEntry> original = normalized(snapshot.targetHistory, snapshot.targetCount);
				ItemHistory.setHistories(targetAfter, original.subList(0, targetAfter.method_7947()));
				ItemHistory.setHistories(cursorAfter, original.subList(targetAfter.method_7947(), original.size()));
			}
			return;
		}

		// The number of items that left the cursor, clamped at 0 if the cursor count did not drop.
		int moved = Math.max(0, snapshot.cursorCount - cursorAfter.method_7947());
		// Nothing left the cursor, so the target gets back the history it had before the click.
		if (moved == 0) {
			ItemHistory.setHistories(targetAfter, snapshot.targetHistory);
			return;
		}

		List<HistoryEntry> cursorBefore = normalized(snapshot.cursorHistory, snapshot.cursorCount);
		List<HistoryEntry> targetBefore = normalized(snapshot.targetHistory, snapshot.targetCount);
		// Items leave from the end of the cursor's list. For example, with a normalized cursor
		// list [a,b,c,d] and 3 moved, [b,c,d] is appended after the target's entries and [a] stays
		// on the cursor.
		List<HistoryEntry> movedHistory = new ArrayList<>(cursorBefore.subList(cursorBefore.size() - moved, cursorBefore.size()));
		List<HistoryEntry> remaining = new ArrayList<>(cursorBefore.subList(0, cursorBefore.size() - moved));
		List<HistoryEntry> destination = new ArrayList<>(targetBefore);
		destination.addAll(movedHistory);
		// Stacks left empty get no history set.
		if (!cursorAfter.method_7960()) ItemHistory.setHistories(cursorAfter, remaining);
		if (!targetAfter.method_7960()) ItemHistory.setHistories(targetAfter, destination);
	}

	private static List<HistoryEntry> normalized(List<HistoryEntry> histories, int count) {
		return ItemHistory.historiesForCount(histories, count);
	}
}
