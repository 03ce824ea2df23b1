/*
 * Builds the identifier hotbarfade:cooldown_pop and a sound event from it, and register adds that
 * event to class_7923.field_41172 so the hotbar mixin can play COOLDOWN_POP.
 */
package net.evtafen.hotbarfade;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {

    public static final class_2960 COOLDOWN_POP_ID =
            class_2960.method_60655("hotbarfade", "cooldown_pop");

    public static final class_3414 COOLDOWN_POP =
            class_3414.method_47908(COOLDOWN_POP_ID);

    public static void register() {
        class_2378.method_10230(
                class_7923.field_41172,
                COOLDOWN_POP_ID,
                COOLDOWN_POP
        );
    }
}
