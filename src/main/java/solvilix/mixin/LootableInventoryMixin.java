/*
 * Hooks the start and end of generateLoot on class_8934 so that a container's source is noted
 * before it is filled and its contents are recorded afterwards. The head hook finds a class_3218
 * world and a position through the inventory itself, as either a block entity or an entity. It
 * turns the structure at that position, or the loot table path, into a readable source name and
 * passes it to ItemHistory.rememberGeneratedContainer. The return hook then hands the same
 * inventory to ItemHistory.recordGeneratedContainerContents. Both hooks do nothing while
 * ItemHistory.isRecordingGeneratedLoot is true.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_8934;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_8934.class)
public interface LootableInventoryMixin {
	@Inject(method = "generateLoot", at = @At("HEAD"))
	private void itemhistory$rememberGeneratedSource(class_1657 player, CallbackInfo ci) {
		// While ItemHistory reports it is recording generated loot, a generateLoot call made
		// during that recording leaves the remembered source as it is.
		if (ItemHistory.isRecordingGeneratedLoot()) {
			return;
		}
		// this is viewed as Object so it can be tested against the block-entity and entity types
		// that the inventory may also be.
		Object self = this;
		if (!(self instanceof class_8934 inventory)) return;
		final class_3218 world;
		final class_2338 pos;
		// A block entity gives its own position and an entity gives the one from method_24515.
		// Either owner must report a class_3218 world, otherwise nothing is remembered.
		if (self instanceof class_2586 blockEntity && blockEntity.method_10997() instanceof class_3218 serverWorld) {
			world = serverWorld;
			pos = blockEntity.method_11016();
		} else if (self instanceof class_1297 entity && entity.method_37908() instanceof class_3218 entityWorld) {
			world = entityWorld;
			pos = entity.method_24515();
		} else {
			return;
		}
		class_5321<class_52> lootTableKey = inventory.method_54869();
		// Without a loot table key there is no generated loot to attribute, so the container is
		// skipped.
		if (lootTableKey == null) return;
		class_2960 lootTable = lootTableKey.method_29177();
		String source = structureName(world, pos, lootTable);
		ItemHistory.rememberGeneratedContainer(inventory, source, pos);
	}

	/**
	 * Runs after generateLoot has filled the inventory that the head hook already passed to
	 * rememberGeneratedContainer.
	 */
	@Inject(method = "generateLoot", at = @At("RETURN"))
	private void itemhistory$recordGeneratedLootContents(class_1657 player, CallbackInfo ci) {
		if (ItemHistory.isRecordingGeneratedLoot()) {
			return;
		}
		Object self = this;
		if (self instanceof class_8934 inventory) {
			ItemHistory.recordGeneratedContainerContents(inventory);
		}
	}

	/**
	 * The structure found by ItemHistory.structureNameAt wins, and the loot table is used only
	 * when that is null. For example, the path "chests/simple_dungeon" is cut after its last '/'
	 * to "simple_dungeon", which gives "Monster Spawner Dungeon".
	 */
	private static String structureName(class_3218 world, class_2338 pos, class_2960 lootTable) {
		String generatedStructure = ItemHistory.structureNameAt(world, pos);
		// The cases of readableLootTable are names without the folder, e.g. "simple_dungeon".
		String path = lootTable.method_12832();
		return generatedStructure == null ? readableLootTable(path.substring(path.lastIndexOf('/') + 1)) : generatedStructure;
	}

	/**
	 * Prefix tests run before the switch, and their order decides the label. Mineshaft is matched
	 * with contains, so a name with a prefix before "mineshaft" still gives "Mineshaft".
	 */
	private static String readableLootTable(String id) {
		if (id.startsWith("village_")) return "Village";
		if (id.startsWith("trial_chambers")) return "Trial Chambers";
		if (id.startsWith("ancient_city")) return "Ancient City (Deep Dark)";
		if (id.startsWith("pillager_outpost")) return "Pillager Outpost";
		if (id.startsWith("woodland_mansion")) return "Woodland Mansion";
		if (id.startsWith("desert_pyramid")) return "Desert Pyramid";
		if (id.startsWith("jungle_temple")) return "Jungle Temple";
		if (id.startsWith("igloo")) return "Igloo";
		if (id.startsWith("shipwreck")) return "Shipwreck";
		if (id.startsWith("buried_treasure")) return "Buried Treasure";
		if (id.startsWith("underwater_ruin")) return "Ocean Ruins";
		if (id.startsWith("stronghold")) return "Stronghold";
		if (id.contains("mineshaft")) return "Mineshaft";
		if (id.startsWith("nether_bridge")) return "Nether Fortress";
		if (id.startsWith("bastion")) return "Bastion Remnant";
		if (id.startsWith("end_city")) return "End City";

		return switch (id) {
			case "village", "village_armorer", "village_cartographer", "village_desert_house", "village_fisher", "village_fletcher", "village_mason", "village_plains_house", "village_savanna_house", "village_shepherd", "village_snowy_house", "village_tannery", "village_temple", "village_toolsmith", "village_weaponsmith", "village_taiga_house" -> "Village";
			case "simple_dungeon" -> "Monster Spawner Dungeon";
			case "ancient_city" -> "Ancient City (Deep Dark)";
			case "pillager_outpost" -> "Pillager Outpost";
			// Fallback: title-case the id, dropping generic qualifier words
			default -> Arrays.stream(id.split("_")).filter(part -> !part.equals("chests") && !part.equals("common") && !part.equals("rare")).map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1)).collect(Collectors.joining(" "));
		};
	}
}
