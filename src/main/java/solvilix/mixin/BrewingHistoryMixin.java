/*
 * After the brewing block entity's static craft returns, passes each of the first three slot
 * stacks to ItemHistory.recordWorkstationResult as "Brewed" from "Brewing stand" at the stand's
 * position. Nothing is recorded when the world's method_8608 returns true.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2589;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2589.class)
public abstract class BrewingHistoryMixin {
	@Inject(method = "craft", at = @At("RETURN"))
	private static void itemhistory$recordBrewedPotions(class_1937 world, class_2338 pos, class_2371<class_1799> slots, CallbackInfo ci) {
		if (world.method_8608()) {
			return;
		}
		// Math.min keeps a slot list shorter than three from being indexed past its end.
		for (int slot = 0; slot < Math.min(3, slots.size()); slot++) {
			ItemHistory.recordWorkstationResult(slots.get(slot), "Brewed", "Brewing stand", pos);
		}
	}
}
