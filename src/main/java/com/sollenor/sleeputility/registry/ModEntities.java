/*
 * Sets up a deferred entity-type registry in the sleeputility namespace and adds one
 * NightmareEntity type to it in the MONSTER category.
 */
package com.sollenor.sleeputility.registry;

import com.sollenor.sleeputility.entity.NightmareEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * NIGHTMARE_ENTITY calls register on this field, and static fields initialize in textual
     * order, so this field must stay first.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sleeputility");

    /**
     * The supplier delays building the type until registration runs, and NightmareEntity::new is
     * the factory for new instances.
     */
    public static final RegistryObject<EntityType<NightmareEntity>> NIGHTMARE_ENTITY =
            ENTITIES.register("nightmare_entity",
                    () -> EntityType.Builder.<NightmareEntity>m_20704_(NightmareEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6F, 1.8F)
                            .m_20712_("nightmare_entity"));
}
