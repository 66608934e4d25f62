package net.minecraft;

/** Stand-in for the game's Item: a name and how many stack together. */
public class class_1792 {
    public final String name;
    public final int maxCount;

    public class_1792(String name, int maxCount) {
        this.name = name;
        this.maxCount = maxCount;
    }

    /** Stand-in for Item.TooltipContext. */
    public interface class_9635 {
        class_9635 field_51353 = new class_9635() {};
    }
}
