// Stand-in for Minecraft's ParticleTypes: the particles the mod uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123755_ = new ParticleOptions();
    public static final ParticleOptions f_123762_ = new ParticleOptions();
    public static final ParticleOptions f_123810_ = new ParticleOptions();
    public static final ParticleOptions f_235898_ = new ParticleOptions();
    public static final ParticleOptions f_235902_ = new ParticleOptions();
}
