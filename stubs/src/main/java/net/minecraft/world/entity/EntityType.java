// Stand-in for Minecraft's EntityType: size, factory, attributes and hurt sound of a kind of entity.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike the game, where attributes come from a separate table and each entity class picks its own
 * hurt sound, this type carries both: an attribute supplier from its static field, and a sound
 * named entity.<name>.hurt.
 */
public class EntityType<T extends Entity> {
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<Player> PLAYER = vanilla("player", null, 0.6f, 1.8f,
            new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22279_, 0.1));
    public static final EntityType<ItemEntity> ITEM = vanilla("item", null, 0.25f, 0.25f, null);
    public static final EntityType<Zombie> f_20501_ = vanilla("zombie", Zombie::new, 0.6f, 1.95f,
            Monster.m_33035_().m_22268_(Attributes.f_22277_, 35).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3));
    public static final EntityType<Warden> f_217015_ = vanilla("warden", Warden::new, 0.9f, 2.9f,
            Monster.m_33035_().m_22268_(Attributes.f_22276_, 500).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22281_, 30));
    public static final EntityType<Pig> f_20510_ = vanilla("pig", Pig::new, 0.9f, 0.9f, animal(10));
    public static final EntityType<Cow> f_20557_ = vanilla("cow", Cow::new, 0.9f, 1.4f, animal(10));
    public static final EntityType<Sheep> f_20520_ = vanilla("sheep", Sheep::new, 0.9f, 1.3f, animal(8));
    public static final EntityType<Chicken> f_20555_ = vanilla("chicken", Chicken::new, 0.4f, 0.7f, animal(4));
    public static final EntityType<Horse> f_20457_ = vanilla("horse", Horse::new, 1.4f, 1.6f, animal(22));
    public static final EntityType<Donkey> f_20560_ = vanilla("donkey", Donkey::new, 1.4f, 1.5f, animal(22));

    private final EntityFactory<T> factory;
    public final float width, height;
    public final SoundEvent hurtSound;
    /** Given by the game for its own types, by EntityAttributeCreationEvent for a mod's. */
    public AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, float width, float height, AttributeSupplier attributes, String soundName) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.attributes = attributes;
        this.hurtSound = SoundEvent.m_262824_(new ResourceLocation("entity." + soundName + ".hurt"));
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, float width, float height, AttributeSupplier.Builder attributes) {
        return ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(name), new EntityType<>(factory, width, height, attributes == null ? null : attributes.build(), name));
    }

    private static AttributeSupplier.Builder animal(double health) {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, 0.2);
    }

    /** Null for a type that can't be made this way, as the player. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this));
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here, while the game's builder keeps it for the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The id is not used, and the type gets null attributes and the generic hurt sound.
         */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height, null, "generic");
        }
    }
}
