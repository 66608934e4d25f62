/*
 * Drives block breaking, explosions, brewing, smelting and ground merges through the game's own
 * methods, then reads the history back from the stacks they produce, mostly from the newest world
 * entity through lastDrop. JUnit builds a new instance for each test, so each test starts with a
 * fresh world, player and stone block from the fields.
 */
package solvilix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static solvilix.Game.details;
import static solvilix.Game.lastDrop;
import static solvilix.Game.stack;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1972;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2589;
import net.minecraft.class_2609;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_7924;
import net.minecraft.class_8786;
import net.minecraft.class_9696;
import net.minecraft.class_9892;
import net.minecraft.class_2378;

import org.junit.jupiter.api.Test;

/** J4 mining, J5 explosions, J12 brewing and smelting at the block, J15 item entities merging. */
class BlockAndGroundHooksTest {
    private final class_3218 world = new class_3218();
    private final class_1657 player = new class_1657(world, "Steve");
    private final class_2248 stone = new class_2248("Stone");

    /**
     * The arguments are world, player, position, the block's default state, no block entity and
     * the tool, in the same order the mining hooks take them; the result is the stack of the
     * newest entity, which is the drop just made.
     */
    private class_1799 mine(class_2248 block, class_2338 pos, class_1799 tool) {
        block.method_9556(world, player, pos, block.method_9564(), null, tool);
        return lastDrop(world);
    }

    @Test
    void aBlockBrokenByAPlayerDropsItemsTaggedMinedAndLaterDropsAreNot() {
        // A mined entry records the block name as its detail, the tool's name and the whole block
        // position, here 1, 2, 3.
        HistoryEntry entry = ItemHistory.getHistory(mine(stone, new class_2338(1, 2, 3), stack("Diamond Pickaxe", 1)));
        assertEquals(List.of("Mined", "Stone", "Diamond Pickaxe", 1, 2, 3),
                List.of(entry.originType(), entry.originDetail(), entry.tool(), entry.x(), entry.y(), entry.z()));
        // An empty tool stack is recorded as "Bare hands" instead of an empty name.
        assertEquals("Bare hands", ItemHistory.getHistory(mine(stone, new class_2338(1, 2, 3), class_1799.field_8037)).tool());

        // This drop happens after the break has returned and the mining context has closed, so it
        // gets no entry.
        class_2248.method_9577(world, new class_2338(0, 0, 0), stack("Dirt", 1));
        assertEquals(List.of(), details(lastDrop(world)));
    }

    @Test
    void aMinedDropKeepsItsOwnHistoryAndTheBlockNameCarriesTheStructureOrDeepDark() {
        // This stack already carries one entry, "woven", and the block's drop override returns
        // that same stack.
        class_1799 banner = stack(new class_1792("Banner", 16), "woven");
        class_2248 bannerBlock = new class_2248("Banner") {
            @Override
            protected class_1799 drop() {
                return banner;
            }
        };
        // The drop already had history, so mining adds nothing and its only detail is still
        // "woven".
        assertEquals(List.of("woven"), details(mine(bannerBlock, new class_2338(0, 0, 0), class_1799.field_8037)));

        class_3195 city = new class_3195();
        // Registers the structure under ancient_city and adds a start whose box runs from 0 to 9
        // on each axis, so 5,5,5 lies inside it.
        class_2378.method_10230(world.method_30349().method_30530(class_7924.field_41246), class_2960.method_60655("minecraft", "ancient_city"), city);
        world.method_27056().starts.add(new class_3449(city, new class_2338(0, 0, 0), new class_2338(9, 9, 9)));
        // Inside the box, the detail joins the block name, the structure name and "(Deep Dark)".
        assertEquals(List.of("Stone in Ancient City (Deep Dark)"), details(mine(stone, new class_2338(5, 5, 5), class_1799.field_8037)));
        // 20,5,5 is outside the structure box, so only the biome set at that spot adds "in Deep
        // Dark".
        world.biomes.put(new class_2338(20, 5, 5), class_1972.field_37543);
        assertEquals(List.of("Stone in Deep Dark"), details(mine(stone, new class_2338(20, 5, 5), class_1799.field_8037)));
    }

