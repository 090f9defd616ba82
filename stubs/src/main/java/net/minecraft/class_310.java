package net.minecraft;

/** Stand-in for the game client. */
public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_437 screen;
    public class_1132 server;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1132 method_1576() {
        return server;
    }

    /**
     * Fixed 480 by 270 size; the game uses its window size and accepts null.
     */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        screen.field_22789 = 480;
        screen.field_22790 = 270;
        screen.drawables.clear();
        screen.init();
    }
}
