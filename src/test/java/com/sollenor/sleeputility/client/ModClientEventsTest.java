/*
 * Drives the mod's client event handlers in a running game and checks what each effect does to the
 * picture, sounds, tooltips, camera and input. Each test applies an effect through give, which
 * also advances one tick. It then either runs game commands and reads the printed output, or posts
 * Forge events by hand and inspects the event or the client player from twin(). The private map of
 * False Peace disguises is read by reflection to check when entries appear and go.
 */
package com.sollenor.sleeputility.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.sollenor.sleeputility.GameFixture;
import com.sollenor.sleeputility.init.ModEffects;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModClientEventsTest extends GameFixture {
    /**
     * The tests expect a disguised monster to take the entry at index abs(hash of m_20148_) % 6,
     * so reordering this array changes every expected animal.
     */
    private static final String[] ANIMALS = { "pig", "cow", "sheep", "chicken", "horse", "donkey" };

    private void give(MobEffect effect, int ticks) {
        game.player.m_7292_(new MobEffectInstance(effect, ticks, 0));
        // This extra tick counts toward the tick totals the tests use afterwards.
        game.tick(1);
    }

    private Entity spawned(String type) {
        game.run("spawn " + type);
        List<Entity> entities = game.level.getEntities();
        // The newest entity is taken as the last one in the level's list, which relies on
        // getEntities keeping spawn order.
        return entities.get(entities.size() - 1);
    }

    @Test
    void falsePeaceRedrawsTheSkyAndFogAndMonstersAsAnimals(@TempDir Path folder) throws ReflectiveOperationException {
        game.run("screen " + folder.resolve("before.png"));
        assertTrue(printed().contains("[fog colour] 0.75 0.85 1.00\n[fog] 0 to 192\n[drawn] 0 batches"), printed());
        give(ModEffects.FALSE_PEACE.get(), 400);
        Entity zombie = spawned("zombie");
        game.run("look 180 0");
        spawned("nightmare");
        game.run("screen " + folder.resolve("after.png"));
        // This repeats the index rule: for a hash of -13, abs gives 13, and 13 % 6 picks index 1,
        // "cow".
        String animal = ANIMALS[Math.abs(zombie.m_20148_().hashCode()) % 6];
        assertTrue(printed().contains("[fog colour] 0.25 0.02 0.02\n[fog] 20 to 200\n[drawn] 6 batches, 164 vertices; entities: minecraft:" + animal
                + ", sleeputility:nightmare_entity\n"), printed());

        Warden boss = (Warden) spawned("warden");
        // A warden whose Attributes.f_22276_ base is 501 is the case these tests treat as the
        // boss. Its Pre render event must scale the pose by 1.4, and its Post event must undo
        // that.
        boss.m_21051_(Attributes.f_22276_).m_22100_(501);
        PoseStack pose = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<LivingEntity, EntityModel<LivingEntity>>(boss, 0, pose, null, 0));
        assertEquals(1.4f, pose.m_85850_().m_252922_().getScale(new Vector3f()).x, 1e-5);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<LivingEntity, EntityModel<LivingEntity>>(boss, 0, pose, null, 0));
        // clear() is true only when the pose stack is back to a single entry, so Post has to pop
        // exactly what Pre pushed.
        assertTrue(pose.clear());

        // fakeAnimalsMap is private, so reflection is needed. Its keys are the m_20148_ values of
        // the disguised entities.
        Field field = ModClientEvents.class.getDeclaredField("fakeAnimalsMap");
        field.setAccessible(true);
        Map<?, ?> animals = (Map<?, ?>) field.get(null);
        assertTrue(animals.containsKey(zombie.m_20148_()));
        // Removing the zombie through m_146870_ must drop its entry at once, with no tick in
        // between.
        zombie.m_146870_();
        assertFalse(animals.containsKey(zombie.m_20148_()));
        Entity left = spawned("zombie");
        game.run("screen " + folder.resolve("left.png"));
        // After travel, the zombie from the old place is missing from the map while the one
        // spawned at the destination is present.
        game.run("travel");
        game.tick(1);
        Entity there = spawned("zombie");
        game.run("screen " + folder.resolve("there.png"));
        assertEquals(List.of(false, true), List.of(animals.containsKey(left.m_20148_()), animals.containsKey(there.m_20148_())));
    }

    @Test
    void falsePeaceGivesAMonsterAnAnimalsSoundButNotTheBoss() {
        give(ModEffects.FALSE_PEACE.get(), 400);
        Entity zombie = spawned("zombie");
        game.run("attack 1");
        String animal = ANIMALS[Math.abs(zombie.m_20148_().hashCode()) % 6];
        assertTrue(printed().contains("[sound] minecraft:entity." + animal + ".hurt neutral"), printed());
        assertFalse(printed().contains("entity.zombie.hurt"));
        game.run("attack 100");
        Warden boss = (Warden) spawned("warden");
        boss.m_21051_(Attributes.f_22276_).m_22100_(501);
        game.run("attack 1");
        assertTrue(printed().contains("[sound] minecraft:entity.warden.hurt hostile"));
    }

    @Test
    void memoryFogHidesEveryTooltipLine() {
        assertEquals("Sleep Journal", game.player.m_150109_().m_8020_(0).getTooltipLines(twin()).get(0).getString());
        give(ModEffects.MEMORY_FOG.get(), 400);
        Component line = game.player.m_150109_().m_8020_(0).getTooltipLines(twin()).get(0);
        assertEquals("?????????", line.getString());
        assertTrue(line.getStyle().formats().contains(ChatFormatting.OBFUSCATED));
    }

    @Test
    void heavyEyelidsTiltTheHeadDownToNinety() {
        give(ModEffects.HEAVY_EYELIDS.get(), 100);
        // Counting the tick inside give, ten ticks give a pitch of 15, and seventy ticks reach 90,
        // the limit named by the test.
        game.tick(9);
        assertEquals(15, twin().m_146909_());
        game.tick(60);
        assertEquals(90, twin().m_146909_());
    }

    @Test
    void theCameraFollowsTheAwakeningAndVertigo() {
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(0, 0, 0));
        give(ModEffects.BOSS_AWAKENING.get(), 200);
        twin().m_146922_(30);
        // While Boss Awakening lasts, the yaw stays at 30, the value set before the loop, even
        // when the player turns to 90; the pitch becomes 20.
        for (float yaw : new float[] { 30, 90 }) {
            twin().m_146922_(yaw);
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(yaw, 0, 0);
            MinecraftForge.EVENT_BUS.post(angles);
            assertEquals(List.of(30f, 20f), List.of(angles.getYaw(), angles.getPitch()));
        }
        for (int ticks : new int[] { 50, 200 }) {
            give(ModEffects.VERTIGO.get(), ticks);
            ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0, 0, 0);
            MinecraftForge.EVENT_BUS.post(angles);
            // The roll size for both a short and a long Vertigo is 15 times the absolute sine of
            // f_19797_ times 0.2. For example, at f_19797_ 10 that is 15 × |sin 2| ≈ 13.64.
            assertEquals(15.0f * Math.abs(Math.sin(twin().f_19797_ * 0.2f)), Math.abs(angles.getRoll()), 1e-4, ticks + " ticks");
            // Motion is zeroed first, so the horizontal length after the END tick is only the 0.05
            // push that Vertigo adds.
            twin().m_20256_(Vec3.ZERO);
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, twin()));
            assertEquals(0.05, Math.hypot(twin().m_20184_().f_82479_, twin().m_20184_().f_82481_), 1e-6, ticks + " ticks");
        }
    }

    @Test
    void brainLagAndControlHackInvertTheKeysAndBrainLagUndoesTheTurn() {
        give(ModEffects.BRAIN_LAG.get(), 100);
        Input input = new Input();
        input.f_108567_ = 1;
        input.f_108572_ = true;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(twin(), input));
        assertEquals(List.of(-1f, false, true), List.of(input.f_108567_, input.f_108572_, input.f_108573_));
        // With f_19859_ at 0 and the yaw at 10, the tick mirrors the turn about the previous
        // value: 0 − (10 − 0) = −10.
        twin().f_19859_ = 0;
        twin().m_146922_(10);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, twin()));
        assertEquals(-10, twin().m_146908_());
        // Another player with Brain Lag keeps its yaw of 10 after its own tick, so the turn is
        // undone only for the client player.
        Player other = new Player(Minecraft.m_91087_().f_91073_, new Inventory()) {};
        other.m_7292_(new MobEffectInstance(ModEffects.BRAIN_LAG.get(), 100, 0));
        other.m_146922_(10);
        other.m_8119_();
        assertEquals(10, other.m_146908_());

        game.player.m_21195_(ModEffects.BRAIN_LAG.get());
        give(ModEffects.CONTROL_HACK.get(), 100);
        input = new Input();
        input.f_108567_ = 1;
        input.f_108568_ = true;
        input.f_108570_ = true;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(twin(), input));
        assertEquals(List.of(-1f, false, true, false, true), List.of(input.f_108567_, input.f_108568_, input.f_108569_, input.f_108570_, input.f_108571_));
    }

    @Test
    void paranoiaPlaysPhantomSoundsAndShowsShadowsToThePlayer() {
        game.player.m_7292_(new MobEffectInstance(ModEffects.PARANOIA.get(), 6000, 0));
        // The loop runs until both a particle and a cave sound have appeared, stopping at 6000
        // ticks, the length of the effect.
        for (int tick = 0; tick < 6000 && !(Minecraft.m_91087_().f_91073_.particles > 0 && printed().contains("ambient.cave")); tick++) game.tick(1);
        assertTrue(Minecraft.m_91087_().f_91073_.particles > 0);
        assertTrue(printed().contains("[sound] minecraft:ambient.cave ambient"));
    }
}
