package com.sollenor.sleeputility.client;

import com.sollenor.sleeputility.SleepUtility;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

/**
 * Клиентские события для мода Sleep Utility
 */
@Mod.EventBusSubscriber(modid = SleepUtility.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
}
