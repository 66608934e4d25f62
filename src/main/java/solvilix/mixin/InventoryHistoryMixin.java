/*
 * Wraps addStack on class_1277. At entry, unless the incoming stack is empty per method_7960, it
 * pushes an InventoryInsertionSnapshot of the stack and inventory onto a per-thread deque. At
 * return, it pops the newest snapshot, if any, and calls restore on this inventory, so nested
 * calls unwind in last-in, first-out order.
 */
package solvilix.mixin;

import solvilix.InventoryInsertionSnapshot;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1277;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1277.class)
public abstract class InventoryHistoryMixin {
	/**
	 * Per thread, so addStack calls running on different threads never see each other's snapshots.
	 */
	private static final ThreadLocal<Deque<InventoryInsertionSnapshot>> ITEMHISTORY_INSERTION = ThreadLocal.withInitial(ArrayDeque::new);

	@Inject(method = "addStack", at = @At("HEAD"))
	private void itemhistory$captureInventoryMerge(class_1799 stack, CallbackInfoReturnable<class_1799> cir) {
		class_1277 self = (class_1277) (Object) this;
		if (stack.method_7960()) {
			return;
		}
		ITEMHISTORY_INSERTION.get().push(new InventoryInsertionSnapshot(stack, self));
	}

	@Inject(method = "addStack", at = @At("RETURN"))
	private void itemhistory$restoreInventoryMerge(class_1799 stack, CallbackInfoReturnable<class_1799> cir) {
		Deque<InventoryInsertionSnapshot> snapshots = ITEMHISTORY_INSERTION.get();
		InventoryInsertionSnapshot snapshot = snapshots.isEmpty() ? null : snapshots.pop();
		// The thread's deque is discarded once empty, so an idle thread keeps no state between
		// calls.
		if (snapshots.isEmpty()) {
			ITEMHISTORY_INSERTION.remove();
		}
		if (snapshot != null) {
			snapshot.restore((class_1277) (Object) this);
		}
	}
}
