package net.minecraft;

/** Stand-in for the game's RecipeEntry: a recipe, here reduced to the stack it makes. */
public record class_8786<T>(class_1799 result) {
}
