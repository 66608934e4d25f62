/*
 * Records where generated container loot comes from, through hooks on two generateLoot overloads
 * of class_52. The list-returning overload finds a class_8934 source in the context, first as a
 * block entity, else as an entity. It names the source after the structure at its position, or
 * else the block's or entity's name, and passes the generated stacks to
 * recordGeneratedContainerLoot. The consumer overload resolves the source and name from the world
 * context much the same way. It then remembers the container with its position and records its
 * contents through ItemHistory.
 */
package solvilix.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import solvilix.ItemHistory;

import java.util.function.Consumer;

import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_3218;
import net.minecraft.class_47;
import net.minecraft.class_52;
import net.minecraft.class_8567;
import net.minecraft.class_8934;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_52.class)
public abstract class LootTableHistoryMixin {
	@Inject(method = "generateLoot(Lnet/minecraft/loot/context/LootContext;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;", at = @At("RETURN"))
	private void itemhistory$recordContainerLoot(class_47 context, CallbackInfoReturnable<ObjectArrayList<class_1799>> cir) {
		// Without a context or a result list there is nothing to attribute, so the hook returns
		// early.
		if (context == null || cir.getReturnValue() == null) {
			return;
		}

		class_1263 inventory = null;
		class_2338 position = null;
		if (context.method_300(class_181.field_1228)) {
			Object source = context.method_65013(class_181.field_1228);
			if (source instanceof class_2586 blockEntity && source instanceof class_8934 lootable) {
				inventory = lootable;
				position = blockEntity.method_11016();
			}
		}
		// Reached only when the block-entity parameter was absent or was not both a class_2586 and
		// a class_8934.
		if (inventory == null && context.method_300(class_181.field_1226)) {
			Object source = context.method_65013(class_181.field_1226);
			if (source instanceof class_1297 entity && source instanceof class_8934 lootable) {
				inventory = lootable;
				position = entity.method_24515();
			}
		}
		// A class_3218 world is needed for the structure lookup, so loot generated with any other
		// world records nothing.
		if (inventory == null || position == null || !(context.method_299() instanceof class_3218 world)) {
			return;
		}

		String sourceName = ItemHistory.structureNameAt(world, position);
		if (sourceName == null) {
			// The cast holds because inventory is only ever set from a class_2586 or a class_1297
			// above.
			sourceName = inventory instanceof class_2586 blockEntity ? blockEntity.method_11010().method_26204().method_9518().getString() : ((class_1297) inventory).method_5477().getString();
		}
		ItemHistory.recordGeneratedContainerLoot(inventory, sourceName, position, cir.getReturnValue());
	}

	@Inject(method = "generateLoot(Lnet/minecraft/loot/context/LootWorldContext;JLjava/util/function/Consumer;)V", at = @At("TAIL"))
	private void itemhistory$recordConsumerGeneratedContainerLoot(class_8567 context, long seed, Consumer<class_1799> consumer, CallbackInfo ci) {
		if (context == null) {
			return;
		}
		// Unlike the first hook, a present but non-lootable block-entity value ends the search
		// here. The entity parameter is read only when that value is null.
		Object source = context.method_65014().method_64968(class_181.field_1228);
		if (source == null) {
			source = context.method_65014().method_64968(class_181.field_1226);
		}
		if (!(source instanceof class_8934 lootable)) {
			return;
		}
		class_2338 position;
		// A class_8934 that is neither a class_2586 nor a class_1297 has no position to use and is
		// skipped.
		if (source instanceof class_2586 blockEntity) {
			position = blockEntity.method_11016();
		} else if (source instanceof class_1297 entity) {
			position = entity.method_24515();
		} else {
			return;
		}
		String sourceName = ItemHistory.structureNameAt(context.method_51863(), position);
		if (sourceName == null) {
			sourceName = source instanceof class_2586 blockEntity ? blockEntity.method_11010().method_26204().method_9518().getString() : ((class_1297) source).method_5477().getString();
		}
		// No stack list reaches this hook, so it records the container itself once the consumer
		// has run, which is why it injects at TAIL.
		ItemHistory.rememberGeneratedContainer(lootable, sourceName, position);
		ItemHistory.recordGeneratedContainerContents(lootable);
	}

}
