package net.minecraft;

/** Stand-in for the game's loot context parameter: a typed key. */
public record class_169<T>(String name) {
}
