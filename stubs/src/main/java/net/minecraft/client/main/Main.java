package net.minecraft.client.main;

import java.util.Scanner;

import net.minecraft.*;

/** Stand-in for the game's start. */
public class Main {

    /**
     * Reads click and type commands from standard input instead of starting the game; args are
     * ignored.
     */
    public static void main(String[] args) {
        class_310 client = class_310.method_1551();
        client.method_1507(new class_442());
        print(client.screen);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); print(client.screen)) {
            String[] words = in.nextLine().trim().split(" ", 3);
            if (words.length < 2) continue;
            class_4068 widget = client.screen.drawables.get(Integer.parseInt(words[1]));
            if (widget instanceof class_4185 button && words[0].equals("click")) button.press();
            if (widget instanceof class_342 field && words[0].equals("type")) field.method_1852(words.length > 2 ? words[2] : "");
        }
        System.exit(0);
    }

    private static void print(class_437 screen) {
        System.out.println("== " + screen.title);
        for (int i = 0; i < screen.drawables.size(); i++) System.out.println(i + ": " + screen.drawables.get(i));
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        System.out.print(context.drawn);
    }
}
