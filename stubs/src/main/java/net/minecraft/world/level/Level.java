// Stand-in for Minecraft's Level: a flat ground (solid below y=64 unless set otherwise), the blocks set on it
// under its build limit, its entities and its time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks;
    private final List<Entity> entities;
    /** Game time and day time. */
    private final long[] time;
    private final DamageSources damageSources = new DamageSources();
    private final int maxBuildHeight;
    /** The particles shown in this level, counted. */
    public int particles;

    /** A level made with another one shares its blocks, entities and time. */
    protected Level(boolean clientSide, Level shared, int maxBuildHeight) {
        f_46443_ = clientSide;
        this.maxBuildHeight = maxBuildHeight;
        blocks = shared == null ? new HashMap<>() : shared.blocks;
        entities = shared == null ? new ArrayList<>() : shared.entities;
        time = shared == null ? new long[2] : shared.time;
    }

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return time[0]; }
    public long getDayTime() { return time[1]; }
    protected void setDayTime(long dayTime) { time[1] = dayTime; }
    public DamageSources damageSources() { return damageSources; }
    public List<Entity> getEntities() { return entities; }

    public void tickTime() {
        time[0]++;
        time[1]++;
    }

    public float m_46942_(float partialTick) {
        // A plain fraction of the day, 0.75 at day time 0 and 0 at 6000; Minecraft ignores
        // partialTick here and eases the fraction with a cosine.
        double fraction = ((getDayTime() + partialTick) / 24000.0 - 0.25) % 1.0;
        return (float) (fraction < 0 ? fraction + 1 : fraction);
    }

    /** The y above the highest block that can be set. */
    public int m_151558_() { return maxBuildHeight; }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        // Only the upper limit is checked here; Minecraft's Level also refuses positions below the
        // minimum build height.
        if (pos.y() >= maxBuildHeight) return false;
        blocks.put(pos, state);
        return true;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : (pos.y() < 64 ? Blocks.STONE : Blocks.AIR).m_49966_();
    }

    /** The y just above the highest solid block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = m_8055_(new BlockPos(x, 63, z)).m_60804_(this, null) ? 64 : -64;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.x() == x && pos.z() == z && entry.getValue().m_60804_(this, pos)) top = Math.max(top, pos.y() + 1);
        }
        return top;
    }

    /** The top of the first solid block under the given point. */
    public double groundBelow(double x, double y, double z) {
        BlockPos pos = new BlockPos((int) Math.floor(x), (int) Math.floor(y) - 1, (int) Math.floor(z));
        while (pos.y() > -64 && !m_8055_(pos).m_60804_(this, pos)) pos = pos.m_7495_();
        return pos.y() + 1;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(box) && test.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }

    /** Heard by the players within 16 blocks. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 at = new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
        // Always a 16-block range; Minecraft's server widens it for volumes above 1.
        for (Player player : m_6443_(Player.class, new AABB(at.f_82479_, at.f_82480_, at.f_82481_, at.f_82479_, at.f_82480_, at.f_82481_).m_82400_(16),
                player -> player != except && player.m_20182_().m_82546_(at).length() < 16)) {
            Minecraft.m_91087_().play(sound, source, at.f_82479_, at.f_82480_, at.f_82481_, volume, pitch);
        }
    }

    /** Only a client level plays it. */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}

    /** Only a client level shows it. */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}

    /** A vibration: the wardens within 16 blocks sense it and grow angrier at its source. */
    public void m_220400_(Entity source, GameEvent event, Vec3 pos) {
        AABB box = new AABB(pos.f_82479_, pos.f_82480_, pos.f_82481_, pos.f_82479_, pos.f_82480_, pos.f_82481_).m_82400_(16);
        for (Warden warden : m_6443_(Warden.class, box, warden -> true)) warden.m_219387_(source, 1, true);
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance();
    }
}
