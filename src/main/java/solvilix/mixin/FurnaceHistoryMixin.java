/*
 * After the furnace's static craftRecipe returns true, passes the stack in slot 2 to
 * ItemHistory.recordWorkstationResult as "Smelted" from "Furnace". The position is null, because
 * none of the parameters this static method receives carries one. A false return records nothing.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2609;
import net.minecraft.class_5455;
import net.minecraft.class_8786;
import net.minecraft.class_9696;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2609.class)
public abstract class FurnaceHistoryMixin {
	@Inject(method = "craftRecipe", at = @At("RETURN"))
	private static void itemhistory$recordSmeltedOutput(class_5455 registries, class_8786<?> recipe, class_9696 input, class_2371<class_1799> inventory, int maxCount, CallbackInfoReturnable<Boolean> cir) {
		// Only a finished recipe has put a new item in the output slot, index 2.
		if (cir.getReturnValueZ()) {
			ItemHistory.recordWorkstationResult(inventory.get(2), "Smelted", "Furnace", null);
		}
	}
}
