/*
 * Wraps the ground merge with two hooks: the head hook stores a snapshot of both entities in a
 * per-thread slot, and the return hook takes that snapshot out and calls restore on it, so each
 * item's history ends up on the entity that now holds the item.
 */
package solvilix.mixin;

import solvilix.ItemEntityMergeSnapshot;

import net.minecraft.class_1542;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Snapshots both item entities just before they merge on the ground and moves the history with
 * the items just after.
 */
@Mixin(class_1542.class)
public abstract class ItemEntityMergeHistoryMixin {
	/**
	 * Per-thread slot that carries the snapshot from the head hook to the return hook of the same
	 * merge call.
	 */
	private static final ThreadLocal<ItemEntityMergeSnapshot> ITEMHISTORY_MERGE = new ThreadLocal<>();

	@Inject(method = "merge(Lnet/minecraft/entity/ItemEntity;Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/ItemEntity;Lnet/minecraft/item/ItemStack;)V", at = @At("HEAD"))
	private static void itemhistory$captureMerge(class_1542 targetEntity, class_1799 targetStack, class_1542 sourceEntity, class_1799 sourceStack, CallbackInfo ci) {
		// Taken before the merge body runs, so the snapshot sees both entities as they were.
		ITEMHISTORY_MERGE.set(new ItemEntityMergeSnapshot(targetEntity, sourceEntity));
	}

	@Inject(method = "merge(Lnet/minecraft/entity/ItemEntity;Lnet/minecraft/item/ItemStack;Lnet/minecraft/entity/ItemEntity;Lnet/minecraft/item/ItemStack;)V", at = @At("RETURN"))
	private static void itemhistory$restoreMerge(class_1542 targetEntity, class_1799 targetStack, class_1542 sourceEntity, class_1799 sourceStack, CallbackInfo ci) {
		ItemEntityMergeSnapshot snapshot = ITEMHISTORY_MERGE.get();
		// Cleared before restore runs, so the slot is already empty for the next merge even if
		// restore throws.
		ITEMHISTORY_MERGE.remove();
		// Without a snapshot the stacks keep whatever histories the merge left on them.
		if (snapshot != null) {
			snapshot.restore();
		}
	}
}
