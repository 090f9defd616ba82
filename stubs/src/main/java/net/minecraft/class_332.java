package net.minecraft;

/** Stand-in for the game's draw context. */
public class class_332 {

    public final StringBuilder drawn = new StringBuilder();

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.append(text).append('\n');
    }
}
