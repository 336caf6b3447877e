// Stand-in for Minecraft's EntityRenderDispatcher: the renderer of each entity type; the game's own types get a plain one.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    /** The entities the renderers were handed, in order. */
    public final List<Entity> drawn = new ArrayList<>();
    private final EntityRenderer<Entity> plain = new EntityRenderer<>(null) {
        @Override
        public ResourceLocation m_5478_(Entity entity) {
            return new ResourceLocation("textures/entity/" + new ResourceLocation(entity.getType().toString()).m_135815_() + ".png");
        }
    };

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Unmapped types get the plain renderer, where Minecraft's returns null.
        return (EntityRenderer<? super T>) renderers.getOrDefault(entity.getType(), plain);
    }
}
