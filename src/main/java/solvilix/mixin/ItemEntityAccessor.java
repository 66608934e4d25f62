/*
 * Gives other mixins a generated getter for the item entity's thrower field.
 */
package solvilix.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1542;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1542.class)
public interface ItemEntityAccessor {
	@Accessor("thrower")
	class_1297 itemhistory$getThrower();
}
