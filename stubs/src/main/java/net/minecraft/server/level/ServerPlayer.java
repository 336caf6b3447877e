// Stand-in for Minecraft's ServerPlayer: what it is told is printed, as the player would see or hear it.
package net.minecraft.server.level;

import host.Game;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();

    public ServerPlayer(ServerLevel level, Inventory inventory) {
        super(level, inventory);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /** An operator's source: permission level 4. */
    public CommandSourceStack createCommandSourceStack() {
        // Always level 4 here; Minecraft gives the player's own operator level, 0 for a player who
        // is not one.
        return new CommandSourceStack(this, 4);
    }

    @Override
    public void m_213846_(Component message) {
        Game.print("[chat] " + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        Game.print((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Played on the one local client here, where Minecraft sends the sound to this player's
        // client alone.
        Minecraft.m_91087_().play(sound, source, m_20185_(), m_20186_(), m_20189_(), volume, pitch);
    }

    @Override
    public boolean m_7292_(MobEffectInstance effect) {
        boolean added = super.m_7292_(effect);
        if (added) Game.print("[effect] " + effect.getEffect().getDisplayName().getString() + " " + effect.m_19557_());
        return added;
    }
}
