package net.minecraft;

/** Stand-in for the game's LootContext: one roll of loot from a LootWorldContext. */
public class class_47 {
    private final class_8567 parameters;

    public class_47(class_8567 parameters) {
        this.parameters = parameters;
    }

    public boolean method_300(class_169<?> parameter) {
        return parameters.parameters.containsKey(parameter);
    }

    public <T> T method_65013(class_169<T> parameter) {
        return parameters.method_64968(parameter);
    }

    public class_3218 method_299() {
        return parameters.method_51863();
    }
}
