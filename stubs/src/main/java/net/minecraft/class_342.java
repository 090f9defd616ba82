package net.minecraft;

/** Stand-in for the game's text field. */
public class class_342 implements class_4068 {

    private final class_2561 name;
    private String text = "";

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 name) {
        this.name = name;
    }

    /**
     * No 32-character default cap, unlike the game's field.
     */
    public void method_1852(String text) {
        this.text = text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    public String toString() {
        return "field " + name + ": " + text;
    }
}
