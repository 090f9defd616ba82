package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for the game's button, and its builder. */
public class class_4185 implements class_4068 {

    private final class_2561 label;
    private final Consumer<class_4185> onPress;
    private int width = 150, x, y;

    private class_4185(class_2561 label, Consumer<class_4185> onPress) {
        this.label = label;
        this.onPress = onPress;
    }

    public static class_4185 method_46430(class_2561 label, Consumer<class_4185> onPress) {
        return new class_4185(label, onPress);
    }

    public class_4185 method_46432(int width) {
        this.width = width;
        return this;
    }

    /**
     * Returns itself; the game's builder makes a separate button here.
     */
    public class_4185 method_46431() {
        return this;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void press() {
        onPress.accept(this);
    }

    @Override
    public String toString() {
        return "button " + label + " " + width + " " + x + " " + y;
    }
}
