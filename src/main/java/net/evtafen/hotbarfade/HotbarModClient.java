/*
 * Client entry point. It loads the config, writes it straight back, registers the mod's sound, and
 * then registers the /cooldowntweaks indicator on|off client command with a /cdtweaks alias. The
 * command sets CooldownConfig.indicatorEnabled, saves it at once, and reports the outcome through
 * sendFeedback.
 */
package net.evtafen.hotbarfade;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class HotbarModClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {

        // Load config (safe)
        try {
            CooldownConfig.load();
        } catch (Throwable ignored) {}

        // Ensure file exists
        try {
            // Saving right after loading rewrites the file with the parsed value, so a stored
            // "yes" comes back as false.
            CooldownConfig.save();
        } catch (Throwable ignored) {}

        // Registers the sound event that the hotbar mixin plays when a slot's cooldown ends.
        ModSounds.register();

        // Register commands
        registerCommands();
    }


    private void registerCommands() {

        // The alias below redirects to the node returned by getChild("cooldowntweaks"), so the
        // cooldowntweaks tree has to be registered first in this callback.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {

            // /cooldowntweaks
            dispatcher.register(
                    ClientCommandManager.literal("cooldowntweaks")

                            .then(ClientCommandManager.literal("indicator")

                                    .then(ClientCommandManager
                                            .argument("state", StringArgumentType.string())

                                            .suggests((ctx, builder) -> {

                                                // Suggestions use case-insensitive prefix matching:
                                                // empty input or "o" offers both words, and "of"
                                                // offers only off.
                                                String r = builder.getRemaining().toLowerCase();

                                                if ("on".startsWith(r)) builder.suggest("on");
                                                if ("off".startsWith(r)) builder.suggest("off");

                                                return builder.buildFuture();
                                            })

                                            .executes(ctx -> {

                                                // StringArgumentType.string() also accepts a quoted
                                                // word, and the comparisons below ignore case, so
                                                // "ON" enables the indicator.
                                                String raw =
                                                        StringArgumentType.getString(ctx, "state");

                                                boolean enable = raw.equalsIgnoreCase("on");
                                                boolean disable = raw.equalsIgnoreCase("off");

                                                if (!enable && !disable) {

                                                    sendFeedback("Usage: /cooldowntweaks indicator on/off");
                                                    // Returning 0 reports failure to Brigadier, and the
                                                    // config stays untouched.
                                                    return 0;
                                                }

                                                CooldownConfig.indicatorEnabled = enable;
                                                // Saved immediately, so the choice survives a
                                                // restart without a separate save step.
                                                CooldownConfig.save();

                                                sendFeedback(
                                                        "Cooldown indicator "
                                                                + (enable ? "enabled" : "disabled")
                                                );

                                                return 1;
                                            })
                                    )
                            )
            );


            // /cdtweaks (alias)
            dispatcher.register(
                    ClientCommandManager.literal("cdtweaks")
                            .redirect(
                                    dispatcher.getRoot()
                                            .getChild("cooldowntweaks")
                            )
            );
        });
    }


    private void sendFeedback(String msg) {

        class_310 mc = class_310.method_1551();

        // When field_1724 is null the message is silently dropped, which is the same guard the
        // mixin uses before reading player data.
        if (mc.field_1724 != null) {
            mc.field_1705
                    .method_1743()
                    .method_1812(class_2561.method_43470(msg));
        }
    }
}
