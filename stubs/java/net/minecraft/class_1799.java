package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

/** Stand-in for the game's ItemStack: a count of one item with its data components. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    /**
     * Holds only components set on this stack; the game's ItemStack also reports the item's
     * default components.
     */
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * Gives null for an empty stack, where the game's ItemStack gives the air item.
     */
    public class_1792 method_7909() {
        return method_7960() ? null : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int method_7914() {
        return item == null ? 64 : item.maxCount;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : method_46651(count);
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public class_1799 method_7971(int amount) {
        int moved = Math.min(amount, method_7947());
        class_1799 split = method_46651(moved);
        method_7934(moved);
        return split;
    }

    /**
     * Ignores components; the game's ItemStack shows a custom name component when one is set.
     */
    public class_2561 method_7964() {
        return class_2561.method_43470(item == null ? "Air" : item.name);
    }

    public boolean method_57826(class_9331<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57381(class_9331<? extends T> type) {
        return (T) components.remove(type);
    }

    public static boolean method_31577(class_1799 first, class_1799 second) {
        if (first.method_7909() != second.method_7909()) return false;
        return first.method_7960() && second.method_7960() || Objects.equals(first.components, second.components);
    }

    /** Builds the tooltip: the item's name, then the lines of every tooltip callback. */
    public List<class_2561> method_7950(class_1792.class_9635 context, class_1657 player, class_1836 type) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, context, type, lines);
        return lines;
    }

    @Override
    public String toString() {
        return count + " " + (item == null ? "Air" : item.name);
    }
}
