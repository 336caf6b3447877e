// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel(int maxBuildHeight) {
        super(false, null, maxBuildHeight);
    }

    public void m_8615_(long time) {
        setDayTime(time);
    }

    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
        // Gives back count, whereas Minecraft returns how many players the particles were sent to.
        return count;
    }

    public boolean m_8624_(ServerPlayer player, ParticleOptions particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
        return true;
    }

    /** Event 2 is the hurt animation. */
    public void m_7605_(Entity entity, byte event) {
        if (event == 2 && entity instanceof LivingEntity living) living.hurtTime = 10;
    }
}
