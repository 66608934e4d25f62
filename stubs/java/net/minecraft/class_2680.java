package net.minecraft;

/** Stand-in for the game's BlockState: the state of one block. */
public record class_2680(class_2248 method_26204) {
    public boolean method_27852(class_2248 block) {
        return method_26204 == block;
    }
}
