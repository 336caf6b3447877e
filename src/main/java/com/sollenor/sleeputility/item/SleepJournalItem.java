/*
 * Item whose m_7203_ override branches on level.f_46443_. When the flag is set, it opens the
 * journal through ClientUtils and returns m_19090_. Otherwise it returns m_19096_.
 */
package com.sollenor.sleeputility.item;

import com.sollenor.sleeputility.client.ClientUtils;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Opens the sleep journal screen on the client; the server has nothing to do.
 */
public class SleepJournalItem extends Item {

    public SleepJournalItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Both branches hand back this same held stack unchanged; only the kind of holder differs.
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            ClientUtils.openSleepJournal();
            return InteractionResultHolder.m_19090_(stack);
        }
        return InteractionResultHolder.m_19096_(stack);
    }
}
