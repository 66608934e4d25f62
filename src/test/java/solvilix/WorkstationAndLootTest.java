/*
 * Opens screens over workstations and containers, takes a stack through a slot click and checks
 * the origin entry the stack gets: type, detail and position. Results from a block carry that
 * block's position; results from screens without a block carry the player's block position, 0, 64,
 * 0. Generated loot is tagged "Looted", with a name taken from the structure, the loot table or
 * the block.
 */
package solvilix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static solvilix.Game.stack;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1694;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1707;
import net.minecraft.class_1708;
import net.minecraft.class_1713;
import net.minecraft.class_1714;
import net.minecraft.class_1723;
import net.minecraft.class_1726;
import net.minecraft.class_1728;
import net.minecraft.class_1799;
import net.minecraft.class_181;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_2621;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_3705;
import net.minecraft.class_3803;
import net.minecraft.class_3858;
import net.minecraft.class_3910;
import net.minecraft.class_3971;
import net.minecraft.class_47;
import net.minecraft.class_4862;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8567;
import net.minecraft.class_8881;

import org.junit.jupiter.api.Test;

/** J11 workstation results, J13 loot containers, J14 chest minecarts. */
class WorkstationAndLootTest {
    private final class_3218 world = new class_3218();
    private final class_1657 player = new class_1657(world, "Steve");
    private final class_1661 inventory = player.method_31548();

    /**
     * Reads the newest entry's origin fields; a stack with no entry would fail here with a null
     * entry.
     */
    private static List<Object> origin(class_1799 stack) {
        HistoryEntry entry = ItemHistory.getHistory(stack);
        return List.of(entry.originType(), entry.originDetail(), entry.x(), entry.y(), entry.z());
    }

