/*
 * Registers the ISleepData type on the mod bus so that CapabilityManager can fill the
 * SLEEP_DATA_CAPABILITY token held by SleepDataProvider; until this runs, that token stays
 * unresolved.
 */
package com.sollenor.sleeputility.capability;

import com.sollenor.sleeputility.SleepUtility;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers custom capabilities
 */
@Mod.EventBusSubscriber(modid = SleepUtility.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModCapabilityEvents {
    
    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(ISleepData.class);
    }
}
