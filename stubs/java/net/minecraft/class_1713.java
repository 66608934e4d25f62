package net.minecraft;

/** Stand-in for the game's SlotActionType. */
public enum class_1713 {
    field_7790, // pickup
    field_7794, // quick move
    field_7791, // swap
    field_7796, // clone
    field_7795, // throw
    field_7789, // quick craft
    field_7793  // pickup all
}
