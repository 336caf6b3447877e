/*
 * Client-side mod bus hooks for entity rendering: the Nightmare entity type is bound to
 * NightmareRenderer, whose constructor serves as the renderer factory.
 */
package com.sollenor.sleeputility.client;

import com.sollenor.sleeputility.SleepUtility;
import com.sollenor.sleeputility.client.renderer.NightmareRenderer;
import com.sollenor.sleeputility.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Mod-bus события для клиента Sleep Utility
 */
@Mod.EventBusSubscriber(modid = SleepUtility.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModClientBusEvents {
    
    /**
     * The entity type can be read with get() here because entity registration, attached to the bus
     * in the SleepUtility constructor, completes before renderers are registered.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Регистрируем рендер для ночного кошмара
        event.registerEntityRenderer(ModEntities.NIGHTMARE_ENTITY.get(), NightmareRenderer::new);
    }
    
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
    }
}
