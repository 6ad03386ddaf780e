// Stand-in for the game's registry access handed to command callbacks; nothing here reads it.
package net.minecraft;

public class class_7157 {
}
