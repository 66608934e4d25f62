package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for the game's StructureAccessor: the structures placed in a world. */
public class class_5138 {
    public final List<class_3449> starts = new ArrayList<>();

    public class_3449 method_41413(class_2338 pos, Predicate<class_3195> predicate) {
        for (class_3449 start : starts) {
            if (start.contains(pos) && predicate.test(start.method_16656())) return start;
        }
        return null;
    }
}
