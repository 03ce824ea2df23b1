// Stand-in for Fabric API's client command registration event; the client fires it with a new
// dispatcher once the entrypoints have run.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayList;

public interface ClientCommandRegistrationCallback {

    Event EVENT = new Event();

    void register(CommandDispatcher dispatcher, Object registryAccess);

    class Event extends ArrayList<ClientCommandRegistrationCallback> {

        public void register(ClientCommandRegistrationCallback callback) {
            add(callback);
        }
    }
}
