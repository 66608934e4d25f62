package net.minecraft;

/** Stand-in for the game's Biome; worlds name biomes by key only. */
public class class_1959 {
}
