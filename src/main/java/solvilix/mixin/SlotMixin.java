/*
 * Attributes the origin of stacks passing through class_1735 by hooking its reads, writes and
 * takes, and uses the slot's backing inventory field_7871 to pick the source. Reading a stack from
 * an entity-backed inventory tries ItemHistory.recordChestMinecartStack and then
 * recordLootableContainerStack. Writing a non-empty stack into a slot backed by a block entity
 * records "Smelted" when the slot looks like a furnace output. Taking an item tries a fixed chain
 * of records and ends with a generic "Taken" entry.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1719;
import net.minecraft.class_1727;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2589;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1735.class)
public abstract class SlotMixin {
	@Shadow private class_1263 field_7871;

	@Inject(method = "getStack", at = @At("RETURN"))
	private void itemhistory$recordLootableStack(CallbackInfoReturnable<class_1799> cir) {
		// Only entity-backed inventories are recorded on read. A true result from
		// recordChestMinecartStack skips the lootable fallback.
		if (field_7871 instanceof class_1297 entity) {
			// Skipped when the entity has no world or method_8608 of that world is true.
			if (entity.method_37908() == null || entity.method_37908().method_8608()) return;
			if (ItemHistory.recordChestMinecartStack(cir.getReturnValue(), entity)) return;
			ItemHistory.recordLootableContainerStack(cir.getReturnValue(), field_7871);
		}
	}

	@Inject(method = "setStack(Lnet/minecraft/item/ItemStack;)V", at = @At("RETURN"))
	private void itemhistory$recordCompletedWorkstationResult(class_1799 stack, CallbackInfo ci) {
		// Both setStack overloads share this check, so either way of writing a stack is covered.
		recordCompletedWorkstationResult(stack);
	}

	@Inject(method = "setStack(Lnet/minecraft/item/ItemStack;Lnet/minecraft/item/ItemStack;)V", at = @At("RETURN"))
	private void itemhistory$recordCompletedWorkstationResultWithPrevious(class_1799 stack, class_1799 previousStack, CallbackInfo ci) {
		recordCompletedWorkstationResult(stack);
	}

	private void recordCompletedWorkstationResult(class_1799 stack) {
		if (stack.method_7960() || !(field_7871 instanceof class_2586 source) || source.method_10997() == null || source.method_10997().method_8608()) return;
		class_1735 self = (class_1735) (Object) this;
		// The runtime slot class's simple name lets slot classes outside class_1719 still match by
		// name.
		String slotType = self.getClass().getSimpleName();
		// Furnace output slots, or slots whose runtime simple class name contains "Furnace" or
		// "Smelting", count only when method_7680 rejects the stack.
		if (!self.method_7680(stack) && (self instanceof class_1719 || slotType.contains("Furnace") || slotType.contains("Smelting"))) {
			// The label is the getString text reached through the source's method_11010 chain, and
			// the block entity itself is passed as the location.
			ItemHistory.recordIfMissing(stack, "Smelted", source.method_11010().method_26204().method_9518().getString(), source);
		}
	}

	@Inject(method = "onTakeItem", at = @At("HEAD"))
	private void itemhistory$recordSlotOrigin(class_1657 player, class_1799 stack, CallbackInfo ci) {
		// Runs at the head of onTakeItem, before the slot's own take logic.
		if (!player.method_37908().method_8608()) recordOrigin(player, stack);
	}

	private void recordOrigin(class_1657 player, class_1799 stack) {
		class_1735 self = (class_1735) (Object) this;
		if (field_7871 instanceof class_1297 entity) {
			// A true result from recordChestMinecartStack ends the method before any of the
			// branches below.
			if (ItemHistory.recordChestMinecartStack(stack, entity)) return;
		}
		// The branches are tried in this order and are exclusive. Every branch but the last
		// records through recordWorkstationResult.
		if (self instanceof class_1734) {
			class_2338 table = ItemHistory.findNearbyCraftingTable(player);
			// With no nearby table found, the label is "Inventory crafting" and the player's
			// position is used.
			ItemHistory.recordWorkstationResult(stack, "Crafted", table == null ? "Inventory crafting" : "Crafting table", table == null ? player.method_24515() : table);
		} else if (self instanceof class_1719) {
			// When the inventory is not a block entity, the label falls back to "Furnace" and the
			// player's position is used.
			class_2586 source = field_7871 instanceof class_2586 blockEntity ? blockEntity : null;
			String workstation = source == null ? "Furnace" : source.method_11010().method_26204().method_9518().getString();
			ItemHistory.recordWorkstationResult(stack, "Smelted", workstation, source == null ? player.method_24515() : source.method_11016());
		} else if (field_7871 instanceof class_2589 source && self.method_34266() < 3) {
			ItemHistory.recordWorkstationResult(stack, "Brewed", "Brewing stand", source.method_11016());
		} else if (self instanceof class_1727) {
			ItemHistory.recordWorkstationResult(stack, "Traded", "Villager trade", player.method_24515());
		} else if (!ItemHistory.recordGeneratedContainerTake(stack, field_7871)
				&& !ItemHistory.recordLootableContainerTake(stack, field_7871)) {
			class_2586 source = field_7871 instanceof class_2586 blockEntity ? blockEntity : null;
			// Passes null as the source when the inventory is not a block entity, with "Container"
			// as the label.
			ItemHistory.recordIfMissing(stack, "Taken", source == null ? "Container" : source.method_11010().method_26204().method_9518().getString(), source);
		}
	}
}
