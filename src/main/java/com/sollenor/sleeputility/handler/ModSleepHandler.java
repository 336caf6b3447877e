/*
 * Runs a sleep-deprivation mechanic on the server. Each player tick adds one to the
 * time-since-rest value in the player's capability, and the whole days awake (24000 ticks each)
 * decide which effects, random insomnia events and boss events apply. State is split three ways:
 * the static per-UUID maps here, the player's persistent NBT (flags, fuses and saved coordinates
 * such as boss_spawned, echo_timer or RaptureActive), and the capability, which is synced to the
 * client every 20 ticks. Waking, dying and resetInsomnia each set the counter back to 0 and clear
 * boss_spawned. At day 10 a 200-tick awakening ends in a Warden boss whose health fraction picks
 * one of three attack phases; its death drops RELIC_OF_REST, and a wake-up with saved rest_ret
 * coordinates moves the player there on the next tick.
 */
package com.sollenor.sleeputility.handler;

import com.sollenor.sleeputility.SleepUtility;
import com.sollenor.sleeputility.capability.SleepDataProvider;
import com.sollenor.sleeputility.entity.NightmareEntity;
import com.sollenor.sleeputility.init.ModEffects;
import com.sollenor.sleeputility.init.ModSounds;
import com.sollenor.sleeputility.network.ModMessages;
import com.sollenor.sleeputility.network.SleepDataSyncPacket;
import com.sollenor.sleeputility.registry.ModEntities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.protocol.game.ClientboundBlockUpdatePacket;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sleeputility")
public class ModSleepHandler {

    /**
     * Holds, per player, the value of that player's f_19797_ counter at which the next random
     * insomnia effect fires. The tick handler fills it lazily, and logout and death remove the
     * entry so a fresh delay is drawn.
     */
    private static final Map<UUID, Integer> nextInsomniaEventTicks = new HashMap<>();
    /**
     * Positions whose block was sent to a player's client as something else. When the
     * world_rot_ticks countdown ends, each one is resent with the level's real state so the client
     * matches the server again.
     */
    private static final Map<UUID, Set<BlockPos>> fakeBlocksMap = new HashMap<>();
    private static final Map<UUID, Set<Entity>> fakeMobsMap = new HashMap<>();
    private static final Map<UUID, ServerBossEvent> bossBars = new HashMap<>();

