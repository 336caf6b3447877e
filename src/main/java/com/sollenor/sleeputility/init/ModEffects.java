/*
 * Declares the mod's mob effects in a single Forge DeferredRegister under the sleeputility
 * namespace. Each field pairs a lowercase name with a supplier that Forge calls when the mob
 * effect registry fills, and the RegistryObject holds the built effect only after that point.
 * EFFECTS must be attached to the mod event bus, or no entry is ever created.
 */
package com.sollenor.sleeputility.init;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    /**
     * Static fields initialize in textual order, so EFFECTS must stay above every field that calls
     * EFFECTS.register.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS,
            "sleeputility");

    /**
     * Names become registry paths under the namespace, for example sleeputility:heavy_eyelids, so
     * each must be unique here.
     */
    public static final RegistryObject<MobEffect> HEAVY_EYELIDS = EFFECTS.register("heavy_eyelids",
            () -> new HeavyEyelidsEffect(MobEffectCategory.HARMFUL, 0x4A3B52));
            
    public static final RegistryObject<MobEffect> VERTIGO = EFFECTS.register("vertigo",
            () -> new VertigoEffect(MobEffectCategory.HARMFUL, 0x8B4513));
            
    public static final RegistryObject<MobEffect> BRAIN_LAG = EFFECTS.register("brain_lag",
            () -> new BrainLagEffect(MobEffectCategory.HARMFUL, 0x8A2BE2));

    public static final RegistryObject<MobEffect> MEMORY_FOG = EFFECTS.register("memory_fog",
            () -> new MemoryFogEffect(MobEffectCategory.HARMFUL, 0x888888));

    public static final RegistryObject<MobEffect> PHYSICAL_TRIP = EFFECTS.register("physical_trip",
            () -> new PhysicalTripEffect(MobEffectCategory.HARMFUL, 0x5C4033));

    public static final RegistryObject<MobEffect> PARANOIA = EFFECTS.register("paranoia",
            () -> new ParanoiaEffect(MobEffectCategory.HARMFUL, 0xFF0000));

    public static final RegistryObject<MobEffect> SLEEP_PARALYSIS = EFFECTS.register("sleep_paralysis",
            () -> new SleepParalysisEffect(MobEffectCategory.HARMFUL, 0x111111));

    public static final RegistryObject<MobEffect> VOID_RAPTURE = EFFECTS.register("void_rapture",
            () -> new VoidRaptureEffect(MobEffectCategory.HARMFUL, 0x000000));

    public static final RegistryObject<MobEffect> SHADOW_HORDE = EFFECTS.register("shadow_horde",
            () -> new ShadowHordeEffect(MobEffectCategory.HARMFUL, 0x1A1A1A));

    public static final RegistryObject<MobEffect> REALITY_FRACTURE = EFFECTS.register("reality_fracture",
            () -> new RealityFractureEffect(MobEffectCategory.HARMFUL, 0x2A0054));

    public static final RegistryObject<MobEffect> FALSE_PEACE = EFFECTS.register("false_peace",
            () -> new FalsePeaceEffect(MobEffectCategory.HARMFUL, 0xFFB6C1));

    /**
     * ControlHackEffect and TimeLoopEffect set category and color in no-argument constructors, so
     * a constructor reference works as the supplier.
     */
    public static final RegistryObject<MobEffect> CONTROL_HACK = EFFECTS.register("control_hack",
            ControlHackEffect::new);

    /**
     * The empty braces make an anonymous MobEffect subclass with no overrides, so this effect
     * carries only the base class behavior.
     */
    public static final RegistryObject<MobEffect> BOSS_AWAKENING = EFFECTS.register("boss_awakening",
            () -> new MobEffect(MobEffectCategory.HARMFUL,
                    0x0000) {
            });
            
    public static final RegistryObject<MobEffect> TIME_LOOP = EFFECTS.register("time_loop",
            TimeLoopEffect::new);
}
