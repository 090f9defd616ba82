package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's screen. */
public class class_437 {

    public final class_2561 title;
    public final List<class_4068> drawables = new ArrayList<>();
    public int field_22789;
    public int field_22790;
    protected final class_327 field_22793 = new class_327();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    protected void init() {
    }

    protected <T extends class_4068> T method_37063(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    /**
     * Draws nothing, not even widgets, unlike the game's screen.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