    @SubscribeEvent
    public static void onLivingTarget(LivingChangeTargetEvent event) {
        // Only target changes toward a player carrying FALSE_PEACE are filtered. The Warden and
        // NightmareEntity returns come before the Enemy test, so the boss, its mirages and
        // summoned shadows keep their target even if they count as Enemy, while any other Enemy
        // has the change cancelled.
        if (event.getNewTarget() instanceof Player player) {
            if (player.m_21023_(ModEffects.FALSE_PEACE.get())) {
                LivingEntity attacker = event.getEntity();
                if (attacker instanceof Warden) return;
                if (attacker instanceof NightmareEntity) return;
                if (attacker instanceof Enemy) event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout removes the player's entry from every map, so a rejoining player starts with a
        // newly drawn insomnia delay and no leftover fake blocks.
        UUID playerId = event.getEntity().m_20148_();
        nextInsomniaEventTicks.remove(playerId);
        fakeBlocksMap.remove(playerId);
        fakeMobsMap.remove(playerId);
        // The bar is passed to m_7706_ before its entry is dropped, since nothing can reach it
        // once it leaves the map.
        if (bossBars.containsKey(playerId)) {
            bossBars.get(playerId).m_7706_();
            bossBars.remove(playerId);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Forge fires this event in both START and END phases; keeping only END runs the body once
        // per tick.
        if (event.phase != TickEvent.Phase.END) return;
        // The unchecked casts to ServerLevel and ServerPlayer further down depend on this guard
        // returning early.
        if (event.player.m_9236_().m_5776_()) return;

        Player player = event.player;
        CompoundTag data = player.getPersistentData();

        // The relic return is split across two handlers: onPlayerWakeUp only raises
        // needs_relic_teleport, and the move happens here on the next END tick from the saved
        // rest_ret coordinates. All four keys are removed even when the player is not a
        // ServerPlayer, so each flag triggers at most one attempt.
        if (data.m_128471_("needs_relic_teleport")) {
            double rx = data.m_128459_("sleeputility.rest_ret_x");
            double ry = data.m_128459_("sleeputility.rest_ret_y");
            double rz = data.m_128459_("sleeputility.rest_ret_z");

            if (player instanceof ServerPlayer sp) {
                sp.m_6021_(rx, ry, rz);
            }

            data.m_128473_("sleeputility.rest_ret_x");
            data.m_128473_("sleeputility.rest_ret_y");
            data.m_128473_("sleeputility.rest_ret_z");
            data.m_128473_("needs_relic_teleport");
        }

        // A player without the capability skips all insomnia logic. The counter grows by 1 per
        // tick, so it is measured in ticks.
        player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(sleepData -> {
            sleepData.addTimeSinceRest(1);
            long timeSinceRest = sleepData.getTimeSinceRest();
            // The division truncates, so 215999 ticks gives 8 days and 216000 gives 9.
            int daysAwake = (int) (timeSinceRest / 24000L);
            long currentTime = player.m_9236_().m_46467_();

            // From day 9 on, FALSE_PEACE is added for 200 ticks whenever it is missing, so it
            // stays on for as long as the player stays awake.
            if (daysAwake >= 9) {
                if (!player.m_21023_(ModEffects.FALSE_PEACE.get())) {
                    player.m_7292_(new MobEffectInstance(ModEffects.FALSE_PEACE.get(), 200, 0, false, false, true));
                }
            }

            // boss_spawned is set only when the boss actually appears, so the BOSS_AWAKENING check
            // is what stops this block from restarting the countdown on every tick while it runs.
            // The spawn point is 8 times the look vector's x and z parts away, so looking steeply
            // up or down puts it closer. Its height comes from the MOTION_BLOCKING_NO_LEAVES
            // heightmap, and the point is stored in NBT so every countdown tick reads the same
            // spot.
            if (daysAwake >= 10 && !data.m_128471_("sleeputility.boss_spawned") && !player.m_21023_(ModEffects.BOSS_AWAKENING.get())) {
                player.m_7292_(new MobEffectInstance(ModEffects.BOSS_AWAKENING.get(), 200, 0, false, false, true));
                Vec3 look = player.m_20154_();
                double spawnX = player.m_20185_() + look.f_82479_ * 8;
                double spawnZ = player.m_20189_() + look.f_82481_ * 8;
                double spawnY = player.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) spawnX, (int) spawnZ);
                data.m_128347_("sleeputility.boss_spawn_x", spawnX);
                data.m_128347_("sleeputility.boss_spawn_y", spawnY);
                data.m_128347_("sleeputility.boss_spawn_z", spawnZ);
            }

            // Boss emergence countdown while the awakening effect runs
            if (player.m_21023_(ModEffects.BOSS_AWAKENING.get())) {
                // The number read from the awakening effect drives the countdown, and the stored
                // coordinates are truncated to a BlockPos used for the sounds.
                int remaining = player.m_21124_(ModEffects.BOSS_AWAKENING.get()).m_19557_();
                double sx = data.m_128459_("sleeputility.boss_spawn_x");
                double sy = data.m_128459_("sleeputility.boss_spawn_y");
                double sz = data.m_128459_("sleeputility.boss_spawn_z");
                BlockPos spawnPos = new BlockPos((int)sx, (int)sy, (int)sz);
                
                // While the count is above 20, particles show at the spot every tick, and a sound
                // plays when the count is a multiple of 20, e.g. at 200, 180 and down to 40. The
                // last 20 ticks before the spawn are quiet.
                if (remaining > 20) {
                    ((ServerLevel)player.m_9236_()).m_8767_(ParticleTypes.f_235898_, sx, sy + 0.1, sz, 5, 0.2, 0.2, 0.2, 0.05);
                    if (remaining % 20 == 0) {
                        player.m_9236_().m_5594_(null, spawnPos, SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0f, 0.5f);
                    }
                }
                // The boss appears on the tick the count reads 1. Its maximum and current health
                // are both set to 501. It gets both the tag and the persistent is_ancient_boss
                // key; the persistent key is what the fight loop below searches for. boss_spawned
                // is then set so the trigger above stays off until waking, death or resetInsomnia
                // clears it.
                if (remaining == 1) {
                    Warden boss = EntityType.f_217015_.m_20615_(player.m_9236_());
                    if (boss != null) {
                        boss.m_6034_(sx, sy, sz);
                        boss.m_6593_(Component.m_237115_("entity.sleeputility.ancient_insomnia"));
                        boss.m_21051_(Attributes.f_22276_).m_22100_(501.0);
                        boss.m_21153_(501.0f);
                        boss.m_20049_("is_ancient_boss");
                        boss.m_6518_((ServerLevelAccessor) player.m_9236_(), player.m_9236_().m_6436_(boss.m_20183_()), MobSpawnType.COMMAND, null, null);
                        boss.getPersistentData().m_128379_("is_ancient_boss", true);
                        player.m_9236_().m_7967_(boss);
                        data.m_128379_("sleeputility.boss_spawned", true);
                        player.m_9236_().m_5594_(null, spawnPos, SoundEvents.f_215769_, SoundSource.HOSTILE, 2.0f, 1.0f);
                        boss.m_21530_();
                        boss.m_20124_(Pose.EMERGING);
                        boss.m_6710_(player);
                    }
                }
                // This return ends the lambda for the tick, so while the awakening runs the fight,
                // the insomnia events, the effect handlers and the 20-tick sync below are all
                // skipped.
                return;
            }

            // Boss fight phases depend on the boss's remaining health
            if (data.m_128471_("sleeputility.boss_spawned")) {
                // The search takes wardens within 64 blocks that have the is_ancient_boss
                // persistent key. Mirages get only the tag and is_mirage, so they are never
                // treated as the boss. Every fuse below runs once per boss found, so two bosses in
                // range would count down twice per player tick.
                List<Warden> bosses = ((ServerLevel)player.m_9236_()).m_6443_(Warden.class, player.m_20191_().m_82400_(64.0D), e -> e.getPersistentData().m_128471_("is_ancient_boss"));
                for (Warden boss : bosses) {
                    boss.m_21530_();

                    // The health fraction picks the phase: above 0.7, then above 0.3, then 0.3 or
                    // below. With the 501 maximum set at spawn, the cut-off health values are
                    // 350.7 and 150.3.
                    float healthPercent = boss.m_21223_() / boss.m_21233_();
                    
                    if (healthPercent > 0.7f) {
                        // Every 500 ticks of the boss's own counter, three mirages spawn at (r -
                        // 0.5) * 4 offsets on x and z around it. onLivingHurt removes a mirage on
                        // its first hit.
                        if (boss.f_19797_ % 500 == 0) {
                            for(int i=0; i<3; i++) {
                                Warden mirage = EntityType.f_217015_.m_20615_(boss.m_9236_());
                                if(mirage != null) {
                                    mirage.m_6034_(boss.m_20185_() + (boss.m_217043_().m_188500_() - 0.5) * 4, boss.m_20186_(), boss.m_20189_() + (boss.m_217043_().m_188500_() - 0.5) * 4);
                                    mirage.getPersistentData().m_128379_("is_mirage", true);
                                    mirage.m_20049_("is_ancient_boss");
                                    mirage.m_21051_(Attributes.f_22276_).m_22100_(501.0);
                                    mirage.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 10, 0, false, false));
                                    boss.m_9236_().m_7967_(mirage);
                                }
                            }
                        }
                        // Shifting the check by 200 against multiples of 400 puts CONTROL_HACK at
                        // boss ticks 200, 600, 1000 and so on, lasting 140 ticks each time.
                        if (boss.f_19797_ % 400 == 200) {
                            player.m_7292_(new MobEffectInstance(ModEffects.CONTROL_HACK.get(), 140, 0));
                        }
                    } else if (healthPercent > 0.3f) {
                        // In the middle phase, the block under the player's feet is tested. If it
                        // passes, only that player's client is sent a different block state, while
                        // the server's block stays as it is.
                        BlockPos posBelow = player.m_20183_().m_7495_();
                        if (player.m_9236_().m_8055_(posBelow).m_60804_(player.m_9236_(), posBelow)) {
                            // Client-side only: the block under the player appears gone
                            ((ServerPlayer)player).f_8906_.m_9829_(new ClientboundBlockUpdatePacket(posBelow, Blocks.f_220855_.m_49966_()));
                            // While standing on such a block, every 20 player ticks the player
                            // takes 1 damage and gets a 40-tick effect at amplifier 1.
                            if (player.f_19797_ % 20 == 0) {
                                player.m_6469_(player.m_269291_().m_269425_(), 1.0f);
                                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
                            }
                        }
                        // Every 300 boss ticks, the player's current block is saved as a packed
                        // long with a 60-tick fuse. The echo code below strikes that spot when the
                        // fuse runs out, so standing still is punished.
                        if (boss.f_19797_ % 300 == 0) {
                            player.getPersistentData().m_128356_("echo_pos", player.m_20183_().m_121878_());
                            player.getPersistentData().m_128405_("echo_timer", 60);
                        }
                    } else {
                        // In the last phase, an effect of 100 ticks at amplifier 1 is applied at
                        // boss ticks 150, 450, 750 and so on.
                        if (boss.f_19797_ % 300 == 150) {
                            player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 100, 1));
                        }
                        
                        // This gate uses level game time, not a tick counter. An ambush needs both
                        // more than 800 ticks since sa_last_time and no ambush in progress, which
                        // means no sa_timer key.
                        long lastSaTime = player.getPersistentData().m_128454_("sa_last_time");
                        if (currentTime > lastSaTime + 800 && !player.getPersistentData().m_128441_("sa_timer")) {
                            boss.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 200, 0, false, false));
                            player.getPersistentData().m_128405_("sa_timer", 200);
                            // Six NightmareEntity shadows appear at (r - 0.5) * 10 offsets around
                            // the player. Each targets the player and carries a 300-tick life that
                            // onLivingTick counts down.
                            for (int i = 0; i < 6; i++) {
                                NightmareEntity shadow = new NightmareEntity(ModEntities.NIGHTMARE_ENTITY.get(), player.m_9236_());
                                shadow.m_6034_(player.m_20185_() + (boss.m_217043_().m_188500_() - 0.5) * 10, player.m_20186_(), player.m_20189_() + (boss.m_217043_().m_188500_() - 0.5) * 10);
                                shadow.m_6710_(player);
                                shadow.getPersistentData().m_128405_("shadow_life_timer", 300);
                                player.m_9236_().m_7967_(shadow);
                            }
                        }
                    }

