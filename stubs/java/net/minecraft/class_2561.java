package net.minecraft;

/** Stand-in for the game's Text: a piece of chat or tooltip text. */
public interface class_2561 {
    String getString();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }
}