    @Test
    void explodedBlocksDropItemsTaggedBlownUpByTheSource() {
        // Three sources for the first three passes; the fourth pass has no source and expects "an
        // explosion".
        List<class_1297> sources = List.of(new class_1541(world), new class_1548(world), new class_1297(world, "Fireball"));
        List<String> names = List.of("TNT", "a Creeper", "Fireball", "an explosion");
        for (int index = 0; index < names.size(); index++) {
            world.method_8501(new class_2338(index, 7, 0), stone.method_9564());
            // Each explosion is centred on the stone just placed at x = index, which is why the
            // expected x equals the index.
            new class_9892(world, index < sources.size() ? sources.get(index) : null, new class_2338(index, 7, 0), 0).method_55116();
            HistoryEntry entry = ItemHistory.getHistory(lastDrop(world));
            // Order of the expected fields: origin type, source name, then the exploded block's
            // position.
            assertEquals(List.of("Blown up", names.get(index), index, 7, 0),
                    List.of(entry.originType(), entry.originDetail(), entry.x(), entry.y(), entry.z()));
        }
    }

    @Test
    void aNestedExplosionTagsItsOwnDropsAndTheOuterSourceComesBack() {
        // This block's override starts a second, TNT-sourced explosion while the outer one is
        // still running.
        class_2248 tnt = new class_2248("TNT") {
            @Override
            public void method_9586(class_3218 world, class_2338 pos, class_9892 explosion) {
                world.method_8501(new class_2338(5, 0, 0), stone.method_9564());
                new class_9892(world, new class_1541(world), new class_2338(5, 0, 0), 0).method_55116();
            }
        };
        world.method_8501(new class_2338(0, 0, 0), tnt.method_9564());
        world.method_8501(new class_2338(1, 0, 0), stone.method_9564());
        // The outer explosion comes from a creeper at 0,0,0, where the nested TNT block stands
        // next to the stone at 1,0,0.
        new class_9892(world, new class_1548(world), new class_2338(0, 0, 0), 1).method_55116();
        List<String> sources = world.entities.stream().map(entity -> ItemHistory.getHistory(((class_1542) entity).method_6983()).originDetail()).toList();
        // The middle drop carries the nested TNT and the drops before and after it carry the
        // creeper, so ending the inner explosion puts the outer source back.
        assertEquals(List.of("a Creeper", "TNT", "a Creeper"), sources);
        // With both explosions finished, a plain drop gets no entry.
        class_2248.method_9577(world, new class_2338(0, 0, 0), stack("Dirt", 1));
        assertEquals(List.of(), details(lastDrop(world)));
    }

    @Test
    void brewingAndSmeltingAtTheBlockTagTheirOutputs() {
        class_2338 pos = new class_2338(4, 5, 6);
        // Five slots start empty and slots 0 to 3 get water bottles; only slots 0 to 2 are checked
        // as brewed outputs.
        class_2371<class_1799> potions = class_2371.method_10213(5, class_1799.field_8037);
        for (int slot = 0; slot < 4; slot++) potions.set(slot, stack("Water Bottle", 1));
        // Each checked output must carry the brewing position 4, 5, 6.
        class_2589.method_11028(world, pos, potions);
        for (int slot = 0; slot < 3; slot++) {
            HistoryEntry entry = ItemHistory.getHistory(potions.get(slot));
            assertEquals(List.of("Brewed", "Brewing stand", 4, 5, 6), List.of(entry.originType(), entry.originDetail(), entry.x(), entry.y(), entry.z()));
        }

        class_2371<class_1799> furnace = class_2371.method_10213(3, class_1799.field_8037);
        furnace.set(0, stack("Raw Iron", 2));
        // The recipe's result is an iron ingot made from slot 0; the assertion expects it in slot
        // 2, the last of the three furnace slots.
        class_2609.method_11194(world.method_30349(), new class_8786<>(stack("Iron Ingot", 1)), new class_9696(furnace.get(0)), furnace, 64);
        assertEquals("Smelted", ItemHistory.getHistory(furnace.get(2)).originType());
    }

    @Test
    void mergingItemEntitiesMovesTheDonorsLastEntriesAndTheDonorKeepsTheRest() {
        class_1792 apple = new class_1792("Apple", 4);
        // The item is built with 4, and the receiver ends with exactly four entries: its own 3
        // plus room for 1.
        class_1542 receiver = new class_1542(world, 0, 0, 0, stack(apple, "r1", "r2", "r3"));
        class_1542 donor = new class_1542(world, 0, 0, 0, stack(apple, "d1", "d2"));
        world.method_8649(receiver);
        world.method_8649(donor);
        // Calling this on the receiver with the donor runs the merge that the history hooks wrap.
        receiver.method_6973(donor);
        // Only one of the donor's two items fits, and it takes the donor's last entry, d2.
        assertEquals(List.of("r1", "r2", "r3", "d2"), details(receiver.method_6983()));
        assertEquals(List.of("d1"), details(donor.method_6983()));
        // The donor keeps one item, and its entry d1, so its stack is not empty.
        assertFalse(donor.method_6983().method_7960());
    }
}
