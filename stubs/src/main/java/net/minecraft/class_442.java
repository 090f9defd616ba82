package net.minecraft;

/** Stand-in for the game's title screen. */
public class class_442 extends class_437 {

    public class_442() {
        super(class_2561.method_43470("Title"));
    }

    @Override
    protected void init() {
        // Starts a server and joins at once; the game's button opens world selection.
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), button -> {
            class_310.method_1551().server = new class_1132();
            new class_634().onGameJoin(new class_2678());
        }).method_46432(200)).method_48229(field_22789 / 2 - 100, field_22790 / 4 + 48);
        method_37063(class_4185.method_46430(class_2561.method_43470("Direct Connect"), button -> class_310.method_1551().method_1507(new class_420()))
                .method_46432(200)).method_48229(field_22789 / 2 - 100, field_22790 / 4 + 72);
    }
}
