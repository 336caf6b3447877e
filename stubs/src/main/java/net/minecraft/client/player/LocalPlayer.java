// Stand-in for Minecraft's LocalPlayer, the client's twin of the server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;

public class LocalPlayer extends Player {
    /** No key is held in this game, so each tick starts from an empty input. */
    public Input input = new Input();

    public LocalPlayer(ClientLevel level, Inventory inventory) {
        super(level, inventory);
    }

    @Override
    protected void aiStep() {
        input = new Input();
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        super.aiStep();
    }
}
