// Stand-in for the game's player, merged with its inventory and its item cooldowns: 9 hotbar
// slots, cooldowns per item kept as the game keeps them, and sounds printed one a line.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class class_1657 {

    public final class_1799[] slots = new class_1799[9];

    // Start and end tick of each item's cooldown.
    private final Map<String, int[]> cooldowns = new HashMap<>();
    private int tick;

    public class_1657() {
        Arrays.fill(slots, new class_1799(null));
    }

    public class_1657 method_31548() {
        return this;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public class_1657 method_7357() {
        return this;
    }

    public float method_7905(class_1799 stack, float partial) {
        int[] cooldown = cooldowns.get(stack.item());
        if (cooldown == null) return 0;
        float progress = (cooldown[1] - (tick + partial)) / (cooldown[1] - cooldown[0]);
        return Math.max(0, Math.min(1, progress));
    }

    public void startCooldown(String item, int ticks) {
        cooldowns.put(item, new int[] {tick, tick + ticks});
    }

    public void tick() {
        tick++;
        cooldowns.values().removeIf(cooldown -> cooldown[1] <= tick);
    }

    // As the game's sound manager does, a sound that its namespace's sounds.json lacks is unknown.
    public void method_56078(class_3414 sound) {
        var json = getClass().getClassLoader().getResourceAsStream("assets/" + sound.id().namespace() + "/sounds.json");
        boolean known = json != null
                && new JsonParser().parse(new InputStreamReader(json)).getAsJsonObject().has(sound.id().path());
        System.out.println("sound " + sound.id() + (known ? "" : " (unknown)"));
    }
}
