package net.minecraft;

/** Stand-in for the game's drawable. */
public interface class_4068 {
}
