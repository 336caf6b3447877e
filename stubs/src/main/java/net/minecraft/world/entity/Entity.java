// Stand-in for Minecraft's Entity: only what the mod and the host call.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity implements ICapabilityProvider {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.m_216327_();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    public int f_19797_;
    public float f_19789_;
    public boolean f_19864_;
    private final Set<String> tags = new HashSet<>();
    private Component customName;
    private boolean customNameVisible, sprinting, removed;
    boolean silent, invulnerable;
    private Pose pose = Pose.STANDING;
    private CompoundTag persistentData = new CompoundTag();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean capabilitiesValid = true;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource m_217043_() { return random; }
    public CompoundTag getPersistentData() { return persistentData; }
    public DamageSources m_269291_() { return level.damageSources(); }

    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20186_()), (int) Math.floor(m_20189_()));
    }

    public Vec3 m_146892_() {
        // Eyes sit at 0.9 of the type's height for every entity here; Minecraft defaults to 0.85,
        // and many types set their own, the player among them at 1.62 of 1.8.
        return position.m_82520_(0, type.height * 0.9, 0);
    }

    public AABB m_20191_() {
        double half = type.width / 2;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half, m_20185_() + half, m_20186_() + type.height, m_20189_() + half);
    }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public float m_146908_() { return yRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float pitch) { xRot = pitch; }

    /** The unit vector the entity looks along; yaw 0 looks toward +z. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20270_(Entity other) {
        return (float) position.m_82546_(other.position).length();
    }

    public double m_20208_(double scale) { return m_20185_() + type.width * (2 * random.m_188500_() - 1) * scale; }
    public double m_20187_() { return m_20186_() + type.height * random.m_188500_(); }
    public double m_20262_(double scale) { return m_20189_() + type.width * (2 * random.m_188500_() - 1) * scale; }

    public Set<String> m_19880_() { return tags; }
    /**
     * No limit here, unlike Minecraft, which refuses a new tag once 1024 are held.
     */
    public boolean m_20049_(String tag) { return tags.add(tag); }
    public void m_6593_(Component name) { customName = name; }
    public Component m_7770_() { return customName; }
    public Component m_5446_() {
        if (customName != null) return customName;
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return Component.m_237115_("entity." + id.namespace() + "." + id.m_135815_());
    }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public Pose getPose() { return pose; }
    public void m_20124_(Pose pose) { this.pose = pose; }
    public boolean isSprinting() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }

    public boolean isRemoved() { return removed; }

    /** Leaves its level, and so the client's level that sees it. */
    public void m_146870_() {
        removed = true;
        level.getEntities().remove(this);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, level));
        Level seen = Minecraft.m_91087_().f_91073_;
        if (seen != null && seen.getEntities() == level.getEntities()) MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(this, seen));
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_8119_() {
        // tickCount is counted up here; in Minecraft the level does that before calling tick, and
        // the entity's own tick also handles fire, falling and portals.
        f_19797_++;
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capabilitiesValid || !cap.isRegistered()) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capabilitiesValid = false; }
    public void reviveCaps() { capabilitiesValid = true; }

    /** Position, persistent data and each serializable capability, as the player's save holds them. */
    @SuppressWarnings("unchecked")
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.m_128347_("x", m_20185_());
        tag.m_128347_("y", m_20186_());
        tag.m_128347_("z", m_20189_());
        tag.put("ForgeData", persistentData.copy());
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) caps.put(key.toString(), ((INBTSerializable<CompoundTag>) serializable).serializeNBT());
        });
        tag.put("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        m_6034_(tag.m_128459_("x"), tag.m_128459_("y"), tag.m_128459_("z"));
        // A tag without ForgeData empties the data here, while Forge keeps the existing data
        // unless the key is present.
        persistentData = tag.getCompound("ForgeData").copy();
        CompoundTag caps = tag.getCompound("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.m_128441_(key.toString())) ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(caps.getCompound(key.toString()));
        });
    }
}
