/*
 * Runs at the end of class_329.method_1759 and checks all nine hotbar slots on each call. It looks
 * for the moment a slot's cooldown progress drops from above zero to zero. That moment marks the
 * slot in IndicatorState and plays ModSounds.COOLDOWN_POP. Afterwards a red disc with a white
 * exclamation mark is drawn above the slot until IndicatorState's fade reaches zero. lastProgress
 * carries each slot's previous progress between calls, and the config flag turns the whole
 * behaviour off.
 */
package net.evtafen.hotbarfade.mixin.hotbar;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;
import net.evtafen.hotbarfade.CooldownConfig;
import net.evtafen.hotbarfade.IndicatorState;
import net.evtafen.hotbarfade.ModSounds;

import java.util.Arrays;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class HotbarCooldownIndicatorMixin {

    private static final int SLOT_SIZE = 20;
    private static final int ICON_Y_OFFSET = 34;

    /**
     * A static array shared by every instance, indexed by hotbar slot 0 to 8.
     */
    private static final float[] lastProgress = new float[9];

    @Inject(method = "method_1759", at = @At("TAIL"))
    private void renderIndicator(class_332 ctx, class_9779 tickCounter, CallbackInfo ci) {

        // While disabled, lastProgress is cleared, so a cooldown that ended meanwhile does not
        // flash after re-enabling.
        if (!CooldownConfig.indicatorEnabled) {
            Arrays.fill(lastProgress, 0.0f);
            return;
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        var player = mc.field_1724;
        // A partial tick of 0 is passed to method_7905 rather than anything taken from
        // tickCounter.
        float partialTicks = 0;

        int sw = mc.method_22683().method_4486();
        int sh = mc.method_22683().method_4502();

        // For example, with sw = 480 and sh = 270, hotbarLeft is 149 and slotY is 248, so slot 3
        // gets slotX 209, cx 219 and cy 214.
        int hotbarLeft = sw / 2 - 91;
        int slotY = sh - 22;

        for (int i = 0; i < 9; i++) {

            var stack = player.method_31548().method_5438(i);
            if (stack == null || stack.method_7960()) {
                // Resetting on an empty slot means an item removed mid-cooldown never triggers the
                // pop.
                lastProgress[i] = 0.0f;
                continue;
            }

            float progress =
                    mc.field_1724.method_7357().method_7905(stack, partialTicks);

            float prev = lastProgress[i];

            // Only trigger ONCE when cooldown ends
            if (prev > 0.0f && progress <= 0.0f) {
                // This fires only on the first call after the cooldown ends, because later calls
                // see prev stored as 0.
                IndicatorState.mark(i);

                // Play notification sound
                mc.field_1724.method_56078(ModSounds.COOLDOWN_POP);
            }

            lastProgress[i] = progress;

            // Called for every occupied slot, so it also clears entries whose fade has finished.
            float alpha = IndicatorState.getAlpha(i);
            if (alpha <= 0.0f) continue;

            int slotX = hotbarLeft + i * SLOT_SIZE;
            int cx = slotX + 10;
            int cy = slotY - ICON_Y_OFFSET;

            drawExclamation(ctx, cx, cy, alpha);
        }
    }

    private void drawExclamation(class_332 ctx, int cx, int cy, float alpha) {

        // The opacity becomes the top byte, so 0.6 gives 153 (0x99) and red becomes 0x99FF0000.
        int alphaBits = ((int)(alpha * 255f)) << 24;
        int red = alphaBits | 0xFF0000;
        int white = alphaBits | 0xFFFFFF;

        int r = 5;

        // Outer circle
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                // Points with dx² + dy² ≤ 25 form the disc, and each point also fills the pixel to
                // its right. The disc therefore spans x from cx−5 to cx+6 (12 pixels) and is 11
                // rows tall.
                if (dx * dx + dy * dy <= r * r) {
                    ctx.method_25294(cx + dx, cy + dy, cx + dx + 1, cy + dy + 1, red);
                    ctx.method_25294(cx + dx + 1, cy + dy, cx + dx + 2, cy + dy + 1, red);
                }
            }
        }

        // "!" stem (thicker)
        for (int dy = -3; dy <= 1; dy++) {
            // The stem is 2 pixels wide and covers rows cy−3 to cy+1. Row cy+2 stays red as a gap,
            // and the dot goes on row cy+3.
            ctx.method_25294(cx, cy + dy, cx + 2, cy + dy + 1, white);
        }

        // "!" dot (smaller)
        ctx.method_25294(cx, cy + 3, cx + 2, cy + 4, white);
    }
}
