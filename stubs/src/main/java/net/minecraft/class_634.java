package net.minecraft;

/** Stand-in for the game's play network handler. */
public class class_634 {

    public void onGameJoin(class_2678 packet) {
    }
}
