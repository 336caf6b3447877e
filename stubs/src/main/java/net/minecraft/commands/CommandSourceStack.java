// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permission;

    /** A null entity is the server console. */
    public CommandSourceStack(Entity entity, int permission) {
        this.entity = entity;
        this.permission = permission;
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public Entity m_81373_() {
        return entity;
    }

    /**
     * Ignores broadcast, which in Minecraft also informs operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        host.Game.print("[feedback] " + message.get().getString());
    }
}
