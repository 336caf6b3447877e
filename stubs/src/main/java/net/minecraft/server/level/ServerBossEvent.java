// Stand-in for Minecraft's ServerBossEvent: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;

public class ServerBossEvent {
    private final Set<ServerPlayer> players = new HashSet<>();

    public void m_7706_() {
        players.clear();
    }
}
