/*
 * Mixin into class_1693 that ties item history to a structure or loot source. When a loot table is
 * set, or is still present when a stack is read, the object's block position and a source name go
 * to ItemHistory.rememberGeneratedContainer. After each stack read, the returned stack is recorded
 * through ItemHistory. The structure name found at the position wins over a name built from the
 * loot table id.
 */
package solvilix.mixin;

import solvilix.ItemHistory;

import java.util.Arrays;
import java.util.stream.Collectors;

import net.minecraft.class_1693;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_8934;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1693.class)
public abstract class StorageMinecartHistoryMixin {
    @Inject(method = "setLootTable", at = @At("HEAD"))
    private void itemhistory$rememberMinecartLootSource(class_5321<class_52> lootTable, long lootSeed, CallbackInfo ci) {
        // A null loot table gives no source to remember, so nothing is stored.
        if (lootTable == null) {
            return;
        }
        class_1693 self = (class_1693) (Object) this;
        // History is only kept in a class_3218 world, which structureNameAt needs as its argument.
        if (!(self.method_37908() instanceof class_3218 world)) {
            return;
        }
        class_2338 position = self.method_24515();
        String structure = ItemHistory.structureNameAt(world, position);
        // With no structure at the position, the loot table path gives the name, for example
        // "chests/foo_bar" becomes "Foo Bar".
        if (structure == null) {
            structure = readableLootSource(lootTable.method_29177());
        }
        ItemHistory.rememberGeneratedContainer(self, structure, position);
    }

    @Inject(method = "getStack", at = @At("HEAD"))
    private void itemhistory$rememberBeforeLazyMinecartLoot(int slot, CallbackInfoReturnable<class_1799> cir) {
        class_1693 self = (class_1693) (Object) this;
        // Both the class_8934 view and a class_3218 world are needed, since method_54869 comes
        // only from the former.
        if (!(self instanceof class_8934 lootable) || !(self.method_37908() instanceof class_3218 world)) {
            return;
        }
        class_5321<class_52> lootTable = lootable.method_54869();
        if (lootTable == null) {
            return;
        }
        class_2338 position = self.method_24515();
        String structure = ItemHistory.structureNameAt(world, position);
        if (structure == null) {
            structure = readableLootSource(lootTable.method_29177());
        }
        ItemHistory.rememberGeneratedContainer(self, structure, position);
    }

    /**
     * Runs after the body, so it sees the stack actually returned. The lootable record is written
     * only when recordGeneratedContainerTake reports false, never both. Nothing is recorded while
     * the generated loot itself is being recorded, which reads every slot.
     */
    @Inject(method = "getStack", at = @At("RETURN"))
    private void itemhistory$recordReturnedMinecartStack(int slot, CallbackInfoReturnable<class_1799> cir) {
        class_1693 self = (class_1693) (Object) this;
        if (self.method_37908() instanceof class_3218 && !ItemHistory.isRecordingGeneratedLoot()) {
            // The chest stack record is made on every read, apart from the choice between the two
            // records below.
            ItemHistory.recordChestMinecartStack(cir.getReturnValue(), self);
            if (!ItemHistory.recordGeneratedContainerTake(cir.getReturnValue(), self)) {
                ItemHistory.recordLootableContainerStack(cir.getReturnValue(), self);
            }
        }
    }

    // Turns a loot table path like "chests/foo_bar" into a title-cased name such as "Foo Bar".
    private static String readableLootSource(class_2960 lootTable) {
        String path = lootTable.method_12832();
        // Any path containing "abandoned_mineshaft" maps straight to "Mineshaft", skipping the
        // title casing.
        if (path.contains("abandoned_mineshaft")) {
            return "Mineshaft";
        }
        // Splitting on runs of '/' and '_' can leave an empty first part, for example from a
        // leading slash, so blank parts are dropped before charAt(0) is called.
        return Arrays.stream(path.split("[/_]+"))
                .filter(part -> !part.equals("chests") && !part.isBlank())
                .map(part -> Character.toUpperCase(part.charAt(0)) + part.substring(1))
                .collect(Collectors.joining(" "));
    }
}
