// Stand-in for Minecraft's Minecraft, the client: its player, level, font, screen, renderers and the sounds it plays.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import host.Game;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    public final Window window = new Window(640, 360);
    public Screen screen;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * A null screen just closes here, whereas the game's setScreen opens the title screen when
     * there is no level, or the death screen when the player is dead.
     */
    public void m_91152_(Screen screen) {
        this.screen = screen;
        if (screen == null) return;
        screen.init(this, window.m_85445_(), window.m_85446_());
        Game.print("[screen] " + screen.getTitle().getString());
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** Plays a sound: it passes through PlaySoundEvent, and the sound it ends with is heard. */
    public void play(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
        SoundInstance instance = new SimpleSoundInstance(sound.m_11660_(), source, volume, pitch, RandomSource.m_216327_(), false, 0,
                SoundInstance.Attenuation.LINEAR, x, y, z, false);
        PlaySoundEvent event = new PlaySoundEvent(instance.m_7904_().m_135815_(), instance);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance heard = event.getSound();
        if (heard != null) Game.print("[sound] " + heard.m_7904_() + " " + heard.m_8070_().getName());
    }
}
