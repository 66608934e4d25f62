package solvilix.mixin;

import solvilix.ItemHistory;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A block broken by a player opens the mining context before its drops are made and closes it
 * after; every block drop is tagged by the explosion under way, or else by that mining context.
 */
@Mixin(class_2248.class)
public abstract class BlockDropHistoryMixin {
	@Inject(method = "afterBreak", at = @At("HEAD"))
	private void itemhistory$beginMining(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool, CallbackInfo ci) {
		ItemHistory.beginMining(state, player, tool, pos);
	}

	@Inject(method = "afterBreak", at = @At("RETURN"))
	private void itemhistory$finishMining(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool, CallbackInfo ci) {
		ItemHistory.finishMining();
	}

	@Inject(method = "dropStack(Lnet/minecraft/world/World;Lnet/minecraft/util/math/BlockPos;Lnet/minecraft/item/ItemStack;)V", at = @At("HEAD"))
	private static void itemhistory$recordBlockDrop(class_1937 world, class_2338 pos, class_1799 stack, CallbackInfo ci) {
		if (!ItemHistory.recordExplosionDrop(stack, pos)) {
			ItemHistory.recordMiningDrop(stack);
		}
	}
}
