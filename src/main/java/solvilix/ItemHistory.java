/*
 * Records where items came from by attaching a registered component to item stacks, holding a list
 * of history entries with one entry per item in the stack. Hooks outside this class call in at
 * game events. Mining and explosions open a per-thread context that the drop handlers read.
 * Screen-output handling labels the results of crafting, smelting, brewing, trading and other
 * workstations, and container and minecart hooks label looted stacks. Every write goes through
 * setHistories, which fits the list to the stack count, so a stack of 5 carries 5 entries. Loot
 * tagging replaces only placeholder histories, mining and explosion tagging skip stacks that
 * already have a history, and workstation results are overwritten.
 */
package solvilix;

import com.mojang.serialization.Codec;

import solvilix.mixin.SlotInventoryAccessor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1693;
import net.minecraft.class_1703;
import net.minecraft.class_1706;
import net.minecraft.class_1708;
import net.minecraft.class_1714;
import net.minecraft.class_1719;
import net.minecraft.class_1723;
import net.minecraft.class_1726;
import net.minecraft.class_1727;
import net.minecraft.class_1728;
import net.minecraft.class_1734;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3449;
import net.minecraft.class_3705;
import net.minecraft.class_3706;
import net.minecraft.class_3803;
import net.minecraft.class_3858;
import net.minecraft.class_3910;
import net.minecraft.class_3971;
import net.minecraft.class_4862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8881;
import net.minecraft.class_8934;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9331;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemHistory implements ModInitializer {
    /**
     * Serves as both the logger name and the namespace of the component's registry id.
     */
    public static final String MOD_ID = "item-history-mqif7rx2";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Passed to method_58000 when building the network codec for the entry list.
     */
    private static final int MAX_HISTORY_ENTRIES = 256;

    /**
     * Stored form of the component: a plain list of entries, converted through the record
     * constructor and its entries accessor.
     */
    public static final Codec<ItemHistoryComponent> ITEM_HISTORY_CODEC =
            HistoryEntry.CODEC.listOf().xmap(ItemHistoryComponent::new, ItemHistoryComponent::entries);

    /**
     * Network form of the component: HistoryEntry.STREAM_CODEC is wrapped with
     * method_58000(MAX_HISTORY_ENTRIES), then mapped to and from the component the same way as the
     * stored codec.
     */
    public static final class_9139<class_9129, ItemHistoryComponent> ITEM_HISTORY_STREAM_CODEC =
            HistoryEntry.STREAM_CODEC.method_56433(class_9135.method_58000(MAX_HISTORY_ENTRIES)).method_56432(ItemHistoryComponent::new, ItemHistoryComponent::entries);

    /**
     * Registered in a static initializer under MOD_ID:item_history, so it already exists by the
     * time onInitialize runs on an instance.
     */
    public static final class_9331<ItemHistoryComponent> ITEM_HISTORY = class_2378.method_10230(
            class_7923.field_49658,
            class_2960.method_60655(MOD_ID, "item_history"),
            class_9331.<ItemHistoryComponent>method_57873()
                    .method_57881(ITEM_HISTORY_CODEC)
                    .method_57882(ITEM_HISTORY_STREAM_CODEC)
                    .method_57880()
    );

    /**
     * Snapshot taken by beginMining and read by recordMiningDrop; blockName may already carry an "
     * in <structure>" suffix.
     */
    private record MiningContext(String blockName, String toolName, int x, int y, int z) {}
    private record ExplosionContext(String source) {}

    /**
     * Held per thread, so only drops produced on the thread that called beginMining are tagged,
     * until finishMining clears it.
     */
    private static final ThreadLocal<MiningContext> MINING_CONTEXT = new ThreadLocal<>();
    /**
     * A stack rather than one value, so nested explosions on one thread each push their own source
     * and drops use the innermost one.
     */
    private static final ThreadLocal<Deque<ExplosionContext>> EXPLOSION_CONTEXT =
            ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Re-entry guard for recordGeneratedContainerContents; false unless that method is running on
     * this thread.
     */
    private static final ThreadLocal<Boolean> RECORDING_GENERATED_LOOT =
            ThreadLocal.withInitial(() -> false);
    /**
     * Weak keys let an inventory's entry disappear once nothing else references it, and
     * synchronizedMap serializes each get and put.
     */
    private static final Map<class_1263, ContainerOrigin> GENERATED_CONTAINERS =
            Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public void onInitialize() {
        // Only logs, because the component was registered when the class loaded.
        LOGGER.info("Initializing {} with registered item history component", MOD_ID);
    }

    public static void recordIfMissing(class_1799 stack, String originType, String originDetail) {
        // No position, so the new entry gets coordinates 0, 0, 0.
        recordIfMissing(stack, originType, originDetail, (class_2338) null);
    }

    public static void recordIfMissing(class_1799 stack, String originType, String originDetail, class_2586 source) {
        // Uses the block entity's method_11016 position, and no position when the block entity is
        // null.
        recordIfMissing(stack, originType, originDetail, source == null ? null : source.method_11016());
    }

    public static void recordIfMissing(class_1799 stack, String originType, String originDetail, class_2338 position) {
        // Empty stacks are never tagged.
        if (stack.method_7960()) return;
        if (stack.method_57826(ITEM_HISTORY)) {
            // Re-normalizes the existing entries to the stack count with unique IDs.
            setHistories(stack, getHistories(stack));
            return;
        }

        // Without a position the entry is placed at 0, 0, 0.
        int x = position == null ? 0 : position.method_10263();
        int y = position == null ? 0 : position.method_10264();
        int z = position == null ? 0 : position.method_10260();
        HistoryEntry entry = new HistoryEntry(originType, originDetail, System.currentTimeMillis(), "", x, y, z);
        // A stack of 3 receives three separate entries with the same origin, one per item.
        setHistories(stack, copiesOf(entry, stack.method_7947()));
    }

    public static void beginMining(class_2680 state, class_1657 player, class_1799 tool, class_2338 pos) {
        // Returns without storing a context when the player's world reports method_8608 as true.
        if (player.method_37908().method_8608()) return;
        String toolName = tool.method_7960() ? "Bare hands" : tool.method_7964().getString();
        String blockName = state.method_26204().method_9518().getString();
        // Structure lookup needs a class_3218 world; for any other world the label is just the
        // block name.
        String structureName = player.method_37908() instanceof class_3218 world
                ? structureNameAt(world, pos)
                : null;
        // For a block named "X" inside an ancient city the label becomes "X in Ancient City (Deep
        // Dark)".
        if (structureName != null) blockName += " in " + structureName;
        // Replaces any context already left on this thread.
        MINING_CONTEXT.set(new MiningContext(blockName, toolName, pos.method_10263(), pos.method_10264(), pos.method_10260()));
    }

    public static String structureNameAt(class_3218 world, class_2338 pos) {
        // The predicate accepts every structure, so whichever start method_41413 returns for pos
        // is used.
        class_3449 start = world.method_27056().method_41413(pos, structure -> true);
        if (start != null && start.method_16657()) {
            class_3195 structure = start.method_16656();
            class_2960 id = world.method_30349().method_30530(class_7924.field_41246).method_10221(structure);
            // An unregistered structure yields null here without trying the biome check below.
            return id == null ? null : readableStructureName(id.method_12832());
        }
        // Outside any structure, a position whose biome matches field_37543 is still labelled
        // "Deep Dark".
        return world.method_23753(pos).method_40225(class_1972.field_37543) ? "Deep Dark" : null;
    }

    public static String readableStructureName(String id) {
        return switch (id) {
            case "ancient_city" -> "Ancient City (Deep Dark)";
            case "bastion_remnant" -> "Bastion Remnant";
            case "desert_pyramid" -> "Desert Pyramid";
            case "end_city" -> "End City";
            case "jungle_temple" -> "Jungle Temple";
            case "nether_bridge" -> "Nether Fortress";
            case "pillager_outpost" -> "Pillager Outpost";
            case "simple_dungeon" -> "Monster Spawner Dungeon";
            case "trial_chambers" -> "Trial Chambers";
            case "underwater_ruin" -> "Ocean Ruins";
            case "woodland_mansion" -> "Woodland Mansion";
            default -> {
                // Any id starting with "village" collapses to "Village", for example
                // "village_plains".
                if (id.startsWith("village")) yield "Village";
                // Other ids are title-cased word by word: "ocean_monument" becomes "Ocean
                // Monument"; blank parts from doubled underscores are dropped, which also keeps
                // charAt(0) off empty strings.
                yield Arrays.stream(id.split("_"))
                        .filter(part -> !part.isBlank())
                        .map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1))
                        .collect(Collectors.joining(" "));
            }
        };
    }

    public static void finishMining() {
        // Must follow each beginMining; a context left behind would tag later, unrelated drops on
        // this thread.
        MINING_CONTEXT.remove();
    }

    public static void recordMiningDrop(class_1799 drop) {
        MiningContext context = MINING_CONTEXT.get();
        // Drops that already carry a history keep it; without a context nothing is tagged.
        if (context == null || drop.method_7960() || drop.method_57826(ITEM_HISTORY)) return;
        HistoryEntry entry = new HistoryEntry("Mined", context.blockName(), System.currentTimeMillis(),
                context.toolName(), context.x(), context.y(), context.z());
        setHistories(drop, copiesOf(entry, drop.method_7947()));
    }

    public static void beginExplosion(class_1297 source) {
        // Failures are logged at debug level and swallowed so the explosion itself carries on.
        try {
            EXPLOSION_CONTEXT.get().push(new ExplosionContext(explosionSourceName(source)));
        } catch (RuntimeException exception) {
            LOGGER.debug("Could not begin explosion item-history context", exception);
        }
    }

    public static void finishExplosion() {
        try {
            Deque<ExplosionContext> contexts = EXPLOSION_CONTEXT.get();
            // An unmatched finish on an empty deque is ignored instead of throwing.
            if (!contexts.isEmpty()) contexts.pop();
            // Removing the thread-local once the deque is empty stops the thread from holding on
            // to it between explosions.
            if (contexts.isEmpty()) EXPLOSION_CONTEXT.remove();
        } catch (RuntimeException exception) {
            LOGGER.debug("Could not finish explosion item-history context", exception);
            // After an error the whole stack is discarded rather than left in an unknown state.
            EXPLOSION_CONTEXT.remove();
        }
    }

    /**
     * Returns true only when the stack was tagged here.
     */
    public static boolean recordExplosionDrop(class_1799 stack, class_2338 position) {
        try {
            Deque<ExplosionContext> contexts = EXPLOSION_CONTEXT.get();
            // peek returns the most recently pushed context, the innermost explosion.
            ExplosionContext context = contexts.peek();
            if (context == null || stack.method_7960() || stack.method_57826(ITEM_HISTORY)) return false;
            HistoryEntry entry = new HistoryEntry("Blown up", context.source(), System.currentTimeMillis(),
                    "", position.method_10263(), position.method_10264(), position.method_10260());
            setHistories(stack, copiesOf(entry, stack.method_7947()));
            return true;
        } catch (RuntimeException exception) {
            LOGGER.debug("Could not tag an explosion drop with item history", exception);
            return false;
        }
    }

    private static String explosionSourceName(class_1297 source) {
        // The instanceof checks run before the null check; they are false for null, so null still
        // falls through to "an explosion".
        if (source instanceof class_1541) return "TNT";
        if (source instanceof class_1548) return "a Creeper";
        if (source == null) return "an explosion";

        String name = source.method_5477().getString();
        // Unnamed sources fall back to "an explosion".
        return name == null || name.isBlank() ? "an explosion" : name;
    }

    public static HistoryEntry getHistory(class_1799 stack) {
        List<HistoryEntry> histories = getHistories(stack);
        // The last entry in the list, or null when the stack has no history.
        return histories.isEmpty() ? null : histories.getLast();
    }

    public static List<HistoryEntry> getHistories(class_1799 stack) {
        ItemHistoryComponent component = stack.method_58694(ITEM_HISTORY);
        // A stack without the component yields an empty immutable list.
        return component == null ? List.of() : component.entries();
    }

    /**
     * Fits a history list to the given count: keeps up to count entries, renews entries
     * whose IDs repeat and pads the rest with placeholder entries.
     */
    public static List<HistoryEntry> historiesForCount(List<HistoryEntry> histories, int count) {
        // A zero or negative count yields no entries, which setHistories turns into removal of the
        // component.
        if (count <= 0) return List.of();

        List<HistoryEntry> result = new ArrayList<>(count);
        // Extra entries beyond the count are dropped from the end: 5 entries fitted to 3 keep the
        // first three.
        int preserved = Math.min(histories.size(), count);
        Set<String> ids = new HashSet<>(preserved);
        for (int index = 0; index < preserved; index++) {
            HistoryEntry entry = histories.get(index);
            // A repeated ID is rebuilt from the entry's fields through the constructor, and the
            // rebuilt entry's ID is added to the set.
            if (!ids.add(entry.itemId())) {
                entry = new HistoryEntry(entry.originType(), entry.originDetail(), entry.timestamp(),
                        entry.tool(), entry.x(), entry.y(), entry.z());
                ids.add(entry.itemId());
            }
            result.add(entry);
        }

        // Fitting 2 entries to a count of 5 adds three "Acquired" / "History unavailable"
        // placeholders at 0, 0, 0.
        for (int index = preserved; index < count; index++) {
            result.add(new HistoryEntry("Acquired", "History unavailable", System.currentTimeMillis(), "", 0, 0, 0));
        }
        return result;
    }

    public static void setHistories(class_1799 stack, List<HistoryEntry> histories) {
        if (stack.method_7960()) return;
        // An empty list removes the component instead of storing an empty one.
        if (histories.isEmpty()) {
            stack.method_57381(ITEM_HISTORY);
        } else {
            // Every stored list is fitted to the stack's current count.
            stack.method_57379(ITEM_HISTORY, new ItemHistoryComponent(historiesForCount(histories, stack.method_7947())));
        }
    }

    public static List<HistoryEntry> copiesOf(HistoryEntry history, int count) {
        // A negative count makes the ArrayList constructor throw; a count of 0 returns an empty
        // list.
        List<HistoryEntry> copies = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Each copy is built through the constructor rather than adding the same instance
            // count times.
            copies.add(new HistoryEntry(history.originType(), history.originDetail(), history.timestamp(),
                    history.tool(), history.x(), history.y(), history.z()));
        }
        return copies;
    }

    /**
     * Returns whether two non-empty stacks of the same item match in every component
     * except their item history.
     */
    public static boolean canStackIgnoringHistory(class_1799 first, class_1799 second) {
        // Stacks of different items, or empty stacks, never count as stackable.
        if (first.method_7960() || second.method_7960() || first.method_7909() != second.method_7909()) return false;

        // Histories are removed from copies, so the two original stacks keep theirs.
        class_1799 firstWithoutHistory = first.method_7972();
        class_1799 secondWithoutHistory = second.method_7972();
        firstWithoutHistory.method_57381(ITEM_HISTORY);
        secondWithoutHistory.method_57381(ITEM_HISTORY);
        return class_1799.method_31577(firstWithoutHistory, secondWithoutHistory);
    }

    public static void rememberGeneratedContainer(class_1263 inventory, String structureName, class_2586 source) {
        if (inventory == null || source == null) return;
        // The block entity supplies the position; a null inventory or block entity records
        // nothing.
        rememberGeneratedContainer(inventory, structureName, source.method_11016());
    }

    public static void rememberGeneratedContainer(class_1263 inventory, String structureName, class_2338 sourcePos) {
        if (inventory == null || sourcePos == null) return;
        // A second call for the same inventory replaces its stored origin.
        GENERATED_CONTAINERS.put(inventory, new ContainerOrigin(structureName,
                sourcePos.method_10263(), sourcePos.method_10264(), sourcePos.method_10260()));
    }

    /**
     * Unlike recordIfMissing, this replaces any history the stack already has.
     */
    public static void recordWorkstationResult(class_1799 stack, String originType,
            String workstation, class_2338 position) {
        if (stack.method_7960()) return;
        int x = position == null ? 0 : position.method_10263();
        int y = position == null ? 0 : position.method_10264();
        int z = position == null ? 0 : position.method_10260();
        HistoryEntry entry = new HistoryEntry(originType, workstation, System.currentTimeMillis(), "", x, y, z);
        setHistories(stack, copiesOf(entry, stack.method_7947()));
    }

    public static void recordScreenOutput(class_1703 handler, class_1735 slot, class_1657 player) {
        // Nothing is recorded for missing arguments or when the player's world reports method_8608
        // as true.
        if (handler == null || slot == null || player == null || player.method_37908().method_8608()) return;

        class_1799 output = slot.method_7677();
        if (output.method_7960()) return;

        // The mixin accessor exposes the inventory behind the slot, used to find a block entity
        // and its position.
        class_1263 backingInventory = ((SlotInventoryAccessor) slot).itemhistory$getInventory();
        class_2586 source = backingInventory instanceof class_2586 blockEntity ? blockEntity : null;
        class_2338 playerPos = player.method_24515();
        // Outputs not backed by a block entity are placed at the player's position.
        class_2338 sourcePos = source == null ? playerPos : source.method_11016();

        // The branches run in order and each returns, so an output is labelled by the first
        // workstation that matches.
        if ((handler instanceof class_1714 || handler instanceof class_1723)
                && slot instanceof class_1734) {
            // A class_1714 screen with no table found nearby is still labelled "Crafting table",
            // placed at the player; class_1723 screens are labelled "Inventory crafting".
            class_2338 table = handler instanceof class_1714 ? findNearbyCraftingTable(player) : null;
            recordWorkstationResult(output, "Crafted",
                    table == null ? (handler instanceof class_1714 ? "Crafting table" : "Inventory crafting") : "Crafting table",
                    table == null ? playerPos : table);
            return;
        }

        if ((handler instanceof class_3858 || handler instanceof class_3705
                || handler instanceof class_3706) && slot instanceof class_1719) {
            // The block's own name is used when available; otherwise handlerName picks a label
            // from the handler type.
            String workstation = source == null ? handlerName(handler)
                    : source.method_11010().method_26204().method_9518().getString();
            recordWorkstationResult(output, "Smelted", workstation, sourcePos);
            return;
        }

        // Only the stand's own slots whose method_34266 is 0, 1 or 2 count, not the player's.
        if (handler instanceof class_1708 && !(backingInventory instanceof class_1661) && slot.method_34266() >= 0
                && slot.method_34266() < 3) {
            recordWorkstationResult(output, "Brewed", "Brewing stand", sourcePos);
            return;
        }

        // Trades are placed at the player's position, not at the villager.
        if (handler instanceof class_1728 && slot instanceof class_1727) {
            recordWorkstationResult(output, "Traded", "Villager trade", playerPos);
            return;
        }

        // Only output slots, which refuse insertion, count as results for the remaining workstations.
        if (slot.method_7680(output)) return;

        // Only handlers that passed the insertion check above reach these branches.
        if (handler instanceof class_4862) {
            recordWorkstationResult(output, "Upgraded", "Smithing table", playerPos);
        } else if (handler instanceof class_1706) {
            recordWorkstationResult(output, "Upgraded", "Anvil", playerPos);
        } else if (handler instanceof class_3971) {
            recordWorkstationResult(output, "Cut", "Stonecutter", playerPos);
        } else if (handler instanceof class_3803) {
            recordWorkstationResult(output, "Repaired", "Grindstone", playerPos);
        } else if (handler instanceof class_1726) {
            recordWorkstationResult(output, "Patterned", "Loom", playerPos);
        } else if (handler instanceof class_3910) {
            recordWorkstationResult(output, "Mapped", "Cartography table", playerPos);
        } else if (handler instanceof class_8881) {
            // Of these branches, only the Crafter uses the block entity position when one backs
            // the slot.
            recordWorkstationResult(output, "Crafted", "Crafter", sourcePos);
        }
    }

    private static String handlerName(class_1703 handler) {
        // Handlers of any other type default to "Furnace".
        if (handler instanceof class_3705) return "Blast furnace";
        if (handler instanceof class_3706) return "Smoker";
        return "Furnace";
    }

    public static class_2338 findNearbyCraftingTable(class_1657 player) {
        class_2338 center = player.method_24515();
        // Scans positions from method_25996 around the player's block with extents 4, 2, 4 and
        // returns the first match.
        for (class_2338 pos : class_2338.method_25996(center, 4, 2, 4)) {
            // A match must be a field_9980 block whose centre, offset by 0.5 on each axis, gives a
            // method_5649 value of at most 36.0.
            if (player.method_37908().method_8320(pos).method_27852(class_2246.field_9980)
                    && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 36.0) {
                // Returns method_10062 of the position rather than the loop variable itself.
                return pos.method_10062();
            }
        }
        return null;
    }

    public static boolean isRecordingGeneratedLoot() {
        return RECORDING_GENERATED_LOOT.get();
    }

    /** Tags every stack of a remembered generated container; guarded against re-entry. */
    public static void recordGeneratedContainerContents(class_1263 inventory) {
        // Nested calls on the same thread return immediately while a scan is in progress.
        if (isRecordingGeneratedLoot()) return;
        ContainerOrigin origin = GENERATED_CONTAINERS.get(inventory);
        // Containers never passed to rememberGeneratedContainer are left alone.
        if (origin == null) return;

        RECORDING_GENERATED_LOOT.set(true);
        try {
            for (int slot = 0; slot < inventory.method_5439(); slot++) {
                recordGeneratedLoot(inventory.method_5438(slot), origin);
            }
        } finally {
            // Cleared in finally so an exception cannot leave the guard set for this thread.
            RECORDING_GENERATED_LOOT.remove();
        }
    }

    /** Tags a stack taken from a remembered generated container. */
    public static boolean recordGeneratedContainerTake(class_1799 stack, class_1263 inventory) {
        ContainerOrigin origin = GENERATED_CONTAINERS.get(inventory);
        // Returns true whenever the container is remembered, even if recordGeneratedLoot leaves
        // the stack as it is.
        if (origin == null) return false;
        recordGeneratedLoot(stack, origin);
        return true;
    }

    /** Remembers the container as generated and tags the given stacks with its origin. */
    public static void recordGeneratedContainerLoot(class_1263 inventory, String structureName,
            class_2338 sourcePos, List<class_1799> stacks) {
        // With non-null inventory and position, the put below always happens, so the lookup that
        // follows finds the origin just stored.
        if (inventory == null || sourcePos == null || stacks == null || stacks.isEmpty()) return;
        rememberGeneratedContainer(inventory, structureName, sourcePos);
        ContainerOrigin origin = GENERATED_CONTAINERS.get(inventory);
        if (origin == null) return;
        for (class_1799 stack : stacks) recordGeneratedLoot(stack, origin);
    }

    /** Tags a stack taken from a lootable container. */
    public static boolean recordLootableContainerTake(class_1799 stack, class_1263 inventory) {
        // Delegates directly to recordLootableContainerStack.
        return recordLootableContainerStack(stack, inventory);
    }

    /** Tags a stack from a chest minecart with where it was looted. */
    public static boolean recordChestMinecartStack(class_1799 stack, class_1297 minecart) {
        // Only class_1693 minecarts in a class_3218 world qualify.
        if (stack.method_7960() || !(minecart instanceof class_1693)
                || !(minecart.method_37908() instanceof class_3218 world)) return false;
        // Stacks with any real history entry are not relabelled.
        if (!hasOnlyFallbackHistory(stack)) return false;

        class_2338 position = minecart.method_24515();
        String source = structureNameAt(world, position);
        // Without a structure the loot table path decides the label: "chests/abandoned_mineshaft"
        // gives "Mineshaft", other paths go through readableLootTableSource.
        if (source == null && minecart instanceof class_8934 lootable && lootable.method_54869() != null) {
            String lootPath = lootable.method_54869().method_29177().method_12832();
            source = lootPath.contains("abandoned_mineshaft") ? "Mineshaft" : readableLootTableSource(lootPath);
        }
        // Falls back to the minecart's own name when neither source gives a label.
        if (source == null || source.isBlank()) source = minecart.method_5477().getString();
        HistoryEntry entry = new HistoryEntry("Looted", source, System.currentTimeMillis(),
                "", position.method_10263(), position.method_10264(), position.method_10260());
        setHistories(stack, copiesOf(entry, stack.method_7947()));
        return true;
    }

    /** Tags every stack in a chest minecart's inventory. */
    public static void recordChestMinecartContents(class_1297 minecart) {
        // Non-inventory entities are skipped; each slot is tagged through
        // recordChestMinecartStack.
        if (!(minecart instanceof class_1263 inventory)) return;
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            recordChestMinecartStack(inventory.method_5438(slot), minecart);
        }
    }

    public static boolean recordLootableContainerStack(class_1799 stack, class_1263 inventory) {
        // Only class_8934 inventories holding stacks with placeholder-only histories are tagged.
        if (!(inventory instanceof class_8934) || stack.method_7960()
                || !hasOnlyFallbackHistory(stack)) return false;

        class_2338 pos = null;
        String fallback = "Container";
        // Block-entity containers are labelled by the structure they sit in, or else by their
        // block name.
        if (inventory instanceof class_2586 blockEntity && blockEntity.method_10997() instanceof class_3218 world) {
            pos = blockEntity.method_11016();
            String structure = structureNameAt(world, pos);
            fallback = structure == null
                    ? blockEntity.method_11010().method_26204().method_9518().getString() : structure;
        } else if (inventory instanceof class_1297 entity && entity.method_37908() instanceof class_3218 entityWorld) {
            pos = entity.method_24515();
            String structure = structureNameAt(entityWorld, pos);
            fallback = structure == null ? entity.method_5477().getString() : structure;
            // For entity containers a mineshaft loot table overrides even a found structure, while
            // other "chests/" tables apply only when no structure was found.
            if (inventory instanceof class_8934 lootable && lootable.method_54869() != null) {
                String lootPath = lootable.method_54869().method_29177().method_12832();
                if (lootPath.contains("abandoned_mineshaft")) fallback = "Mineshaft";
                else if (structure == null && lootPath.startsWith("chests/")) {
                    fallback = readableLootTableSource(lootPath);
                }
            }
        }

        // A container that is neither a block entity nor an entity in a class_3218 world is
        // labelled "Container" at 0, 0, 0.
        int x = pos == null ? 0 : pos.method_10263();
        int y = pos == null ? 0 : pos.method_10264();
        int z = pos == null ? 0 : pos.method_10260();
        HistoryEntry entry = new HistoryEntry("Looted", fallback, System.currentTimeMillis(), "", x, y, z);
        setHistories(stack, copiesOf(entry, stack.method_7947()));
        return true;
    }

    private static String readableLootTableSource(String path) {
        // Splits on runs of "/" and "_" and drops "chests", so "chests/simple_dungeon" becomes
        // "Simple Dungeon".
        return Arrays.stream(path.split("[/_]+"))
                .filter(part -> !part.equals("chests") && !part.isBlank())
                .map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1))
                .collect(Collectors.joining(" "));
    }

    private static void recordGeneratedLoot(class_1799 stack, ContainerOrigin origin) {
        // Skips stacks whose history has any non-placeholder entry.
        if (stack.method_7960() || !hasOnlyFallbackHistory(stack)) return;
        HistoryEntry entry = new HistoryEntry("Looted", origin.structureName(), System.currentTimeMillis(),
                "", origin.x(), origin.y(), origin.z());
        setHistories(stack, copiesOf(entry, stack.method_7947()));
    }

    /**
     * True for an empty history, or when each entry is a padding placeholder or an "Acquired" /
     * "Added to inventory" entry, so only such stacks may be relabelled as loot.
     */
    private static boolean hasOnlyFallbackHistory(class_1799 stack) {
        List<HistoryEntry> histories = getHistories(stack);
        if (histories.isEmpty()) return true;
        return histories.stream().allMatch(entry ->
                "History unavailable".equals(entry.originDetail())
                || ("Acquired".equals(entry.originType()) && "Added to inventory".equals(entry.originDetail())));
    }

    /**
     * Where a remembered container was generated: its structure label and block coordinates.
     */
    private record ContainerOrigin(String structureName, int x, int y, int z) {}
}