    /**
     * Puts a chest at x, 64, 0 in the world; when given a table name it registers a table that
     * gives two bones and assigns it to the chest.
     */
    private class_2621 chest(int x, String lootTable) {
        class_2621 chest = new class_2621(new class_2338(x, 64, 0), new class_2248("Chest").method_9564());
        chest.method_31662(world);
        if (lootTable != null) {
            class_5321<class_52> key = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("minecraft", lootTable));
            world.lootTables.put(key, new class_52(stack("Bone", 2)));
            chest.method_54867(key);
        }
        return chest;
    }

    /** Clicks the slot of a new screen over the inventory and gives what the cursor took. */
    private class_1799 take(BiFunction<class_1661, class_1263, class_1703> screen, class_1263 container, int slot) {
        // A new handler for each call, so nothing left on the cursor by an earlier call carries
        // over.
        class_1703 handler = screen.apply(inventory, container);
        handler.method_7593(slot, 0, class_1713.field_7790, player);
        return handler.method_34255();
    }

    private record Workstation(BiFunction<class_1661, class_1263, class_1703> screen, class_1263 container, int slot,
            String type, String detail, class_2338 pos) {
    }

    @Test
    void takingAWorkstationResultTagsItWithTheWorkstation() {
        // The player at 0.5, 64, 0.5 stands in block 0, 64, 0, the position expected for stations
        // without a block.
        player.method_5814(0.5, 64, 0.5);
        class_2338 playerPos = new class_2338(0, 64, 0);
        // The crafting-table case expects this block's position, 2, 64, 1; once the blocks are
        // cleared, crafting falls back to "Inventory crafting" at the player.
        world.method_8501(new class_2338(2, 64, 1), class_2246.field_9980.method_9564());
        class_2609 furnace = new class_2609(new class_2338(7, 60, 7), new class_2248("Blast Furnace").method_9564());
        class_2589 stand = new class_2589(new class_2338(8, 60, 8), new class_2248("Brewing Stand").method_9564());
        List<Workstation> cases = List.of(
                new Workstation(class_1714::new, new class_1277(10), 0, "Crafted", "Crafting table", new class_2338(2, 64, 1)),
                new Workstation(class_3705::new, furnace, 2, "Smelted", "Blast Furnace", furnace.method_11016()),
                new Workstation(class_1708::new, stand, 1, "Brewed", "Brewing stand", stand.method_11016()),
                new Workstation(class_1728::new, new class_1277(3), 2, "Traded", "Villager trade", playerPos),
                new Workstation(class_4862::new, new class_1277(4), 3, "Upgraded", "Smithing table", playerPos),
                new Workstation(class_1706::new, new class_1277(3), 2, "Upgraded", "Anvil", playerPos),
                new Workstation(class_3971::new, new class_1277(2), 1, "Cut", "Stonecutter", playerPos),
                new Workstation(class_3803::new, new class_1277(3), 2, "Repaired", "Grindstone", playerPos),
                new Workstation(class_1726::new, new class_1277(4), 3, "Patterned", "Loom", playerPos),
                new Workstation(class_3910::new, new class_1277(3), 2, "Mapped", "Cartography table", playerPos),
                new Workstation(class_8881::new, new class_1277(10), 9, "Crafted", "Crafter", playerPos));
        for (Workstation workstation : cases) {
            // Each result slot gets a stack with no history, so the tag seen after taking it comes
            // from the take.
            workstation.container().method_5447(workstation.slot(), stack("Result", 1));
            class_2338 pos = workstation.pos();
            assertEquals(List.of(workstation.type(), workstation.detail(), pos.method_10263(), pos.method_10264(), pos.method_10260()),
                    origin(take(workstation.screen(), workstation.container(), workstation.slot())));
        }

        // The first hotbar slots share the potion slots' indexes 0 to 2 but hold no result.
        inventory.method_5447(0, stack("Apple", 1));
        ItemHistory.setHistories(inventory.method_5438(0), List.of(new HistoryEntry("Mined", "Leaves", 0L, "", 1, 2, 3)));
        // The stand's size used as a slot index reaches the player's first slot; that stack
        // already has a Mined entry and keeps it instead of being tagged Brewed.
        assertEquals(List.of("Mined", "Leaves", 1, 2, 3), origin(take(class_1708::new, stand, stand.method_5439())));

        // With no blocks left, the grid screen's result is tagged as inventory crafting at the
        // player's position.
        world.blocks.clear();
        class_1277 grid = new class_1277(5);
        grid.method_5447(0, stack("Planks", 4));
        assertEquals(List.of("Crafted", "Inventory crafting", 0, 64, 0), origin(take(class_1723::new, grid, 0)));
        class_1799 smelted = stack("Iron Ingot", 1);
        // Taking from the furnace output slot directly tags the stack with the furnace's name and
        // position.
        new class_3858(inventory, furnace).method_7611(2).method_7667(player, smelted);
        assertEquals(List.of("Smelted", "Blast Furnace", 7, 60, 7), origin(smelted));
    }

    @Test
    void generatedLootIsTaggedByStructureOrLootTableOrBlockName() {
        // The dungeon table gives the detail "Monster Spawner Dungeon" at the chest's position.
        assertEquals(List.of("Looted", "Monster Spawner Dungeon", 1, 64, 0), origin(take(class_1707::new, chest(1, "chests/simple_dungeon"), 0)));

        class_3195 pyramid = new class_3195();
        class_2378.method_10230(world.method_30349().method_30530(class_7924.field_41246), class_2960.method_60655("minecraft", "desert_pyramid"), pyramid);
        // The box covers x 2, y 60 to 70 and z -5 to 5, which contains the chest at 2, 64, 0, so
        // the structure's name is used.
        world.method_27056().starts.add(new class_3449(pyramid, new class_2338(2, 60, -5), new class_2338(2, 70, 5)));
        assertEquals("Desert Pyramid", ItemHistory.getHistory(chest(2, "chests/desert_pyramid").method_5438(0)).originDetail());

        class_2621 listed = chest(3, null);
        // Loot generated with a parameter that points to the chest is tagged with the chest's name
        // and position.
        class_8567 parameters = new class_8567(world).method_51874(class_181.field_1228, listed);
        assertEquals(List.of("Looted", "Chest", 3, 64, 0), origin(new class_52(stack("Gold", 1)).method_51878(new class_47(parameters)).getFirst()));
        class_2621 filled = chest(5, null);
        // The form that hands each stack to a consumer tags it the same way.
        new class_52(stack("Emerald", 1)).method_51882(new class_8567(world).method_51874(class_181.field_1228, filled), 0L, loot -> filled.method_5447(0, loot));
        assertEquals(List.of("Looted", "Chest", 5, 64, 0), origin(filled.method_5438(0)));
    }

    @Test
    void aTakenStackWithoutHistoryIsTaggedLootedOrTaken() {
        class_2621 lootable = chest(6, null);
        lootable.method_5447(0, stack("Coal", 1));
        // A stack placed in a lootable chest without history is tagged Looted when it is taken.
        assertEquals(List.of("Looted", "Chest", 6, 64, 0), origin(take(class_1707::new, lootable, 0)));
        class_2609 furnace = new class_2609(new class_2338(7, 60, 7), new class_2248("Furnace").method_9564());
        furnace.method_5447(0, stack("Raw Iron", 1));
        // A stack taken from a furnace is tagged "Taken" with the furnace's name and position.
        assertEquals(List.of("Taken", "Furnace", 7, 60, 7), origin(take(class_3858::new, furnace, 0)));
        class_1277 box = new class_1277(1);
        box.method_5447(0, stack("Coal", 1));
        // A container with no block gives "Container" at 0, 0, 0.
        assertEquals(List.of("Taken", "Container", 0, 0, 0), origin(take(class_1707::new, box, 0)));
    }

    @Test
    void aChestMinecartsStacksAreTaggedLootedAtTheCart() {
        class_1694 opened = new class_1694(world);
        // The cart at 9.5, 40, 9.5 is recorded at 9, 40, 9.
        opened.method_5814(9.5, 40, 9.5);
        class_5321<class_52> mineshaft = class_5321.method_29179(class_7924.field_50079, class_2960.method_60655("minecraft", "chests/abandoned_mineshaft"));
        world.lootTables.put(mineshaft, new class_52(stack("Rail", 4)));
        opened.method_42275(mineshaft, 0L);
        // Opening the cart fills it from the mineshaft table, and its stacks are tagged
        // "Mineshaft".
        opened.method_17357(0, inventory);
        assertEquals(List.of("Looted", "Mineshaft", 9, 40, 9), origin(opened.method_5438(0)));

        class_1694 read = new class_1694(world);
        // Reads the chest's dungeon table key; reading slot 0 alone is enough to tag the loot,
        // with no opening step.
        read.method_42275(chest(0, "chests/simple_dungeon").method_54869(), 0L);
        assertEquals("Monster Spawner Dungeon", ItemHistory.getHistory(read.method_5438(0)).originDetail());
    }
}
