/*
 * Single-constant enum whose fromString returns Bar for every input, null included.
 */
package net.evtafen.hotbarfade;

public enum Mode {
    Bar;

    public static Mode fromString(String s) {
        if (s == null) return Bar;
        return Bar;
    }
}
