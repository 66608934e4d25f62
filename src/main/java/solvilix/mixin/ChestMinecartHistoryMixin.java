/*
 * Runs before the cart builds its screen handler. When the cart is in a class_3218 world and is a
 * class_8934 with a loot table, it names the source after the structure at the cart's block
 * position and remembers the cart with that name and position. It then calls method_54873 with the
 * opening player and records the container's contents through ItemHistory.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import net.minecraft.class_1661;
import net.minecraft.class_1694;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_8934;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1694.class)
public abstract class ChestMinecartHistoryMixin {
	@Inject(method = "getScreenHandler", at = @At("HEAD"))
	private void itemhistory$prepareMinecartScreen(int syncId, class_1661 playerInventory, CallbackInfoReturnable<class_1703> cir) {
		class_1694 self = (class_1694) (Object) this;
		if (!(self.method_37908() instanceof class_3218 world) || !(self instanceof class_8934 lootable)) {
			return;
		}
		class_5321<class_52> lootTable = lootable.method_54869();
		if (lootTable != null) {
			class_2338 position = self.method_24515();
			String structure = ItemHistory.structureNameAt(world, position);
			if (structure == null) {
				// With no structure found, the loot table path is used as the name, shortened to
				// "Mineshaft" whenever it contains abandoned_mineshaft.
				structure = lootTable.method_29177().method_12832().contains("abandoned_mineshaft") ? "Mineshaft" : lootTable.method_29177().method_12832();
			}
			ItemHistory.rememberGeneratedContainer(self, structure, position);
			// Comes after rememberGeneratedContainer, so the name and position are stored before
			// this player-specific call.
			lootable.method_54873(playerInventory.field_7546);
		}
		// These two calls also run when the cart has no loot table.
		ItemHistory.recordGeneratedContainerContents(lootable);
		ItemHistory.recordChestMinecartContents(self);
	}
}
