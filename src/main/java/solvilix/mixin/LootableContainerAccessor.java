/*
 * Gives other code a generated getter for class_2621's lootTable field, typed as a class_5321 of
 * class_52.
 */
package solvilix.mixin;

import net.minecraft.class_2621;
import net.minecraft.class_52;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2621.class)
public interface LootableContainerAccessor {
	@Accessor("lootTable")
	class_5321<class_52> itemhistory$getLootTable();
}
