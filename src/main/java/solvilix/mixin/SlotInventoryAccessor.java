/*
 * Exposes the "inventory" field of class_1735 as a class_1263 through a generated accessor method.
 */
package solvilix.mixin;

import net.minecraft.class_1263;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1735.class)
public interface SlotInventoryAccessor {
    @Accessor("inventory")
    class_1263 itemhistory$getInventory();
}
