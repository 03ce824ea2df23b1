// Stand-in for the game's render tick counter, which the mod takes and does not read.
package net.minecraft;

public class class_9779 {
}
