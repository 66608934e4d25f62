/*
 * Before an entity's player-collision handler runs, tags the stack of an item entity. A thrown
 * item is tagged "Dropped" with the thrower's name, and any other item "Looted" from "the ground",
 * both at the entity's block position. Nothing is recorded when the player's world returns true
 * from method_8608.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class EntityPickupHistoryMixin {
	@Inject(method = "onPlayerCollision", at = @At("HEAD"))
	private void itemhistory$recordWorldPickup(class_1657 player, CallbackInfo ci) {
		class_1297 self = (class_1297) (Object) this;
		if (!(self instanceof class_1542 item) || player.method_37908().method_8608()) {
			return;
		}

		// The thrower field is read through the ItemEntityAccessor mixin, and null takes the
		// ground branch.
		class_1297 thrower = ((ItemEntityAccessor) item).itemhistory$getThrower();
		if (thrower != null) {
			ItemHistory.recordIfMissing(item.method_6983(), "Dropped", thrower.method_5477().getString(), item.method_24515());
		} else {
			ItemHistory.recordIfMissing(item.method_6983(), "Looted", "the ground", item.method_24515());
		}
	}
}
