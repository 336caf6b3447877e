// Stand-in for Minecraft's Player: inventory, sleep and the player tick with its Forge events.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private boolean sleeping;
    private int sleepCounter;

    protected Player(Level level, Inventory inventory) {
        super(EntityType.PLAYER, level);
        this.inventory = inventory;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        // The off hand always holds nothing here, while the game's player has an off-hand slot.
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(inventory.selected) : ItemStack.EMPTY;
    }

    /**
     * Drops even an empty stack, where the game returns null, and gives the item no throw speed or
     * pickup delay.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    public int m_36318_() {
        return sleepCounter;
    }

    public void startSleeping() {
        sleeping = true;
    }

    /** PlayerWakeUpEvent comes before the sleep timer is reset. */
    public void stopSleeping() {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
        sleeping = false;
        sleepCounter = 0;
    }

    public void m_213846_(Component message) {}

    public void m_5661_(Component message, boolean actionBar) {}

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        if (sleeping && sleepCounter < 100) sleepCounter++;
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
