package net.minecraft;

/** Stand-in for the game's direct connect screen. */
public class class_420 extends class_437 {

    private class_342 field_2463;

    /**
     * Takes no parent, unlike the game's screen.
     */
    public class_420() {
        super(class_2561.method_43470("Direct Connect"));
    }

    @Override
    protected void init() {
        field_2463 = method_37063(new class_342(field_22793, 0, 0, 200, 20, class_2561.method_43470("Server Address")));
    }
}