                    // The echo fuse counts down from 60. On the tick it reads 1, the sound plays
                    // at the saved spot, and the player takes 10 damage only if still within 3
                    // blocks of it. The key is then removed, so the next echo needs a fresh save.
                    if (player.getPersistentData().m_128441_("echo_timer")) {
                        int timer = player.getPersistentData().m_128451_("echo_timer");
                        if (timer > 0) {
                            player.getPersistentData().m_128405_("echo_timer", timer - 1);
                            if (timer == 1) {
                                BlockPos echoPos = BlockPos.m_122022_(player.getPersistentData().m_128454_("echo_pos"));
                                player.m_9236_().m_5594_(null, echoPos, SoundEvents.f_11913_, SoundSource.HOSTILE, 2.0f, 0.5f);
                                if (player.m_20183_().m_123314_(echoPos, 3.0)) {
                                    player.m_6469_(player.m_269291_().m_269425_(), 10.0f);
                                }
                                player.getPersistentData().m_128473_("echo_timer");
                            }
                        }
                    }

                    // The ambush fuse runs 200 ticks and then deals 6 damage. It records the game
                    // time in sa_last_time, so with the 800-tick gap the next ambush starts no
                    // earlier than about 1000 ticks after the last one began.
                    if (player.getPersistentData().m_128441_("sa_timer")) {
                        int timer = player.getPersistentData().m_128451_("sa_timer");
                        if (timer > 0) {
                            player.getPersistentData().m_128405_("sa_timer", timer - 1);
                            if (timer == 1) {
                                player.m_6469_(player.m_269291_().m_269425_(), 6.0f);
                                player.getPersistentData().m_128473_("sa_timer");
                                player.getPersistentData().m_128356_("sa_last_time", currentTime);
                            }
                        }
                    }

