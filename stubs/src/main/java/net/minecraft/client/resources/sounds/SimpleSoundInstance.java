// Stand-in for Minecraft's SimpleSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public record SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random, boolean looping,
        int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative) implements SoundInstance {
    public ResourceLocation m_7904_() { return location; }
    public SoundSource m_8070_() { return source; }
    public float m_7769_() { return volume; }
    public float m_7783_() { return pitch; }
    public double m_7772_() { return x; }
    public double m_7780_() { return y; }
    public double m_7778_() { return z; }
}
