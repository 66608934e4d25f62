package net.minecraft;

/** Stand-in for the game's Structure; its id comes from the world's structure registry. */
public class class_3195 {
}