                    if (player.f_19797_ % 20 == 0) player.m_9236_().m_220400_(player, GameEvent.f_157785_, player.m_20182_());
                    boss.m_219387_(player, 2, false);
                    // Every 200 boss ticks, if the player is within 8 blocks, they are pushed away
                    // horizontally at 1.5 with 0.6 upward and given a 60-tick effect. dist is the
                    // horizontal gap; the dist > 0 test skips the push when the player is straight
                    // above or below the boss, where dividing would give NaN.
                    if (boss.f_19797_ % 200 == 0 && boss.m_20270_(player) < 8) {
                        double dx = player.m_20185_() - boss.m_20185_();
                        double dz = player.m_20189_() - boss.m_20189_();
                        double dist = Math.sqrt(dx*dx + dz*dz);
                        if (dist > 0) {
                            player.m_20334_(dx/dist * 1.5, 0.6, dz/dist * 1.5);
                            player.f_19864_ = true; 
                        }
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
                    }
                }
            }

            // The world-rot countdown drops by one per tick while the key exists. At 0 or below,
            // every fake block is resent with the level's real state, the mob entry is dropped and
            // the key removed, and the early return defers the rest of the handler to the next
            // tick.
            if (data.m_128441_("sleeputility.world_rot_ticks")) {
                int rotTicks = data.m_128451_("sleeputility.world_rot_ticks");
                if (rotTicks <= 0) {
                    Set<BlockPos> fakeBlocks = fakeBlocksMap.remove(player.m_20148_());
                    if (fakeBlocks != null) {
                        for (BlockPos p : fakeBlocks) {
                            ((ServerPlayer)player).f_8906_.m_9829_(new ClientboundBlockUpdatePacket(p, player.m_9236_().m_8055_(p)));
                        }
                    }
                    fakeMobsMap.remove(player.m_20148_());
                    data.m_128473_("sleeputility.world_rot_ticks");
                    return;
                }
                data.m_128405_("sleeputility.world_rot_ticks", rotTicks - 1);
            }

            // Random insomnia events start at day 1. Each delay is delayMin plus a random draw
            // bounded by delayMax, roughly 14000 to 20000 ticks on days 1 and 2, tightening to
            // roughly 4000 to 6000 from day 7.
            if (daysAwake >= 1) {
                int delayMin = 14000;
                int delayMax = 6001;
                if (daysAwake >= 7) { delayMin = 4000; delayMax = 2001; }
                else if (daysAwake >= 5) { delayMin = 6000; delayMax = 3001; }
                else if (daysAwake >= 3) { delayMin = 9000; delayMax = 4001; }

                // A schedule is created only when none exists, so the first event after day 1 or
                // after a reset waits a full delay instead of firing at once.
                if (!nextInsomniaEventTicks.containsKey(player.m_20148_())) {
                    nextInsomniaEventTicks.put(player.m_20148_(), player.f_19797_ + delayMin + player.m_217043_().m_188503_(delayMax));
                }

                // The comparison uses the player's own tick counter, which restarts at respawn;
                // that is why onPlayerDeath removes the entry.
                if (player.f_19797_ >= nextInsomniaEventTicks.get(player.m_20148_())) {
                    List<MobEffect> effects = new ArrayList<>();
                    effects.add(ModEffects.HEAVY_EYELIDS.get());
                    effects.add(ModEffects.VERTIGO.get());
                    // The pool holds 2 effects on days 1 and 2, 4 on days 3 and 4, and 7 from day
                    // 5. Each entry is equally likely.
                    if (daysAwake >= 3) { effects.add(ModEffects.PARANOIA.get()); effects.add(ModEffects.MEMORY_FOG.get()); }
                    if (daysAwake >= 5) { effects.add(ModEffects.SLEEP_PARALYSIS.get()); effects.add(ModEffects.VOID_RAPTURE.get()); effects.add(ModEffects.SHADOW_HORDE.get()); }

                    if (!effects.isEmpty()) {
                        MobEffect chosen = effects.get(player.m_217043_().m_188503_(effects.size()));
                        // Each effect gets its own duration with 100 as the default, e.g. 400
                        // ticks for PARANOIA and MEMORY_FOG and 140 for SLEEP_PARALYSIS.
                        int duration = 100;
                        if (chosen == ModEffects.HEAVY_EYELIDS.get()) duration = 100;
                        else if (chosen == ModEffects.VERTIGO.get()) duration = 200;
                        else if (chosen == ModEffects.PARANOIA.get()) duration = 400;
                        else if (chosen == ModEffects.MEMORY_FOG.get()) duration = 400;
                        else if (chosen == ModEffects.PHYSICAL_TRIP.get()) duration = 60;
                        else if (chosen == ModEffects.SLEEP_PARALYSIS.get()) duration = 140;
                        else if (chosen == ModEffects.VOID_RAPTURE.get()) duration = 80;
                        else if (chosen == ModEffects.SHADOW_HORDE.get()) duration = 200;
                        else if (chosen == ModEffects.REALITY_FRACTURE.get()) duration = 200;

                        player.m_7292_(new MobEffectInstance(chosen, duration, 0));
                        if (chosen == ModEffects.HEAVY_EYELIDS.get() && player instanceof ServerPlayer sp) {
                            sp.m_6330_(ModSounds.YAWN.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                        }
                    }
                    // A new delay is drawn after every event with the current day's bounds, so
                    // events grow more frequent as the days pile up.
                    nextInsomniaEventTicks.put(player.m_20148_(), player.f_19797_ + delayMin + player.m_217043_().m_188503_(delayMax));
                }
            }

            // The client is synced once per 20 ticks of the counter, about once a second. If an
            // early return above falls on such a tick, that sync is skipped until the next
            // multiple of 20.
            if (timeSinceRest % 20 == 0) {
                ModMessages.sendToPlayer(new SleepDataSyncPacket(timeSinceRest), (ServerPlayer) player);
            }

            // Shuffles two hotbar slots
            if (player.m_21023_(ModEffects.MEMORY_FOG.get()) && player.f_19797_ % 40 == 0) {
                Inventory inv = player.m_150109_();
                int slot1 = player.m_217043_().m_188503_(9);
                int slot2 = player.m_217043_().m_188503_(9);
                if (slot1 != slot2 && (!inv.m_8020_(slot1).m_41619_() || !inv.m_8020_(slot2).m_41619_())) {
                    // The first stack is held aside before its slot is overwritten; without it one
                    // stack would be lost in the swap.
                    ItemStack temp = inv.m_8020_(slot1);
                    inv.m_6836_(slot1, inv.m_8020_(slot2));
                    inv.m_6836_(slot2, temp);
                }
            }

            if (player.m_21023_(ModEffects.PHYSICAL_TRIP.get())) {
                // The pose is forced again on every tick the effect lasts, not just once.
                player.m_20124_(Pose.SWIMMING);
                player.m_6858_(false);
            }

            // Every 100 ticks the player is pulled back to where the cycle started
            if (player.m_21023_(ModEffects.TIME_LOOP.get())) {
                // The time loop saves position and yaw when the count ends in 00 and restores them
                // at 99, so a save at 500 snaps back at 599. The LoopX check skips the restore
                // when the effect began between those ticks and nothing was saved yet.
                int loopTicks = player.f_19797_ % 100;
                if (loopTicks == 0) {
                    data.m_128347_("LoopX", player.m_20185_());
                    data.m_128347_("LoopY", player.m_20186_());
                    data.m_128347_("LoopZ", player.m_20189_());
                    data.m_128350_("LoopYaw", player.m_146908_());
                } else if (loopTicks == 99) {
                    if (data.m_128441_("LoopX")) {
                        player.m_6021_(data.m_128459_("LoopX"), data.m_128459_("LoopY"), data.m_128459_("LoopZ"));
                        player.m_146922_(data.m_128457_("LoopYaw"));
                        if (player instanceof ServerPlayer sp) {
                            sp.m_6330_(SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0f, 1.2f);
                        }
                        player.m_5661_(Component.m_237115_("sleeputility.time_loop.msg").m_130944_(ChatFormatting.GREEN, ChatFormatting.ITALIC), true);
                    }
                }
            } else if (data.m_128441_("LoopX")) {
                // The saved place belongs to the effect that saved it; a later one saves its own.
                data.m_128473_("LoopX");
            }

            if (player.m_21023_(ModEffects.PARANOIA.get()) && player instanceof ServerPlayer sp) {
                RandomSource random = player.m_217043_();
                ServerLevel serverLevel = sp.m_284548_();

                // Fake damage sounds and hurt animation
                if (random.m_188501_() < 0.02f) {
                    int damageScenario = random.m_188503_(3);
                    switch (damageScenario) {
                        case 0:
                            sp.m_6330_(SoundEvents.f_11686_, SoundSource.PLAYERS, 1.0f, 1.0f);
                            sp.m_6330_(SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0f, 1.0f);
                            break;
                        case 1:
                            sp.m_6330_(SoundEvents.f_12319_, SoundSource.PLAYERS, 1.0f, 1.0f);
                            sp.m_6330_(SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0f, 0.9f);
                            break;
                        case 2:
                            sp.m_6330_(SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0f, 1.0f);
                            sp.m_6330_(SoundEvents.f_12323_, SoundSource.PLAYERS, 1.0f, 1.1f);
                            break;
                    }
                    serverLevel.m_7605_(player, (byte) 2);
                }

                // Spawns a ghost behind the player
                if (random.m_188501_() < 0.01f) {
                    double distance = 10.0 + random.m_188500_() * 10.0;
                    double angle = Math.toRadians(player.m_146908_() + 180.0f + (random.m_188500_() * 60.0 - 30.0));
                    double targetX = player.m_20185_() - Math.sin(angle) * distance;
                    double targetZ = player.m_20189_() + Math.cos(angle) * distance;
                    double targetY = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) targetX, (int) targetZ);

                    // The tag built from this player's UUID is the only link between a ghost and
                    // its player, so the search below removes only this player's ghosts.
                    Zombie ghost = EntityType.f_20501_.m_20615_(serverLevel);
                    if (ghost != null) {
                        ghost.m_6034_(targetX, targetY, targetZ);
                        ghost.m_20225_(true);
                        ghost.m_20331_(true);
                        ghost.m_21557_(true);
                        ghost.m_6593_(Component.m_237113_("sleeputility_hidden_ghost"));
                        ghost.m_20340_(false);
                        ghost.m_21051_(Attributes.f_22276_).m_22100_(502.0);
                        ghost.m_20049_("paranoia_ghost_" + player.m_20148_().toString());
                        serverLevel.m_7967_(ghost);
                    }
                }

                // Ghosts vanish once the player looks at them
                List<Entity> ghosts = serverLevel.m_6443_(Entity.class, player.m_20191_().m_82400_(30.0), e -> e.m_19880_().contains("paranoia_ghost_" + player.m_20148_().toString()));
                for (Entity ghost : ghosts) {
                    Vec3 lookVector = player.m_20154_();
                    Vec3 toGhostVector = ghost.m_20182_().m_82520_(0.0, 1.5, 0.0).m_82546_(player.m_146892_()).m_82541_();

                    // A ghost must be older than 10 ticks before a glance can remove it, and one
                    // that is never looked at is removed after 100 ticks.
                    if (lookVector.m_82526_(toGhostVector) > 0.6 && ghost.f_19797_ > 10) {
                        sp.m_6330_(SoundEvents.f_12554_, SoundSource.HOSTILE, 0.4f, 0.5f);
                        serverLevel.m_8624_(sp, ParticleTypes.f_123755_, false, ghost.m_20185_(), ghost.m_20186_() + 1, ghost.m_20189_(), 20, 0.5, 1.0, 0.5, 0.05);
                        ghost.m_146870_();
                    } else if (ghost.f_19797_ > 100) {
                        ghost.m_146870_();
                    }
                }
            }

            if (player.m_21023_(ModEffects.SLEEP_PARALYSIS.get())) {
                if (player.f_19797_ % 20 == 0 && player instanceof ServerPlayer sp) {
                    sp.m_6330_(SoundEvents.f_215762_, SoundSource.PLAYERS, 2.0f, 0.8f);
                }
                ServerLevel serverLevel = (ServerLevel) player.m_9236_();

                // ParalysisGhostSpawned limits each effect run to one screamer, placed 15 blocks
                // along the look vector's x and z. The flag is set only after the entity is
                // created, so a failed creation is retried next tick, and the else branch clears
                // it once the effect ends.
                if (!data.m_128471_("ParalysisGhostSpawned")) {
                    Vec3 look = player.m_20154_();
                    double tx = player.m_20185_() + look.f_82479_ * 15;
                    double tz = player.m_20189_() + look.f_82481_ * 15;
                    double ty = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int)tx, (int)tz);

                    Warden ghost = EntityType.f_217015_.m_20615_(serverLevel);
                    if (ghost != null) {
                        ghost.m_6034_(tx, ty, tz);
                        ghost.m_21557_(true);
                        ghost.m_20049_("paralysis_screamer_" + player.m_20148_().toString());
                        serverLevel.m_7967_(ghost);
                        data.m_128379_("ParalysisGhostSpawned", true);
                    }
                }

                // The screamer moves toward the player and vanishes on contact
                List<Entity> ghosts = serverLevel.m_6443_(Entity.class, player.m_20191_().m_82400_(20.0), e -> e.m_19880_().contains("paralysis_screamer_" + player.m_20148_().toString()));
                for (Entity ghost : ghosts) {
                    Vec3 mv = player.m_20182_().m_82546_(ghost.m_20182_()).m_82541_().m_82490_(0.6);
                    ghost.m_6021_(ghost.m_20185_() + mv.f_82479_, ghost.m_20186_(), ghost.m_20189_() + mv.f_82481_);
                    ghost.m_146922_((float)(Math.atan2(mv.f_82481_, mv.f_82479_) * (180 / Math.PI) + 90));
                    // Under 1.2 blocks counts as contact: a sound and one particle at the player,
                    // then the screamer is removed. On flat ground with a still player it closes
                    // the 13.8 blocks in about 23 ticks, well before the 60-tick cut-off.
                    if (ghost.m_20270_(player) < 1.2) {
                        if (player instanceof ServerPlayer sp) {
                            sp.m_6330_(SoundEvents.f_215769_, SoundSource.HOSTILE, 2.0f, 1.3f);
                            serverLevel.m_8624_(sp, ParticleTypes.f_235902_, false, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 1, 0, 0, 0, 0);
                        }
                        ghost.m_146870_();
                    } else if (ghost.f_19797_ > 60) {
                        ghost.m_146870_();
                    }
                }
            } else if (data.m_128471_("ParalysisGhostSpawned")) {
                data.m_128473_("ParalysisGhostSpawned");
            }

            // Lifts the player and returns them to the start point when the effect ends
            if (player.m_21023_(ModEffects.VOID_RAPTURE.get())) {
                // On the first tick of VOID_RAPTURE, while RaptureActive is absent, the start
                // point is saved and a 20-tick effect at amplifier 50 is given once.
                if (!data.m_128471_("RaptureActive")) {
                    data.m_128379_("RaptureActive", true);
                    data.m_128347_("RaptureX", player.m_20185_());
                    data.m_128347_("RaptureY", player.m_20186_());
                    data.m_128347_("RaptureZ", player.m_20189_());
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 20, 50));
                    if (player instanceof ServerPlayer sp) sp.m_6330_(SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 0.5f);
                }
                // f_19789_ is zeroed on every tick of the effect, and again on return below.
                player.f_19789_ = 0;
            } else if (data.m_128471_("RaptureActive")) {
                // Once the effect ends but RaptureActive remains, the player is put back at the
                // saved point with zero motion. Removing the flag makes this run only once.
                player.m_6021_(data.m_128459_("RaptureX"), data.m_128459_("RaptureY"), data.m_128459_("RaptureZ"));
                player.f_19789_ = 0;
                player.m_20334_(0, 0, 0);
                if (player instanceof ServerPlayer sp) sp.m_6330_(SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 0.8f);
                data.m_128473_("RaptureActive");
            }

            if (player.m_21023_(ModEffects.SHADOW_HORDE.get())) {
                ServerLevel serverLevel = (ServerLevel) player.m_9236_();
                // HordeSpawned limits each effect run to one ring of 15 NightmareEntities. Their
                // angles are 2π·i/15, or 24 degrees apart, on a 15-block radius one block above
                // the player's feet, each aimed at the player and tagged with this player's UUID.
                if (!data.m_128471_("HordeSpawned")) {
                    data.m_128379_("HordeSpawned", true);
                    // Ring of shadows around the player
                    for (int i = 0; i < 15; i++) {
                        double angle = 2 * Math.PI * i / 15.0;
                        NightmareEntity ghost = new NightmareEntity(ModEntities.NIGHTMARE_ENTITY.get(), serverLevel);
                        ghost.m_6034_(player.m_20185_() + 15 * Math.cos(angle), player.m_20186_() + 1, player.m_20189_() + 15 * Math.sin(angle));
                        ghost.m_6710_(player);
                        ghost.m_20049_("horde_ghost_" + player.m_20148_().toString());
                        serverLevel.m_7967_(ghost);
                    }
                }
                
                // The 30-block search reaches the 15-block ring with room for the shadows to move.
                // When any one of them comes within 2 blocks, every shadow found is discarded at
                // once, a 40-tick effect is applied and SHADOW_HORDE is passed to m_21195_.
                List<Entity> ghosts = serverLevel.m_6443_(Entity.class, player.m_20191_().m_82400_(30), e -> e.m_19880_().contains("horde_ghost_" + player.m_20148_().toString()));
                boolean hit = false;
                for (Entity ghost : ghosts) {
                    if (ghost.m_20270_(player) < 2.0) { hit = true; break; }
                }
                if (hit) {
                    for (Entity g : ghosts) g.m_146870_();
                    if (player instanceof ServerPlayer sp) sp.m_6330_(SoundEvents.f_11913_, SoundSource.HOSTILE, 1.0f, 1.0f);
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0));
                    player.m_21195_(ModEffects.SHADOW_HORDE.get());
                }
            } else if (data.m_128471_("HordeSpawned")) {
                data.m_128473_("HordeSpawned");
            }

            if (player.m_21023_(ModEffects.REALITY_FRACTURE.get())) {
                // On the first tick of REALITY_FRACTURE, a point 12 blocks along the look vector's
                // x and z and 15 blocks above the player is saved. FractureActive keeps this to
                // once per effect run and is cleared once the effect ends.
                if (!data.m_128471_("FractureActive")) {
                    data.m_128379_("FractureActive", true);
                    Vec3 look = player.m_20154_();
                    data.m_128347_("FracX", player.m_20185_() + look.f_82479_ * 12);
                    data.m_128347_("FracY", player.m_20186_() + 15);
                    data.m_128347_("FracZ", player.m_20189_() + look.f_82481_ * 12);
                }
            } else if (data.m_128471_("FractureActive")) {
                data.m_128473_("FractureActive");
            }
        });
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        // The handler returns when the level's f_46443_ is true, and only a ServerPlayer continues
        // past the check below.
        if (event.getEntity().m_9236_().f_46443_) return;
        
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            // A relic rest is marked by the saved rest_ret_x key. Such a wake-up counts even when
            // m_36318_ is under 100, while an ordinary one needs at least 100.
            boolean fromRelic = data.m_128441_("sleeputility.rest_ret_x");

            if (player.m_36318_() < 100 && !fromRelic) return;

            // The teleport is not done here; it is deferred to the next player tick through
            // needs_relic_teleport.
            if (fromRelic) data.m_128379_("needs_relic_teleport", true);

            // Waking sends 0 right away instead of waiting for the 20-tick sync. Clearing
            // boss_spawned lets the boss be triggered again after another ten days awake.
            player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(sleepData -> {
                sleepData.setTimeSinceRest(0);
                ModMessages.sendToPlayer(new SleepDataSyncPacket(0), player);
            });
            data.m_128473_("sleeputility.boss_spawned");
            player.m_213846_(Component.m_237115_("sleeputility.sleep.rested").m_130938_(s -> s.m_131148_(TextColor.m_131268_("#00FF00"))));
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!event.getEntity().m_9236_().m_5776_()) {
            CompoundTag data = event.getEntity().getPersistentData();
            // ReceivedSleepJournal makes the journal a one-time gift. If m_36054_ returns false
            // the stack goes to m_36176_ instead, and the flag is set in both cases.
            if (!data.m_128471_("ReceivedSleepJournal")) {
                ItemStack journal = new ItemStack(SleepUtility.SLEEP_JOURNAL.get());
                if(!event.getEntity().m_150109_().m_36054_(journal)) event.getEntity().m_36176_(journal, false);
                data.m_128379_("ReceivedSleepJournal", true);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            // The respawned player counts its ticks from zero, so its next event is scheduled anew.
            nextInsomniaEventTicks.remove(player.m_20148_());
            // Death clears the same state as waking. The ServerPlayer cast relies on the m_5776_
            // check above.
            player.getPersistentData().m_128473_("sleeputility.boss_spawned");
            player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(sleepData -> {
                sleepData.setTimeSinceRest(0);
                ModMessages.sendToPlayer(new SleepDataSyncPacket(0), (ServerPlayer) player);
            });
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Any hurt event on a mirage is cancelled and the mirage removed, so each mirage absorbs
        // exactly one hit.
        if (event.getEntity() instanceof Warden warden && warden.getPersistentData().m_128471_("is_mirage")) {
            event.setCanceled(true);
            warden.m_146870_();
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return;
        // Any entity carrying this key counts down once per living tick, as the ambush shadows do.
        // A value of 300 is removed on the tick it reads 0, about 301 ticks after it was set.
        if (event.getEntity().getPersistentData().m_128441_("shadow_life_timer")) {
            int t = event.getEntity().getPersistentData().m_128451_("shadow_life_timer");
            if (t <= 0) event.getEntity().m_146870_();
            else event.getEntity().getPersistentData().m_128405_("shadow_life_timer", t - 1);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Either the persistent key or the tag is enough to drop the relic as an item entity at
        // the warden's position.
        if (event.getEntity() instanceof Warden boss && (boss.getPersistentData().m_128471_("is_ancient_boss") || boss.m_19880_().contains("is_ancient_boss"))) {
            boss.m_9236_().m_7967_(new ItemEntity(boss.m_9236_(), boss.m_20185_(), boss.m_20186_(), boss.m_20189_(), new ItemStack(SleepUtility.RELIC_OF_REST.get())));
        }
    }

    /**
     * Resets the counter to 0, syncs it at once and clears boss_spawned, like waking but without
     * the message. The player must be a ServerPlayer whenever the capability is present, because
     * of the cast. Unlike onPlayerDeath, it leaves the insomnia schedule in place.
     */
    public static void resetInsomnia(Player player) {
        player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).ifPresent(sleepData -> {
            sleepData.setTimeSinceRest(0);
            ModMessages.sendToPlayer(new SleepDataSyncPacket(0), (ServerPlayer) player);
        });
        player.getPersistentData().m_128473_("sleeputility.boss_spawned");
    }
}
