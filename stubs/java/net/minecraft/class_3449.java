package net.minecraft;

/** Stand-in for the game's StructureStart: a structure placed over a box of blocks. */
public record class_3449(class_3195 method_16656, class_2338 min, class_2338 max) {
    public boolean method_16657() {
        return true;
    }

    boolean contains(class_2338 pos) {
        return pos.method_10263() >= min.method_10263() && pos.method_10263() <= max.method_10263()
                && pos.method_10264() >= min.method_10264() && pos.method_10264() <= max.method_10264()
                && pos.method_10260() >= min.method_10260() && pos.method_10260() <= max.method_10260();
    }
}
