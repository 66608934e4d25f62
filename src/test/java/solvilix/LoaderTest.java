/*
 * Checks that the mod was loaded: its component type is registered under the mod id, a recorded
 * stack shows the history header in its tooltip, the startup message is in the log file, and every
 * mixin listed in the config has been applied. Mixin applies a mixin when a target class loads, so
 * the test loads each listed mixin's targets before it asks Mixin which mixins it has applied.
 */
package solvilix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/** J1: the loader stand-in loaded the mod, applied every mixin and called both entrypoints. */
class LoaderTest {
    @Test
    void loadingTheModRegistersEverythingAndAppliesEveryMixin() throws Exception {
        // The registry must hold this exact instance, not an equal copy.
        assertSame(ItemHistory.ITEM_HISTORY, class_7923.field_49658.method_63535(class_2960.method_60655("item-history-mqif7rx2", "item_history")));
        class_1799 stack = new class_1799(new class_1792("Stone", 64), 1);
        // One entry gives the tooltip its header line, at index 1 after the item name.
        ItemHistory.recordIfMissing(stack, "Mined", "Stone");
        assertEquals("[ Item History ]", stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070).get(1).getString());
        // The log path comes from the simple logger's logFile system property.
        assertTrue(Files.readString(Path.of(System.getProperty("org.slf4j.simpleLogger.logFile")))
                .contains("Initializing item-history-mqif7rx2 with registered item history component"));

        JsonObject config = new JsonParser().parse(new InputStreamReader(
                ClassLoader.getSystemResourceAsStream("item-history-mqif7rx2.mixins.json"))).getAsJsonObject();
        Set<String> listed = new TreeSet<>();
        Set<String> applied = new TreeSet<>();
        for (JsonElement element : config.getAsJsonArray("mixins")) {
            String mixin = "solvilix.mixin." + element.getAsString();
            listed.add(mixin);
            ClassNode node = new ClassNode();
            new ClassReader(ClassLoader.getSystemResourceAsStream(mixin.replace('.', '/') + ".class").readAllBytes()).accept(node, 0);
            // In ASM, an annotation's values alternate name and value, so index 1 is the value of
            // the first attribute, here the @Mixin target list.
            for (Object target : (List<?>) node.invisibleAnnotations.getFirst().values.get(1)) {
                // Loading the target is what makes Mixin apply the listed mixin.
                Class.forName(((Type) target).getClassName());
            }
            // Mixin records an applied mixin on the mixin's own class info.
            for (IMixinInfo info : Mixins.getMixinsForClass(mixin)) applied.add(info.getClassName());
        }
        // Equal sets mean that every listed mixin reported at least one applied record.
        assertEquals(listed, applied);
    }
}
