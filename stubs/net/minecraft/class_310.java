// Stand-in for the game's client, merged with its window: a 427x240 scaled window, the hud and
// the player.
package net.minecraft;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public final class_1657 field_1724 = new class_1657();
    public final class_329 field_1705 = new class_329();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_310 method_22683() {
        return this;
    }

    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
