// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;

public class DamageSources {
    private static final DamageSource MAGIC = new DamageSource("magic");

    public DamageSource m_269425_() {
        return MAGIC;
    }
}
