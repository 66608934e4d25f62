package net.minecraft.client.main;

import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * Stand-in for the game's start, as the example: the loader agent has already loaded the mod. A
 * player picks up diamonds lying on the ground, and the tooltip of the picked-up stack is printed.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        class_3218 world = new class_3218();
        class_1657 player = new class_1657(world, "Steve");
        class_1542 item = new class_1542(world, 12.5, 64, -3.5, new class_1799(new class_1792("Diamond", 64), 3));
        world.method_8649(item);
        item.method_5694(player);
        class_1799 stack = player.method_31548().method_5438(0);
        for (class_2561 line : stack.method_7950(class_1792.class_9635.field_51353, player, class_1836.field_41070)) {
            System.out.println(line.getString());
        }
    }
}
