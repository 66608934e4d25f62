/*
 * Wraps both insertStack overloads of class_1661 so that, when method_8608 of the owner's world is
 * false, an inserted stack is recorded as "Acquired" if it has no history yet, and the slot list
 * field_7547 is captured in an InsertionSnapshot. That snapshot is restored into the list once the
 * insertion ends. A per-thread depth counter pairs each head hook with its return hook. When one
 * overload runs inside another on the same thread, only the outermost call records and snapshots,
 * and only the outermost return restores.
 */
package solvilix.mixin;

import solvilix.InsertionSnapshot;
import solvilix.ItemHistory;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1661.class)
public abstract class PlayerInventoryMixin {
	@Shadow public class_1657 field_7546;
	@Shadow public class_2371<class_1799> field_7547;
	/**
	 * Number of insertStack calls currently open on this thread. It starts at 0 and is removed
	 * rather than reset when the outermost call ends.
	 */
	private static final ThreadLocal<Integer> ITEMHISTORY_INSERTION_DEPTH = ThreadLocal.withInitial(() -> 0);
	/**
	 * Snapshot taken by the outermost call, held until that call returns.
	 */
	private static final ThreadLocal<InsertionSnapshot> ITEMHISTORY_INSERTION = new ThreadLocal<>();

	@Inject(method = "insertStack(Lnet/minecraft/item/ItemStack;)Z", at = @At("HEAD"))
	private void itemhistory$recordInventoryAcquisition(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		if (!field_7546.method_37908().method_8608()) {
			beginInsertion(stack);
		}
	}

	@Inject(method = "insertStack(Lnet/minecraft/item/ItemStack;)Z", at = @At("RETURN"))
	private void itemhistory$restoreMergedInventoryHistory(class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		// Checks the same condition as the head hook, so each begin is matched by a finish and the
		// counter stays balanced.
		if (field_7546.method_37908().method_8608()) return;
		finishInsertion();
	}

	@Inject(method = "insertStack(ILnet/minecraft/item/ItemStack;)Z", at = @At("HEAD"))
	private void itemhistory$recordDirectSlotInsertion(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		if (!field_7546.method_37908().method_8608()) {
			beginInsertion(stack);
		}
	}

	@Inject(method = "insertStack(ILnet/minecraft/item/ItemStack;)Z", at = @At("RETURN"))
	private void itemhistory$restoreDirectSlotInsertion(int slot, class_1799 stack, CallbackInfoReturnable<Boolean> cir) {
		if (field_7546.method_37908().method_8608()) return;
		finishInsertion();
	}

	// Only the outermost of nested insertions records and snapshots the inventory
	private void beginInsertion(class_1799 stack) {
		// For example, the outer call moves the depth from 0 to 1 and takes the snapshot, while a
		// nested call moves it from 1 to 2 and only counts.
		int depth = ITEMHISTORY_INSERTION_DEPTH.get();
		if (depth == 0) {
			ItemHistory.recordIfMissing(stack, "Acquired", "Added to inventory", field_7546.method_24515());
			ITEMHISTORY_INSERTION.set(new InsertionSnapshot(stack, field_7547));
		}
		ITEMHISTORY_INSERTION_DEPTH.set(depth + 1);
	}

	private void finishInsertion() {
		// A nested return moves the depth from 2 to 1 and stops there. The outermost return
		// reaches 0 and clears both thread-locals before restoring, so that state is already empty
		// while restore runs.
		int depth = ITEMHISTORY_INSERTION_DEPTH.get() - 1;
		if (depth > 0) {
			ITEMHISTORY_INSERTION_DEPTH.set(depth);
			return;
		}
		InsertionSnapshot snapshot = ITEMHISTORY_INSERTION.get();
		ITEMHISTORY_INSERTION_DEPTH.remove();
		ITEMHISTORY_INSERTION.remove();
		// Null when no outermost begin on this thread stored a snapshot.
		if (snapshot != null) {
			snapshot.restore(field_7547);
		}
	}
}
