/*
 * Wraps each explode call in ItemHistory.beginExplosion, given the shadowed field_52624 entity,
 * and ItemHistory.finishExplosion at return. Any history work done during the explosion therefore
 * falls between the two calls.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import net.minecraft.class_1297;
import net.minecraft.class_9892;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_9892.class)
public abstract class ExplosionHistoryMixin {
	@Shadow
	@Final
	private class_1297 field_52624;

	@Inject(method = "explode", at = @At("HEAD"))
	private void itemhistory$beginExplosionDropHistory(CallbackInfo ci) {
		// Runtime exceptions from history code are swallowed so explosion logic proceeds, and
		// finish still runs at return even if begin threw.
		try {
			ItemHistory.beginExplosion(field_52624);
		} catch (RuntimeException ignored) {
		}
	}

	@Inject(method = "explode", at = @At("RETURN"))
	private void itemhistory$finishExplosionDropHistory(CallbackInfo ci) {
		try {
			ItemHistory.finishExplosion();
		} catch (RuntimeException ignored) {
		}
	}
}
