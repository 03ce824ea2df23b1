// Stand-in for Fabric API's client command builders.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.tree.CommandNode;

/**
 * Returns command nodes directly, where Fabric API returns argument builders.
 */
public final class ClientCommandManager {

    public static CommandNode literal(String name) {
        return new CommandNode(name, null);
    }

    public static CommandNode argument(String name, StringArgumentType type) {
        return new CommandNode(name, type);
    }
}
