package net.evtafen.hotbarfade.mixin.hotbar;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * These bars draw whether or not indicatorEnabled is set.
 */
@Mixin(class_329.class)
public abstract class HotbarExponentialCooldownCenteredMixin {

    private static final int BAR_HEIGHT = 4;
    private static final int BAR_MAX_WIDTH = 18;
    private static final int SLOT_SIZE = 20;

    // exponent for width shaping
    private static final double EXPONENT = 0.65;

    // background semi-transparent dark gray (ARGB)
    private static final int BG_COLOR = 0x66222222; // 40% opaque dark gray

    // position adjustments
    private static final int ICON_Y_OFFSET = 34; // bars rendered at slotYTop - OFFSET

    // colors (base and target)
    private static final int R_R = 0xFF, R_G = 0x4C, R_B = 0x4C; // red
    private static final int G_R = 0x3E, G_G = 0xE8, G_B = 0x6E; // green

    @Inject(method = "method_1759", at = @At("TAIL"))
    private void renderExponentialCentered(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) return;

        var player = mc.field_1724;
        float partialTicks = 0f;

        int screenWidth = mc.method_22683().method_4486();
        int screenHeight = mc.method_22683().method_4502();
        int hotbarLeft = screenWidth / 2 - 91;
        int slotYTop = screenHeight - 22;

        for (int i = 0; i < 9; i++) {
            var stack = player.method_31548().method_5438(i);
            if (stack == null || stack.method_7960()) continue;

            float progress;
            // A failing progress call skips only that slot.
            try {
                progress = mc.field_1724.method_7357().method_7905(stack, partialTicks);
            } catch (Throwable t) {
                continue;
            }

            if (progress <= 0f) continue;

            // inverted cooldown progress, clamped to 0..1
            float remaining = 1f - progress;
            // Slots whose progress is not above zero were skipped earlier, so remaining is always
            // below 1 here.
            remaining = Math.max(0f, Math.min(1f, remaining));

            // exponential width shaping
            double shaped = Math.pow(remaining, EXPONENT);

            // alpha depends ONLY on remaining
            // Alpha reaches full at remaining 0.6 and never drops below 18; remaining 0.3 gives
            // 0.5^0.9 ≈ 0.536, so alpha is 137.
            float alphaColorFactor = (float)(remaining / 0.6); // ramp up until remaining=0.6
            alphaColorFactor = Math.max(0f, Math.min(1f, alphaColorFactor));
            alphaColorFactor = (float)Math.pow(alphaColorFactor, 0.9);
            int alpha = Math.max(18, Math.round(255f * alphaColorFactor));

            // skip drawing when remaining is near zero
            if (remaining <= 0.02f) continue;

            // color interpolation based only on remaining (so color transitions with cooldown only)
            double tcol = remaining;
            // Remaining 1 gives the G_ colour and 0 the R_ colour; at 0.5, red is (62 + 255) / 2
            // rounded, which is 0x9F.
            int r = (int) Math.round((G_R * tcol) + (R_R * (1.0 - tcol)));
            int g = (int) Math.round((G_G * tcol) + (R_G * (1.0 - tcol)));
            int b = (int) Math.round((G_B * tcol) + (R_B * (1.0 - tcol)));

            // Alpha stays within 18 to 255, and each channel is clamped, so no field spills into
            // the next byte.
            int color = (alpha << 24) | (clamp8(r) << 16) | (clamp8(g) << 8) | clamp8(b);

            // compute slot geometry
            int slotX = hotbarLeft + i * SLOT_SIZE;
            // Starting 2 pixels in and spanning 18, the bar ends at the next slot's left edge.
            int bx0 = slotX + 1 + 1; // leave 1px border
            // This matches ICON_Y_OFFSET in HotbarCooldownIndicatorMixin, so both draw at the same
            // height.
            int by0 = slotYTop - ICON_Y_OFFSET;
            int bx1 = bx0 + BAR_MAX_WIDTH;
            int by1 = by0 + BAR_HEIGHT;

            // core width, growing from the left edge
            // Width is 18 × remaining^0.65, so remaining 0.5 gives 0.637 and rounds to 11 pixels.
            int barW = Math.max(0, (int) Math.round(BAR_MAX_WIDTH * shaped));
            int activeX1 = bx0 + barW;

            // draw background strip (full area)
            context.method_25294(bx0, by0, bx1, by1, BG_COLOR);

            // The background is drawn before this check, so an empty strip still shows.
            if (barW <= 0) continue;

            // core rendering: simple solid fill (no per-pixel gradient) — cheap
            context.method_25294(bx0, by0, activeX1, by1, color);

            // subtle brighter right-edge to suggest leading spark (1px)
            int edgeR = Math.min(255, (int)Math.round(clamp8(r) * 1.2));
            int edgeG = Math.min(255, (int)Math.round(clamp8(g) * 1.2));
            int edgeB = Math.min(255, (int)Math.round(clamp8(b) * 1.2));
            // The edge is the fill's rightmost pixel, 1.2 times brighter per channel and capped at
            // 255.
            int edgeColor = (alpha << 24) | (edgeR << 16) | (edgeG << 8) | edgeB;
            // ensure edge is within active bounds
            context.method_25294(Math.max(activeX1 - 1, bx0), by0, Math.min(activeX1, bx1), by1, edgeColor);
        }
    }

    /**
     * Keeps a colour channel within 0 to 255 before it is shifted into place.
     */
    private static int clamp8(int v) {
        if (v < 0) return 0;
        if (v > 255) return 255;
        return v;
    }
}
