// Stand-in for Forge's NamedGuiOverlay: one overlay of the HUD, by its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
