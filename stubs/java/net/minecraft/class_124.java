package net.minecraft;

/** Stand-in for the game's Formatting: the colours and styles the mod uses. */
public enum class_124 {
    field_1054, // yellow
    field_1060, // green
    field_1063, // dark gray
    field_1067, // bold
    field_1075, // aqua
    field_1076, // light purple
    field_1080  // gray
}
