/*
 * Loads the settings once, on the first get(), and gives every later caller the same mutable
 * object; the lock stops two first calls from both loading it.
 */
package de.talnerel.p2p.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

/** Settings from config/p2p.json in the game directory, written with defaults when missing. */
public class P2PYACLConfig {

    private static final Path PATH = Path.of("config", "p2p.json");
    private static P2PYACLConfig instance;

    public GameMode lanGameMode = GameMode.SURVIVAL;
    public boolean allowCheatsInLANWorld;
    public int localServerPort = 25565;

    public static synchronized P2PYACLConfig get() {
        if (instance == null) {
            try {
                if (Files.exists(PATH)) {
                    // Keys missing from the file keep their field defaults, because Gson builds
                    // the object with its no-argument constructor.
                    instance = new Gson().fromJson(Files.readString(PATH), P2PYACLConfig.class);
                } else {
                    // Assigned before writing, so if the write fails the exception escapes but
                    // later calls get these defaults without retrying.
                    instance = new P2PYACLConfig();
                    Files.createDirectories(PATH.getParent());
                    Files.writeString(PATH, new GsonBuilder().setPrettyPrinting().create().toJson(instance));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public enum GameMode {
        SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

        public final String name = name().toLowerCase(Locale.ROOT);
    }
}
