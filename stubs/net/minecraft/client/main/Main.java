// Stand-in for the game's main: starts the client entrypoints it is given as Fabric Loader does, fires
// Fabric API's client command event, then plays the lines of standard input (see README.md),
// rendering the hud into a frame after each tick.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public class Main {

    public static void main(String[] args) throws Exception {
        for (String entrypoint : args) {
            Object client = Class.forName(entrypoint).getDeclaredConstructor().newInstance();
            ((ClientModInitializer) client).onInitializeClient();
        }
        CommandDispatcher dispatcher = new CommandDispatcher();
        for (var callback : ClientCommandRegistrationCallback.EVENT) {
            // Passes null where Fabric API passes the registry access of the joined world.
            callback.register(dispatcher, null);
        }

        class_310 mc = class_310.method_1551();
        class_1657 player = mc.field_1724;
        class_332 frame = new class_332(mc.method_4486(), mc.method_4502());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ");
            try {
                if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1));
                } else if (words[0].equals("tab")) {
                    System.out.println(String.join(" ", dispatcher.complete(line.substring(4).replaceFirst("^/", ""))));
                } else if (words[0].equals("give")) {
                    player.slots[Integer.parseInt(words[1])] = new class_1799(words.length > 2 ? words[2] : null);
                } else if (words[0].equals("use")) {
                    player.startCooldown(player.slots[Integer.parseInt(words[1])].item(), Integer.parseInt(words[2]));
                } else if (words[0].equals("tick")) {
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        Thread.sleep(50);
                        player.tick();
                        frame = new class_332(mc.method_4486(), mc.method_4502());
                        // Drawn once a tick with an empty counter; the game draws every frame, and
                        // its counter carries the partial tick.
                        mc.field_1705.method_1759(frame, new class_9779());
                    }
                } else if (words[0].equals("shot")) {
                    ImageIO.write(frame.frame, "png", new File(words[1]));
                }
            } catch (IllegalArgumentException e) {
                mc.field_1705.method_1743().method_1812(class_2561.method_43470(e.getMessage()));
            }
        }
    }
}
