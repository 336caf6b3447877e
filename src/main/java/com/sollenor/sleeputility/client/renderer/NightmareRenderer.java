/*
 * Renders the nightmare mob with the standard humanoid model, baked from a vanilla model layer,
 * and one fixed skin texture.
 */
package com.sollenor.sleeputility.client.renderer;

import com.sollenor.sleeputility.entity.NightmareEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NightmareRenderer extends HumanoidMobRenderer<NightmareEntity, HumanoidModel<NightmareEntity>> {

    // ПУТЬ К ТЕКСТУРЕ
    private static final ResourceLocation TEXTURE = new ResourceLocation("sleeputility", "textures/entity/shadow_skin.png");

    public NightmareRenderer(EntityRendererProvider.Context context) {
        // Рисуем человеческую модель, размер тени 0.5
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(NightmareEntity entity) {
        // Возвращаем наш путь
        return TEXTURE;
    }
}
