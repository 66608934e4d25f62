package net.minecraft;

/** Stand-in for the game's ItemEntity: a stack lying in the world, maybe thrown by someone. */
public class class_1542 extends class_1297 {
    private class_1799 stack;
    private class_1297 field_51580;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(world, "Item");
        method_5814(x, y, z);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    public void method_48349(class_1297 thrower) {
        this.field_51580 = thrower;
    }

    /** A touching player picks the stack up into their inventory. */
    @Override
    public void method_5694(class_1657 player) {
        super.method_5694(player);
        if (!method_37908().method_8608() && player.method_31548().method_7394(stack) && stack.method_7960()) {
            method_37908().entities.remove(this);
        }
    }

    /** Merges with another item entity: the smaller stack goes into the larger one. */
    public void method_6973(class_1542 other) {
        class_1799 otherStack = other.method_6983();
        if (!class_1799.method_31577(stack, otherStack)) return;
        if (otherStack.method_7947() < stack.method_7947()) method_24016(this, stack, other, otherStack);
        else method_24016(other, otherStack, this, stack);
    }

    public static void method_24016(class_1542 targetEntity, class_1799 targetStack, class_1542 sourceEntity, class_1799 sourceStack) {
        int moved = Math.min(targetStack.method_7914() - targetStack.method_7947(), sourceStack.method_7947());
        targetEntity.method_6979(targetStack.method_46651(targetStack.method_7947() + moved));
        sourceStack.method_7934(moved);
        sourceEntity.method_6979(sourceStack);
        if (sourceStack.method_7960()) sourceEntity.method_37908().entities.remove(sourceEntity);
    }
}
