package net.minecraft;

/** Stand-in for the game's join packet. */
public class class_2678 {
}
