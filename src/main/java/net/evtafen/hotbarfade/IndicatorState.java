/*
 * Per-slot fade timers: mark records the current time for a slot, and getAlpha turns the time
 * elapsed since then into opacity.
 */
package net.evtafen.hotbarfade;

import java.util.HashMap;
import java.util.Map;

public class IndicatorState {

    private static final Map<Integer, Long> slotFlashMap = new HashMap<>();
    private static final long FADE_MS = 250;

    public static void mark(int slot) {
        slotFlashMap.put(slot, System.currentTimeMillis());
    }

    public static float getAlpha(int slot) {
        Long start = slotFlashMap.get(slot);
        if (start == null) return 0f;

        long elapsed = System.currentTimeMillis() - start;

        if (elapsed >= FADE_MS) {
            slotFlashMap.remove(slot);
            return 0f;
        }

        // The opacity falls linearly from 1 to 0, so 100 ms gives 1 − 100/250 = 0.6.
        return 1f - (float) elapsed / FADE_MS;
    }
}
