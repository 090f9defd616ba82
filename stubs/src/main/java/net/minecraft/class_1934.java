package net.minecraft;

import java.util.List;

/** Stand-in for the game's game modes. */
public enum class_1934 {
    field_9215, field_9220, field_9216, field_9219;

    public String method_15434() {
        return List.of("survival", "creative", "adventure", "spectator").get(ordinal());
    }
}
