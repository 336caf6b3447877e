// Stand-in for Minecraft's SoundEvents: the sounds the mod plays or puts in place of others.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12233_ = of("entity.pig.ambient"), f_12234_ = of("entity.pig.death"), f_12235_ = of("entity.pig.hurt"), f_12237_ = of("entity.pig.step");
    public static final SoundEvent f_11830_ = of("entity.cow.ambient"), f_11831_ = of("entity.cow.death"), f_11832_ = of("entity.cow.hurt"), f_11834_ = of("entity.cow.step");
    public static final SoundEvent f_12341_ = of("entity.sheep.ambient"), f_12342_ = of("entity.sheep.death"), f_12343_ = of("entity.sheep.hurt"), f_12345_ = of("entity.sheep.step");
    public static final SoundEvent f_11750_ = of("entity.chicken.ambient"), f_11751_ = of("entity.chicken.death"), f_11753_ = of("entity.chicken.hurt"), f_11754_ = of("entity.chicken.step");
    public static final SoundEvent f_11971_ = of("entity.horse.ambient"), f_11975_ = of("entity.horse.death"), f_11978_ = of("entity.horse.hurt"), f_12035_ = of("entity.horse.step");
    public static final SoundEvent f_11809_ = of("entity.donkey.ambient"), f_11812_ = of("entity.donkey.death"), f_11814_ = of("entity.donkey.hurt");
    public static final SoundEvent f_12323_ = of("entity.player.hurt"), f_11686_ = of("entity.player.attack.strong"), f_12319_ = of("entity.player.attack.crit"), f_12313_ = of("entity.player.attack.knockback");
    public static final SoundEvent f_215762_ = of("entity.warden.heartbeat"), f_215769_ = of("entity.warden.emerge");
    public static final SoundEvent f_11852_ = of("block.beacon.activate"), f_11983_ = of("block.beacon.deactivate"), f_11887_ = of("entity.enderman.teleport");
    public static final SoundEvent f_11913_ = of("entity.evoker.prepare_attack"), f_12554_ = of("entity.vex.death");
    public static final Holder<SoundEvent> f_11689_ = new Holder<>(of("ambient.cave"));

    private static SoundEvent of(String name) {
        return SoundEvent.m_262824_(new ResourceLocation(name));
    }
}
