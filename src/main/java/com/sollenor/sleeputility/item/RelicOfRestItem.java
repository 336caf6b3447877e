package com.sollenor.sleeputility.item;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

/**
 * Single-use item that moves the player to Y=310 (10 below the top of a lower world), builds a small
 * bedded platform there and sets night.
 */
public class RelicOfRestItem extends Item {

    public RelicOfRestItem(Properties properties) {
        // Stack size 1, so one use always empties the stack.
        super(properties.m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // World changes and teleport happen only on the server; the client falls through and
        // passes.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // 1. Save the coordinates the player came from
            player.getPersistentData().m_128347_("sleeputility.rest_ret_x", player.m_20185_());
            // The return point is stored as doubles in persistent data, so it is kept across
            // logout and restarts.
            player.getPersistentData().m_128347_("sleeputility.rest_ret_y", player.m_20186_());
            player.getPersistentData().m_128347_("sleeputility.rest_ret_z", player.m_20189_());

            // 2. Build the arena at Y=310, or 10 below the build limit where that is lower
            double tx = player.m_20185_();
            // The player stands at ty, just above the platform layer at ty - 1.
            double ty = Math.min(310, level.m_151558_() - 10);
            double tz = player.m_20189_();
            
            // Move the player immediately
            serverPlayer.m_6021_(tx, ty, tz);
            
            // Sets the world's absolute time to 13000 rather than adding to it, so the day counter
            // moves to that value.
            serverPlayer.m_284548_().m_8615_(13000L); // 13000 == Night Time

            // The int casts truncate toward zero, so at negative coordinates (for example x = -3.7
            // gives -3) the platform can sit up to a block off the player's feet.
            BlockPos pos = new BlockPos((int)tx, (int)ty - 1, (int)tz);
            
            // Fill the 5x5 base layer
            for(int i = -2; i <= 2; i++) {
                for(int j = -2; j <= 2; j++) {
                    level.m_46597_(pos.m_7918_(i, 0, j), Blocks.f_50472_.m_49966_());
                }
            }

            // Corner blocks of the base layer
            level.m_46597_(pos.m_7918_(2, 0, 2), Blocks.f_50386_.m_49966_());
            // Corners are placed after the fill so they overwrite those four base blocks.
            level.m_46597_(pos.m_7918_(-2, 0, 2), Blocks.f_50386_.m_49966_());
            level.m_46597_(pos.m_7918_(2, 0, -2), Blocks.f_50386_.m_49966_());
            level.m_46597_(pos.m_7918_(-2, 0, -2), Blocks.f_50386_.m_49966_());

            // Walls
            for(int i = -2; i <= 2; i++) {
                // The wall ring sits one block up on the edge of the 5x5, so the corners are
                // placed twice.
                level.m_46597_(pos.m_7918_(i, 1, 2), Blocks.f_50306_.m_49966_());
                level.m_46597_(pos.m_7918_(i, 1, -2), Blocks.f_50306_.m_49966_());
                level.m_46597_(pos.m_7918_(2, 1, i), Blocks.f_50306_.m_49966_());
                level.m_46597_(pos.m_7918_(-2, 1, i), Blocks.f_50306_.m_49966_());
            }

            // Place the Bed directly in the arena
            BlockPos headPos = pos.m_7918_(0, 1, 0);
            // The foot goes one block south of the head and the bed faces north, so the two halves
            // form one valid bed.
            BlockPos footPos = headPos.m_122019_();
            BlockState bedState = Blocks.f_50017_.m_49966_().m_61124_(BedBlock.f_54117_, Direction.NORTH);
            // The foot goes first, then the head; both must carry the same facing to stay linked.
            level.m_46597_(footPos, bedState.m_61124_(BedBlock.f_49440_, BedPart.FOOT));
            level.m_46597_(headPos, bedState.m_61124_(BedBlock.f_49440_, BedPart.HEAD));

            // 3. Notify the player
            player.m_213846_(Component.m_237115_("sleeputility.relic_use.msg").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
            
            // 4. Consume the item as a one-time use
            stack.m_41774_(1);
            
            // Success is returned only after the item has been used up.
            return InteractionResultHolder.m_19090_(stack);
        }

        // The client side and non-server players get pass, with the stack left unchanged.
        return InteractionResultHolder.m_19096_(stack);
    }
}
