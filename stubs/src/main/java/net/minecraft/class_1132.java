package net.minecraft;

/** Stand-in for the game's integrated server. */
public class class_1132 {

    public String openedToLan;

    public void method_3763(class_1934 gameMode, boolean allowCheats, int port) {
        // Only records the call; the game's method opens the server to LAN.
        openedToLan = gameMode.method_15434() + " " + allowCheats + " " + port;
        System.out.println("Opened to LAN: " + openedToLan);
    }
}
