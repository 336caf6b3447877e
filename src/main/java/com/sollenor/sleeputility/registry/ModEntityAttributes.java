package com.sollenor.sleeputility.registry;

import com.sollenor.sleeputility.SleepUtility;
import com.sollenor.sleeputility.entity.NightmareEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hands the game the attributes of the mod's living entities; without them none can be created.
 */
@Mod.EventBusSubscriber(modid = SleepUtility.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityAttributes {

    /**
     * Runs on the mod bus. ModEntities.NIGHTMARE_ENTITY is resolved here, so the type must already
     * be registered.
     */
    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntities.NIGHTMARE_ENTITY.get(), NightmareEntity.createAttributes().build());
    }
}
