package com.sollenor.sleeputility.client;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// La classe gère tous les événements liés au client.

@Mod.EventBusSubscriber(modid = "sleeputility", value = Dist.CLIENT)
public class ModClientEvents {

    private static float cinematicBarHeight = 0.0f;
    private static float targetYaw = 0.0f;
    private static boolean firstTick = true;
    private static final net.minecraft.resources.ResourceLocation NIGHTMARE_SKY = new net.minecraft.resources.ResourceLocation("sleeputility",
            "textures/environment/nightmare_sky.png");
    private static final net.minecraft.resources.ResourceLocation NIGHTMARE_SUN = new net.minecraft.resources.ResourceLocation("sleeputility",
            "textures/environment/nightmare_sun.png");
    private static final net.minecraft.resources.ResourceLocation NIGHTMARE_MOON = new net.minecraft.resources.ResourceLocation("sleeputility",
            "textures/environment/nightmare_moon.png");

    // --- Fausse paix : rendu du ciel et des astres ---
    @SubscribeEvent
    public static void onRenderLevelStage(net.minecraftforge.client.event.RenderLevelStageEvent event) {
        if (event.getStage() != net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_SKY)
            return;

        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null || !player.m_21023_(com.sollenor.sleeputility.init.ModEffects.FALSE_PEACE.get()))
            return;

        com.mojang.blaze3d.vertex.PoseStack poseStack = event.getPoseStack();
        net.minecraft.client.multiplayer.ClientLevel level = net.minecraft.client.Minecraft.m_91087_().f_91073_;
        if (level == null)
            return;

        // ================================================================= a) CIEL (SKY DOME)
        // =================================================================
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        // With depth writes off, the 100-unit cube does not hide the world drawn after it.
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false); // Pas d'écriture dans le tampon de profondeur
        com.mojang.blaze3d.systems.RenderSystem.disableCull(); // IMPORTANT: Afficher les deux côtés du cube

        // Shader position + texture + couleur
        com.mojang.blaze3d.systems.RenderSystem
                .setShader(net.minecraft.client.renderer.GameRenderer::m_172820_);
        com.mojang.blaze3d.vertex.Tesselator tesselator = com.mojang.blaze3d.vertex.Tesselator.m_85913_();
        com.mojang.blaze3d.vertex.BufferBuilder buffer = tesselator.m_85915_();
        // Charger la texture ciel
        com.mojang.blaze3d.systems.RenderSystem
                .setShaderTexture(0, NIGHTMARE_SKY);

        // Répétition de la texture (GL_TEXTURE_2D, WRAP_S / WRAP_T, GL_REPEAT)
        com.mojang.blaze3d.platform.GlStateManager._texParameter(3553, 10242, 10497);
        com.mojang.blaze3d.platform.GlStateManager._texParameter(3553, 10243, 10497);

        poseStack.m_85836_();

        // Rotation lente du ciel
        float time = (float) level.m_46467_();
        // Sky spin is game time times 0.03 degrees, so a full 24000-tick day turns the dome 720
        // degrees; this pose is popped right after the cube is drawn, so the sun and moon do not
        // inherit it.
        poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(time * 0.03f));

        float size = 100f; //Taille cube
        float intensity = 4.0f; // Facteur de répétition de la texture

        // DESSINATION DU CUBE (6 Faces) en Quads avec coordonnées UV
        // Chaque face a 4 sommets pour mapper la texture
        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85819_); // Position + UV + couleur

        int alpha = 255;

        // Face Haut (Y+)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, size, -size).m_7421_(0, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, size, size).m_7421_(0, intensity).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, size, size).m_7421_(intensity, intensity).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, size, -size).m_7421_(intensity, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        // Face Bas (Y-)
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, -size, size).m_7421_(0, 0).m_6122_(50, 0, 0, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, -size, -size).m_7421_(0, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, -size, -size).m_7421_(intensity, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, -size, size).m_7421_(intensity, 0).m_6122_(50, 0, 0, alpha).m_5752_();
        // Face Z-
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, size, -size).m_7421_(0, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, size, -size).m_7421_(intensity, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, -size, -size).m_7421_(intensity, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, -size, -size).m_7421_(0, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        // Face Z+
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, size, size).m_7421_(0, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, size, size).m_7421_(intensity, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, -size, size).m_7421_(intensity, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, -size, size).m_7421_(0, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        // Face X-
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, size, size).m_7421_(0, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, size, -size).m_7421_(intensity, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, -size, -size).m_7421_(intensity, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), -size, -size, size).m_7421_(0, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        // Face X+
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, size, -size).m_7421_(0, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, size, size).m_7421_(intensity, 0).m_6122_(255, 255, 255, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, -size, size).m_7421_(intensity, intensity).m_6122_(50, 0, 0, alpha).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), size, -size, -size).m_7421_(0, intensity).m_6122_(50, 0, 0, alpha).m_5752_();

        tesselator.m_85914_();

        poseStack.m_85849_();

        // ================================================================= c) SOLEIL =================================================================
        poseStack.m_85836_();

        // Angle selon l'heure du jour
        float sunAngle = level.m_46942_(event.getPartialTick()) * 360.0f;

        // Orientation de l'axe des astres
        poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(-90.0f));
        poseStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(sunAngle));

        org.joml.Matrix4f sunMatrix = poseStack.m_85850_().m_252922_();

        // --- Couche 1 : Halo Noir (Contour) ---
        // On dessine un disque noir derrière la texture.

        // On désactive le blend pour le disque noir (opaque)
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        // The black disc is smaller than the textured disc drawn over it (28 against 35), so it
        // shows only through transparent parts of the texture. Blend is off so the disc is fully
        // opaque.
        drawSolidDisk(buffer, sunMatrix, 100f, 28f, 28f, 32);

        // --- Couche 2 : Le Cœur Incandescent (Texture) ---
        // On active le blend Additif pour que ça brille par dessus tout.
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        // Additive blending (source alpha, one) only brightens what is already there, so the sun
        // glows over the black disc.
        com.mojang.blaze3d.systems.RenderSystem.blendFunc(com.mojang.blaze3d.platform.GlStateManager.SourceFactor.SRC_ALPHA, com.mojang.blaze3d.platform.GlStateManager.DestFactor.ONE);

        // Texture du soleil
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, NIGHTMARE_SUN);
        drawTexturedDisk(buffer, sunMatrix, 100f, 35f, 35f, 32);

        // ================================================================= b) LUNE =================================================================
        // On désactive le blend pour le disque noir (opaque)
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();

        // 1. Halo Noir
        drawSolidDisk(buffer, sunMatrix, -100f, 24f, 24f, 32);

        // On réactive le blend pour la texture
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();

        // 2. Texture de la Lune
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, NIGHTMARE_MOON);
        // The moon texture is drawn with the additive blend still set from the sun.
        drawTexturedDisk(buffer, sunMatrix, -100f, 30f, 30f, 32);
        poseStack.m_85849_();

        // Nettoyage
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.systems.RenderSystem.enableCull();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
    }
    // Disque noir opaque (halo des astres)
    private static void drawSolidDisk(com.mojang.blaze3d.vertex.BufferBuilder buffer, org.joml.Matrix4f matrix, float yOffset, float sizeX, float sizeZ, int segments) {
        com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172811_);
        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.TRIANGLE_FAN, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85815_);

        // Centre du disque
        buffer.m_252986_(matrix, 0, yOffset, 0).m_6122_(0, 0, 0, 255).m_5752_();

        // Contour (Noir)
        for (int i = 0; i <= segments; i++) {
            // The loop runs to i == segments inclusive, so the last rim vertex lands on the first
            // one (angle 2π) and closes the fan; 32 segments give 1 centre plus 33 rim vertices.
            float angle = (float) i * 2.0f * (float) Math.PI / segments;
            float x = (float) Math.cos(angle) * sizeX;
            float z = (float) Math.sin(angle) * sizeZ;
            buffer.m_252986_(matrix, x, yOffset, z).m_6122_(0, 0, 0, 255).m_5752_();
        }

        com.mojang.blaze3d.vertex.Tesselator.m_85913_().m_85914_();
    }

    // Dessiner un disque texturé pour les astres
    private static void drawTexturedDisk(com.mojang.blaze3d.vertex.BufferBuilder buffer, org.joml.Matrix4f matrix, float yOffset, float sizeX, float sizeZ, int segments) {
        com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172820_);
        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.TRIANGLE_FAN, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85819_);

        // Centre (UV 0.5, 0.5 - Le noyau de la texture)
        buffer.m_252986_(matrix, 0, yOffset, 0).m_7421_(0.5f, 0.5f).m_6122_(255, 255, 255, 255).m_5752_();

        // Contour
        for (int i = 0; i <= segments; i++) {
            float angle = (float) i * 2.0f * (float) Math.PI / segments;

            float x = (float) Math.cos(angle) * sizeX;
            float z = (float) Math.sin(angle) * sizeZ;

            // On mappe les UV en cercle (entre 0.05 et 0.95 pour éviter les coutures)
            float u = 0.5f + (float) Math.cos(angle) * 0.45f;
            float v = 0.5f + (float) Math.sin(angle) * 0.45f;

            buffer.m_252986_(matrix, x, yOffset, z).m_7421_(u, v).m_6122_(255, 255, 255, 255).m_5752_();
        }

        com.mojang.blaze3d.vertex.Tesselator.m_85913_().m_85914_();
    }

    // --- Filtre rouge sur l'écran ---
    @SubscribeEvent
    public static void onRenderLevelStageOverlay(net.minecraftforge.client.event.RenderLevelStageEvent event) {
        // 1. On ne dessine que juste après la météo (AFTER_WEATHER)
        if (event.getStage() != net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_WEATHER)
            return;

        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null || !player.m_21023_(com.sollenor.sleeputility.init.ModEffects.FALSE_PEACE.get()))
            return;

        // --- DEBUT DU RENDU ---
        com.mojang.blaze3d.systems.RenderSystem.disableDepthTest();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();

        // Mode de mélange MULTIPLICATIF (DST_COLOR * ZERO)
        // La couleur de l'écran est multipliée par la teinte.
        com.mojang.blaze3d.systems.RenderSystem.blendFunc(
                com.mojang.blaze3d.platform.GlStateManager.SourceFactor.DST_COLOR,
                com.mojang.blaze3d.platform.GlStateManager.DestFactor.ZERO
        );

        com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172811_);
        com.mojang.blaze3d.vertex.Tesselator tesselator = com.mojang.blaze3d.vertex.Tesselator.m_85913_();
        com.mojang.blaze3d.vertex.BufferBuilder buffer = tesselator.m_85915_();

        com.mojang.blaze3d.vertex.PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        org.joml.Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // --- TEINTE ---
        // Rouge Sang
        int r = 160;
        int g = 40;
        int b = 40;
        // On garde l'opacité au max (255) car le mode MULTIPLY agit mieux qu'avec une transparence faible.
        int a = 255;

        float size = 100.0f;

        buffer.m_166779_(com.mojang.blaze3d.vertex.VertexFormat.Mode.QUADS, com.mojang.blaze3d.vertex.DefaultVertexFormat.f_85815_);

        // Écran
        buffer.m_252986_(matrix, -size, -size, -0.1f).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, -size, size, -0.1f).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, size, size, -0.1f).m_6122_(r, g, b, a).m_5752_();
        buffer.m_252986_(matrix, size, -size, -0.1f).m_6122_(r, g, b, a).m_5752_();

        tesselator.m_85914_();
        poseStack.m_85849_();

        // --- NETTOYAGE ---
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc(); // Remet le blend standard
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
    }

    // --- Couleur du brouillard ---
    // Les valeurs vont de 0.0 à 1.0
    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21023_(com.sollenor.sleeputility.init.ModEffects.FALSE_PEACE.get())) {
            // Rouge sombre
            event.setRed(0.25f);
            event.setGreen(0.02f);
            event.setBlue(0.02f);
        }
    }
    // --- FOG REDUCTION ---
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player != null && player.m_21023_(com.sollenor.sleeputility.init.ModEffects.FALSE_PEACE.get())) {
            // Brouillard repoussé : on ne cache pas ce qui se trouve derrière.
            event.setNearPlaneDistance(20.0f); //Début du brouillard
            event.setFarPlaneDistance(200f); //Fin du brouillard
            event.scaleFarPlaneDistance(1.0f);
            // Cancelling the event is what makes Forge apply the near and far distances set above;
            // without it those values are not used.
            event.setCanceled(true);
        }
    }

    // Garde en cache les animaux virtuels, un par monstre
    private static final java.util.Map<UUID, net.minecraft.world.entity.animal.Animal> fakeAnimalsMap = new java.util.HashMap<>();
    // Accès par réflexion aux champs float privés de WalkAnimationState
    private static java.lang.reflect.Field positionField = null;
    private static java.lang.reflect.Field speedField = null;
    private static java.lang.reflect.Field speedOldField = null;
    static {
        try {
            // Recherche générique par type, sans connaître le nom exact des champs
            java.lang.reflect.Field[] fields = net.minecraft.world.entity.WalkAnimationState.class.getDeclaredFields();
            int floatCount = 0;
            for (java.lang.reflect.Field f : fields) {
                if (f.getType() == float.class) {
                    f.setAccessible(true);
                    // Which field gets which role depends only on the order getDeclaredFields
                    // returns the float fields, and the JVM does not guarantee that order; fields
                    // are assigned only while floatCount is 0, 1 or 2, and extra floats are
                    // ignored.
                    if (floatCount == 0) speedOldField = f;      // 1er float
                    else if (floatCount == 1) speedField = f;    // 2ème float
                    else if (floatCount == 2) positionField = f; // 3ème float
                    floatCount++;
                }
            }
        } catch (Exception ignored) {
            // Si ça casse, tant pis pour l'animation des pattes, mais au moins ça ne plantera pas.
        }
    }

    // --- ILLUSION SONORE (Hurt, Death, Step, Ambient) ---
    @SubscribeEvent
    public static void onPlaySound(net.minecraftforge.client.event.sound.PlaySoundEvent event) {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null || !player.m_21023_(com.sollenor.sleeputility.init.ModEffects.FALSE_PEACE.get())) return;

        // 1. On récupère le son original
        net.minecraft.client.resources.sounds.SoundInstance sound = event.getSound();

        // 2. FILTRE STRICT : On ne touche QUE aux sons de type "HOSTILE" (Monstres)
        if (sound.m_8070_() != net.minecraft.sounds.SoundSource.HOSTILE) return;

        // 3. On identifie le monstre qui émet le son (Hurt, Death, Step, etc...)
        // On cherche si une entité hostile se trouve aux coordonnées du son (avec une marge de 3 blocs)
        String soundName = event.getName();
        String path = sound.m_7904_().m_135815_();

       // BLACKLIST ANIMAUX
        // On vérifie le chemin du son
       if (path.contains("pig") || path.contains("cow") || path.contains("sheep") ||
               path.contains("chicken") || path.contains("horse") || path.contains("donkey"))
            {
                return; // Les sons d'animaux ne sont pas remplacés
            }

        double x = sound.m_7772_();
        double y = sound.m_7780_();
        double z = sound.m_7778_();
        // Recherche des monstres autour du son
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(x-3, y-3, z-3, x+3, y+3, z+3);
        java.util.List<net.minecraft.world.entity.LivingEntity> mobs = player.m_9236_().m_6443_(
                net.minecraft.world.entity.LivingEntity.class,
                box,
                entity -> entity instanceof net.minecraft.world.entity.monster.Enemy
            );

        // Only hostile sounds with an enemy within 3 blocks on each axis are replaced; other
        // hostile sounds play unchanged.
        if (!mobs.isEmpty()) {
            net.minecraft.world.entity.LivingEntity monster = mobs.get(0);
            // Entities with max health of exactly 501 or 502, NightmareEntity, and entities with
            // the "horde_ghost" tag keep their real sounds. Only the first entity found in the box
            // is tested.
            if (monster.m_21233_() == 501.0f || monster.m_21233_() == 502.0f || monster instanceof com.sollenor.sleeputility.entity.NightmareEntity || monster.m_19880_().contains("horde_ghost")) {
                return; // Le boss et ses sbires gardent leurs sons
            }

            // Animal choisi selon l'UUID du monstre
            int type = Math.abs(monster.m_20148_().hashCode()) % 6; // 6 types d'animaux

            net.minecraft.sounds.SoundEvent fakeSound = null;

            boolean isHurt = soundName.contains("hurt");
            boolean isDeath = soundName.contains("death");
            boolean isStep = soundName.contains("step");
            // Assignation des sons selon l'animal simulé
            switch (type) {
                case 0: // PORC
                    if (isHurt) fakeSound = net.minecraft.sounds.SoundEvents.f_12235_;
                    else if (isDeath) fakeSound = net.minecraft.sounds.SoundEvents.f_12234_;
                    else if (isStep) fakeSound = net.minecraft.sounds.SoundEvents.f_12237_;
                    else fakeSound = net.minecraft.sounds.SoundEvents.f_12233_;
                    break;
                case 1: // VACHE
                    if (isHurt) fakeSound = net.minecraft.sounds.SoundEvents.f_11832_;
                    else if (isDeath) fakeSound = net.minecraft.sounds.SoundEvents.f_11831_;
                    else if (isStep) fakeSound = net.minecraft.sounds.SoundEvents.f_11834_;
                    else fakeSound = net.minecraft.sounds.SoundEvents.f_11830_;
                    break;
                case 2: // MOUTON
                    if (isHurt) fakeSound = net.minecraft.sounds.SoundEvents.f_12343_;
                    else if (isDeath) fakeSound = net.minecraft.sounds.SoundEvents.f_12342_;
                    else if (isStep) fakeSound = net.minecraft.sounds.SoundEvents.f_12345_;
                    else fakeSound = net.minecraft.sounds.SoundEvents.f_12341_;
                    break;
                case 3: // POULE
                    if (isHurt) fakeSound = net.minecraft.sounds.SoundEvents.f_11753_;
                    else if (isDeath) fakeSound = net.minecraft.sounds.SoundEvents.f_11751_;
                    else if (isStep) fakeSound = net.minecraft.sounds.SoundEvents.f_11754_;
                    else fakeSound = net.minecraft.sounds.SoundEvents.f_11750_;
                    break;
                case 4: // Cheval
                    if (isHurt) fakeSound = net.minecraft.sounds.SoundEvents.f_11978_;
                    else if (isDeath) fakeSound = net.minecraft.sounds.SoundEvents.f_11975_;
                    else if (isStep) fakeSound = net.minecraft.sounds.SoundEvents.f_12035_;
                    else fakeSound = net.minecraft.sounds.SoundEvents.f_11971_;
                    break;
                case 5: // Son d'âne
                    if (isHurt) fakeSound = net.minecraft.sounds.SoundEvents.f_11814_;
                    else if (isDeath) fakeSound = net.minecraft.sounds.SoundEvents.f_11812_;
                    else if (isStep) fakeSound = net.minecraft.sounds.SoundEvents.f_12035_;
                    else fakeSound = net.minecraft.sounds.SoundEvents.f_11809_;
                    break;
            }
            if (fakeSound != null) {
                // Remplacement du son original par le son de l'animal.

                float vol = 0.8f;
                float pitch = 1.0f;
                // If reading the original volume or pitch throws, the defaults 0.8 and 1.0 are
                // used.
                try {
                    vol = sound.m_7769_();
                    pitch = sound.m_7783_();
                } catch (Exception ignored) {}

                // Création du son avec SimpleSoundInstance
                net.minecraft.client.resources.sounds.SimpleSoundInstance newSound =
                        new net.minecraft.client.resources.sounds.SimpleSoundInstance(
                                fakeSound.m_11660_(),
                                net.minecraft.sounds.SoundSource.NEUTRAL,
                                vol,
                                pitch,
                                net.minecraft.util.RandomSource.m_216327_(),
                                false, 0, net.minecraft.client.resources.sounds.SoundInstance.Attenuation.LINEAR, x, y, z, false
                        );

                // Remplace le son joué
                event.setSound(newSound);
            }
        }
    }

    // Forgets the animal of a monster that leaves the client's level.
    @SubscribeEvent
    public static void onEntityLeaveLevel(net.minecraftforge.event.entity.EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) fakeAnimalsMap.remove(event.getEntity().m_20148_());
    }

    // --- L'ILLUSION ANIMALE ---
    @SubscribeEvent
    public static void onRenderLiving(net.minecraftforge.client.event.RenderLivingEvent.Pre<net.minecraft.world.entity.LivingEntity, net.minecraft.client.model.EntityModel<net.minecraft.world.entity.LivingEntity>> event) {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;

        if (player == null || !player.m_21023_(com.sollenor.sleeputility.init.ModEffects.FALSE_PEACE.get())) return;

        net.minecraft.world.entity.LivingEntity entity = event.getEntity();

        if (entity instanceof net.minecraft.world.entity.monster.Enemy && !(entity instanceof net.minecraft.world.entity.animal.Animal)) {

            // This is the same exclusion list as in onPlaySound, so these entities are neither
            // redrawn as animals nor given animal sounds.
            if (entity.m_21233_() == 501.0f || entity.m_21233_() == 502.0f || entity.m_19880_().contains("horde_ghost")) return;
            if (entity instanceof com.sollenor.sleeputility.entity.NightmareEntity) return; // Sécurité

            // On bloque le monstre original
            event.setCanceled(true);

            // --- GESTION DE L'ENTITÉ FANTÔME ---
            java.util.UUID uuid = entity.m_20148_();
            net.minecraft.world.entity.animal.Animal fakeAnimal = fakeAnimalsMap.get(uuid);

            // Si l'entité n'existe pas en cache ou si elle a changé de dimension, on la (re)crée
            if (fakeAnimal == null || fakeAnimal.m_9236_() != entity.m_9236_()) {
                // Animals made in another level, before a change of dimension, are forgotten.
                fakeAnimalsMap.values().removeIf(animal -> animal.m_9236_() != entity.m_9236_());
                // Same mapping as in onPlaySound; any value outside 0 to 4, including a negative
                // remainder, falls to the donkey.
                int type = Math.abs(uuid.hashCode()) % 6; // 0 à 5
                switch (type) {
                    case 0: fakeAnimal = new net.minecraft.world.entity.animal.Pig(net.minecraft.world.entity.EntityType.f_20510_, entity.m_9236_()); break;
                    case 1: fakeAnimal = new net.minecraft.world.entity.animal.Cow(net.minecraft.world.entity.EntityType.f_20557_, entity.m_9236_()); break;
                    case 2: fakeAnimal = new net.minecraft.world.entity.animal.Sheep(net.minecraft.world.entity.EntityType.f_20520_, entity.m_9236_()); break;
                    case 3: fakeAnimal = new net.minecraft.world.entity.animal.Chicken(net.minecraft.world.entity.EntityType.f_20555_, entity.m_9236_()); break;
                    case 4: fakeAnimal = new net.minecraft.world.entity.animal.horse.Horse(net.minecraft.world.entity.EntityType.f_20457_, entity.m_9236_()); break;
                    default: fakeAnimal = new net.minecraft.world.entity.animal.horse.Donkey(net.minecraft.world.entity.EntityType.f_20560_, entity.m_9236_()); break;
                }
                fakeAnimalsMap.put(uuid, fakeAnimal);
            }

            // --- SYNCHRONISATION ---
            fakeAnimal.f_19797_ = entity.f_19797_; // Sync des animations
            fakeAnimal.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()); // Sync position
            fakeAnimal.f_19859_ = entity.f_19859_;
            fakeAnimal.m_146922_(entity.m_146908_());
            fakeAnimal.f_19860_ = entity.f_19860_;
            fakeAnimal.m_146926_(entity.m_146909_());
            fakeAnimal.f_20884_ = entity.f_20884_;
            fakeAnimal.f_20883_ = entity.f_20883_;
            fakeAnimal.f_20886_ = entity.f_20886_;
            fakeAnimal.f_20885_ = entity.f_20885_;

            // --- ANIMATION DES PAS (Walk Animation) ---
            if (positionField != null) {
                try {
                    positionField.setFloat(fakeAnimal.f_267362_, positionField.getFloat(entity.f_267362_));
                    // Sync aussi la vitesse pour que les pas soient synchronisés avec l'animal
                    speedField.setFloat(fakeAnimal.f_267362_, speedField.getFloat(entity.f_267362_));
                    speedOldField.setFloat(fakeAnimal.f_267362_, speedOldField.getFloat(entity.f_267362_));
                } catch (Exception ignored) {}
            }

            // --- RENDU ---
            net.minecraft.client.renderer.entity.EntityRenderDispatcher dispatcher = net.minecraft.client.Minecraft.m_91087_().m_91290_();
            net.minecraft.client.renderer.entity.EntityRenderer<? super net.minecraft.world.entity.animal.Animal> renderer =
                    dispatcher.m_114382_(fakeAnimal);

            // On dessine l'animal
            renderer.m_7392_(fakeAnimal, entity.m_146908_(), event.getPartialTick(), event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight());
        }
    }


     // --- 1. LES PAUPIÈRES ---
    @SubscribeEvent
    public static void onPlayerTick(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END) return;
        net.minecraft.world.entity.player.Player player = event.player;


        // Paupières Lourdes : La tête bascule en avant
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.HEAVY_EYELIDS.get())) {
            // On incline doucement la tête vers le bas (Rotation X positive = vers le sol dans Minecraft)
            float currentRot = player.m_146909_();
            float newRot = currentRot + 1.5f; // L'inclinaison

            // Pitch is capped at 90, straight down, so the +1.5 per tick stops adding once the
            // limit is reached.
            if (newRot > 90f) newRot = 90f; // Limite : regard vers le sol

            player.m_146926_(newRot);
        }

        // 2. VERTIGE : Légère perte d'équilibre
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.VERTIGO.get())) {
            int duration = player.m_21124_(com.sollenor.sleeputility.init.ModEffects.VERTIGO.get()).m_19557_();
            // The factor ramps up over the first 20 ticks and down over the last 20 ticks of a
            // 100-tick window, capped at 1. For example, duration 90 gives min(4.5, 0.5) = 0.5,
            // and duration 50 gives 1. Above 100 ticks the second term goes negative and reverses
            // the sway, kept at no less than -1 so the sway stays its size.
            float intensity = vertigoIntensity(duration);

            // Oscillation lente du déplacement
            double swayX = Math.sin(player.f_19797_ * 0.2f) * 0.05 * intensity;
            double swayZ = Math.cos(player.f_19797_ * 0.2f) * 0.05 * intensity;
            player.m_20256_(player.m_20184_().m_82520_(swayX, 0, swayZ));
        }

        // 3. BRAIN LAG : rotation de la tête inversée
        if (event.side.isClient() && player instanceof net.minecraft.client.player.LocalPlayer localPlayer && player.m_21023_(com.sollenor.sleeputility.init.ModEffects.BRAIN_LAG.get())) {

            // On annule le mouvement de la caméra en l'inversant
            float deltaYaw = localPlayer.m_146908_() - localPlayer.f_19859_;
            float deltaPitch = localPlayer.m_146909_() - localPlayer.f_19860_;

            if (deltaYaw != 0 || deltaPitch != 0) {
                // The view is set back by the same amount it moved this tick. The previous values
                // are then overwritten so that the next tick measures its delta from the inverted
                // view.
                localPlayer.m_146922_(localPlayer.f_19859_ - (deltaYaw * 1.0f)); // Inversion
                localPlayer.m_146926_(localPlayer.f_19860_ - (deltaPitch * 1.0f));
                localPlayer.f_19859_ = localPlayer.m_146908_();
                localPlayer.f_19860_ = localPlayer.m_146909_();
            }
        }
    }

    // Envelope of the vertigo sway and roll for the effect's remaining ticks, from -1 to 1.
    private static float vertigoIntensity(int duration) {
        return Math.max(-1.0f, Math.min(1.0f, Math.min(duration / 20.0f, (100 - duration) / 20.0f)));
    }

    // --- Vertigo - Roulado ---

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // VERTIGE : Roulis (Tilt)
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.VERTIGO.get())) {
            int duration = player.m_21124_(com.sollenor.sleeputility.init.ModEffects.VERTIGO.get()).m_19557_();
            // Same envelope as the sway in onPlayerTick, so the roll and the drift fade in and out
            // together.
            float intensity = vertigoIntensity(duration);

            // Oscillation inclinaison
            float roll = (float) Math.sin(player.f_19797_ * 0.2f) * 15.0f * intensity;
            event.setRoll(event.getRoll() + roll);
        }

        // FRACTURE RÉALITÉ
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.REALITY_FRACTURE.get())) {
            net.minecraft.util.RandomSource rand = player.m_217043_();
            // 15 % de chance de secousse aléatoire de la caméra
            if (rand.m_188501_() < 0.15f) {
                float glitchIntensity = rand.m_188501_() * 5.0f;
                event.setRoll(event.getRoll() + (rand.m_188501_() - 0.5f) * glitchIntensity * 2.0f);
                event.setPitch(event.getPitch() + (rand.m_188501_() - 0.5f) * glitchIntensity);
                event.setYaw(event.getYaw() + (rand.m_188501_() - 0.5f) * glitchIntensity);
            }
        }
    }
    // --- 3. INPUTS INVERSÉS ---
    @SubscribeEvent
    public static void onMovementInput(net.minecraftforge.client.event.MovementInputUpdateEvent event) {
        net.minecraft.client.player.Input input = event.getInput();
        net.minecraft.world.entity.player.Player player = event.getEntity();

        // INPUTS INVERSÉS
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.BRAIN_LAG.get())) {
            input.f_108567_ *= -1.0f; // Avant change sur Arrière
            input.f_108566_ *= -1.0f;    // Gauche change sur Droite
            boolean temp = input.f_108572_;   // Saut et accroupi inversés
            input.f_108572_ = input.f_108573_;
            input.f_108573_ = temp;
        }

        // CONTROL HACK : déplacements inversés
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.CONTROL_HACK.get())) {
            // Inversion forte
            input.f_108567_ *= -1.0f;
            input.f_108566_ *= -1.0f;
            boolean tempUp = input.f_108568_;
            input.f_108568_ = input.f_108569_;
            input.f_108569_ = tempUp;
            boolean tempLeft = input.f_108570_;
            input.f_108570_ = input.f_108571_;
            input.f_108571_ = tempLeft;
        }
    }

    // --- Boss (Warden à 501 PV max) agrandi ---
    @SubscribeEvent
    public static void onRenderLivingPre(net.minecraftforge.client.event.RenderLivingEvent.Pre<?, ?> event) {
        if (event.getEntity() instanceof net.minecraft.world.entity.monster.warden.Warden boss && boss.m_21233_() == 501.0f) {
            // This push is matched only by the pop in onRenderLivingPost, and both handlers use
            // the same Warden and 501 max-health test; change both together or the pose stack
            // loses balance.
            event.getPoseStack().m_85836_();
            // Le boss est légèrement plus massif
            event.getPoseStack().m_85841_(1.4f, 1.4f, 1.4f);
        }
    }

    @SubscribeEvent
    public static void onRenderLivingPost(net.minecraftforge.client.event.RenderLivingEvent.Post<?, ?> event) {
        if (event.getEntity() instanceof net.minecraft.world.entity.monster.warden.Warden boss && boss.m_21233_() == 501.0f) {
            // Pops the scale pushed in onRenderLivingPre for the same entity.
            event.getPoseStack().m_85849_();
        }
    }
    // --- Overlays d'écran ---
    @SubscribeEvent
    public static void onRenderOverlay(net.minecraftforge.client.event.RenderGuiOverlayEvent.Post event) {
        // Fired after each overlay of the HUD; drawing after the last one draws once a frame, over the rest.
        if (event.getOverlay() != net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.PLAYER_LIST.type()) return;
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        int width = event.getGuiGraphics().m_280182_();
        int height = event.getGuiGraphics().m_280206_();

        // 1. FRACTURE DE LA RÉALITÉ (Flash de couleur)
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.REALITY_FRACTURE.get())) {
            net.minecraft.util.RandomSource rand = player.m_217043_();
            // Flash couleur récurrent
            if (rand.m_188501_() < 0.05f) {
                event.getGuiGraphics().m_280509_(0, 0, width, height, 0x44AA0000); // rouge translucide
            }
            // GLITCH PIXEL
            if (rand.m_188501_() < 0.35f) {
                // From 1 to 4 strips, each 2 to 16 pixels tall. Each starts in the left half and
                // is at least a quarter of the width long, so it can run past the right edge.
                int numStrips = rand.m_188503_(4) + 1;
                for (int i = 0; i < numStrips; i++) {
                    int stripY = rand.m_188503_(height);
                    int stripHeight = rand.m_188503_(15) + 2;
                    int stripX1 = rand.m_188503_(width / 2);
                    int stripX2 = stripX1 + (width / 4) + rand.m_188503_(width / 2);
                    // Avec 3 couleurs disponibles
                    float colorChance = rand.m_188501_();
                    int color;
                    if (colorChance < 0.33f) {
                        color = 0xAA000000; // Noir
                    } else if (colorChance < 0.66f) {
                        color = 0x884B0082; // Indigo
                    } else {
                        color = 0x66FF00FF; // Magenta
                    }
                    event.getGuiGraphics().m_280509_(stripX1, stripY, stripX2, stripY + stripHeight, color);
                }
            }
        }
        // 2 & 3. PAUPIÈRES (Lourdes et Paralysie)
        if (player.m_21023_(com.sollenor.sleeputility.init.ModEffects.HEAVY_EYELIDS.get())) {
            int duration = player.m_21124_(com.sollenor.sleeputility.init.ModEffects.HEAVY_EYELIDS.get()).m_19557_();
            // Progress goes from 0 at 60 ticks left to 1 at 0 ticks left, and sin makes one full
            // close and reopen. For example, 30 ticks left gives progress 0.5, blink 1, and
            // eyelids at half the screen height.
            float progress = (60f - duration) / 60f;
            float blink = (float) Math.sin(progress * Math.PI); //Blink mapping
            int color = 0xDD000000; // Paupière noire
            int segments = 40; //Plus de segments = courbe plus lisse
            float segmentWidth = (float) width / segments;
            for (int i = 0; i < segments; i++) {
                // nx runs from -1 at i = 0 to 1 at i = 39, so the curve factor is 1.0 at the
                // centre and 1.15 at both edges, and the lids dip lower at the sides.
                float nx = (float) i / (segments - 1) * 2.0f - 1.0f; // -1 à 1
                float curve = 1.0f + (nx * nx * 0.15f); // Effet de courbe quadratique
                int eyelidHeight = (int) (height / 2f * blink * curve);
                // For example, with height 480 and blink 1, an edge column would be 240 × 1.15 =
                // 276; it is capped at 245, so the top and bottom lids overlap by at most 10
                // pixels.
                eyelidHeight = Math.min(eyelidHeight, height / 2 + 5); // Évite de trop dépasser la moitié de l'écran
                int x1 = (int)(i * segmentWidth);
                int x2 = (int)((i + 1) * segmentWidth);
                //Haut
                event.getGuiGraphics().m_280509_(x1, 0, x2, eyelidHeight, color);

                //Bas
                event.getGuiGraphics().m_280509_(x1, height - eyelidHeight, x2, height, color);
            }
        }
    }

    @SubscribeEvent
    public static void onItemTooltip(net.minecraftforge.event.entity.player.ItemTooltipEvent event) {
        // Occultation
        if (event.getEntity() == null || !event.getEntity().m_21023_(com.sollenor.sleeputility.init.ModEffects.MEMORY_FOG.get())) return;

        java.util.List<net.minecraft.network.chat.Component> tooltip = event.getToolTip();


        // Every tooltip line, including the item name, is replaced.
        for (int i = 0; i < tooltip.size(); i++) {
            tooltip.set(i, net.minecraft.network.chat.Component.m_237113_("?????????")
                    .m_130940_(net.minecraft.ChatFormatting.OBFUSCATED).m_130940_(net.minecraft.ChatFormatting.DARK_GRAY));
        }
    }
    // --- THE PARANOIA EFFECT ---
    // Un ensemble d'effets aléatoires pour rendre le joueur mal à l'aise/paranoïaque
    private static int currentParanoiaType = -1;
    private static int paranoiaTickCounter = 0;
    private static final int PARANOIA_SWITCH_INTERVAL = 60;
    @SubscribeEvent
    public static void onPlayerTickParanoia(net.minecraftforge.event.TickEvent.PlayerTickEvent event) {
        if (event.phase != net.minecraftforge.event.TickEvent.Phase.END || !event.player.m_9236_().m_5776_()) return;
        // Change d'effet de paranoïa au hasard toutes les 60 ticks
        if (event.player.m_21023_(com.sollenor.sleeputility.init.ModEffects.PARANOIA.get())) {
            paranoiaTickCounter++;
            // A value of -1 means no effect has been chosen yet, so one is picked right away
            // instead of waiting 60 ticks. These counters are static, so every player ticked here
            // shares them.
            if (currentParanoiaType == -1 || paranoiaTickCounter >= PARANOIA_SWITCH_INTERVAL) {
                currentParanoiaType = event.player.m_217043_().m_188503_(4);
                paranoiaTickCounter = 0;
            }
            applyParanoiaEffect(event.player, currentParanoiaType);
        } else {
            // Losing the effect resets the state, so the next application picks a new effect
            // immediately.
            currentParanoiaType = -1;
            paranoiaTickCounter = 0;
        }
    }
    private static void applyParanoiaEffect(net.minecraft.world.entity.player.Player player, int type) {
        switch (type) {
            case 0:
                // Son fantôme : 30 % de chance toutes les 2 secondes
                if (player.f_19797_ % 40 == 0 && player.m_217043_().m_188501_() < 0.3f) {
                    playRandomPhantomSound(player);
                }
                break;

            case 1:
                // Particules d'ombre toutes les secondes
                if (player.f_19797_ % 20 == 0) {
                    spawnShadowParticles(player);
                }
                break;

            case 2:
                // Tremblement de caméra : géré dans onComputeCameraAngles
                break;

            case 3:
                // Glitch : 20 % de chance toutes les 3 secondes
                if (player.f_19797_ % 60 == 0 && player.m_217043_().m_188501_() < 0.2f) {
                    spawnPhantomGlitch(player);
                }
                break;
        }
    }

    // Sons de paranoïa pour faire l'illusion que quelque chose approche sans être visible
    private static void playRandomPhantomSound(net.minecraft.world.entity.player.Player player) {
        float pitch = 0.5f + player.m_217043_().m_188501_() * 0.5f;
        float volume = 0.3f + player.m_217043_().m_188501_() * 0.4f;
        // Son près du joueur mais sans position précise
        double offsetX = (player.m_217043_().m_188501_() - 0.5f) * 20f;
        double offsetZ = (player.m_217043_().m_188501_() - 0.5f) * 20f;
        player.m_9236_().m_7785_(
                player.m_20185_() + offsetX,
                player.m_20186_(),
                player.m_20189_() + offsetZ,
                net.minecraft.sounds.SoundEvents.f_11689_.m_203334_(),
                net.minecraft.sounds.SoundSource.AMBIENT,
                volume,
                pitch,
                false);
    }

    // Ombres par particules autour du joueur
    private static void spawnShadowParticles(net.minecraft.world.entity.player.Player player) {
        for (int i = 0; i < 5; i++) {
            double offsetX = (player.m_217043_().m_188501_() - 0.5f) * 3.0f;
            double offsetY = player.m_217043_().m_188501_() * 2.0f;
            double offsetZ = (player.m_217043_().m_188501_() - 0.5f) * 3.0f;

            player.m_9236_().m_7106_(
                    net.minecraft.core.particles.ParticleTypes.f_123755_,
                    player.m_20185_() + offsetX,
                    player.m_20186_() + offsetY,
                    player.m_20189_() + offsetZ,
                    0, 0.05, 0
            );
        }
    }
    // Glitch fantôme près du joueur pour semer le doute
    private static void spawnPhantomGlitch(net.minecraft.world.entity.player.Player player) {
        for (int i = 0; i < 20; i++) {
            double offsetX = (player.m_217043_().m_188501_() - 0.5f) * 6.0f;
            double offsetY = player.m_217043_().m_188501_() * 3.0f;
            double offsetZ = (player.m_217043_().m_188501_() - 0.5f) * 6.0f;

            player.m_9236_().m_7106_(
                    net.minecraft.core.particles.ParticleTypes.f_123810_,
                    player.m_20185_() + offsetX,
                    player.m_20186_() + offsetY,
                    player.m_20189_() + offsetZ,
                    0, 0.1, 0
            );
        }
    }
    // On change le point de vue au lieu de bouger le joueur.
    @SubscribeEvent
    public static void onComputeCameraAngles(net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles event) {
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            // --- BOSS CINEMATIC ---
        // Caméra figée pendant le réveil du boss
        if (player != null && player.m_21023_(com.sollenor.sleeputility.init.ModEffects.BOSS_AWAKENING.get())) {
            if (firstTick) {
                // Mémorise l'orientation au début de l'effet
                targetYaw = player.m_146908_();
                firstTick = false;
            }
            // The yaw is captured once, on the first camera frame of the effect, and held until
            // the effect ends; the pitch is fixed at 20 degrees.
            event.setYaw(targetYaw);
            event.setPitch(20.0f); // Caméra légèrement plongeante
        } else {
            firstTick = true;
        }
        // Paranoïa de type 2 : tremblement de caméra
        if (player == null || !(player.m_21023_(com.sollenor.sleeputility.init.ModEffects.PARANOIA.get()) && currentParanoiaType == 2)) return;

        // Légère oscillation, comme un tic nerveux
        float intensity = 0.1f;
        float yaw = (float) Math.sin(player.f_19797_ * 0.3f) * 5.0f * intensity;
        float pitch = (float) Math.cos(player.f_19797_ * 0.25f) * 3.0f * intensity;

        event.setYaw(event.getYaw() + yaw);
        event.setPitch(event.getPitch() + pitch);
    }

    // --- CINEMATIC BARS (pour le boss) ---
    @SubscribeEvent
    public static void onRenderGuiOverlay(net.minecraftforge.client.event.RenderGuiOverlayEvent.Pre event) {
        // Fired before each overlay of the HUD; the bars move and are drawn once a frame, before the last one.
        if (event.getOverlay() != net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.PLAYER_LIST.type()) return;
        net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Slide Animation
        if (player != null && player.m_21023_(com.sollenor.sleeputility.init.ModEffects.BOSS_AWAKENING.get())) {

            // The bars grow 2 pixels per frame until they reach 15% of the height, for example 72
            // pixels when h is 480. Because the steps are always 2, the shrink branch lands
            // exactly on 0.
            if (cinematicBarHeight < h * 0.15f) cinematicBarHeight += 2.0f; // Descente
        } else {
            if (cinematicBarHeight > 0) cinematicBarHeight -= 2.0f; // Remontee
        }
        if (cinematicBarHeight > 0) {
            net.minecraft.client.gui.GuiGraphics guiGraphics = event.getGuiGraphics();
            guiGraphics.m_280509_(0, 0, w, (int)cinematicBarHeight, 0xFF000000); // Barre Haute
            guiGraphics.m_280509_(0, h - (int)cinematicBarHeight, w, h, 0xFF000000); // Barre Bas
        }
        if (player == null) return;
        // Barre de vie du boss
        List<Warden> bosses = player.m_9236_().m_6443_(Warden.class, player.m_20191_().m_82400_(128), e -> e.m_21233_() == 501.0f);
        if (!bosses.isEmpty()) {
            net.minecraft.world.entity.monster.warden.Warden boss = bosses.get(0);
            float healthPercent = boss.m_21223_() / boss.m_21233_();
            net.minecraft.client.gui.GuiGraphics guiGraphics = event.getGuiGraphics();
            // Dimensions de la barre
            int barWidth = 182;
            int barHeight = 12;
            int x = (w - barWidth) / 2;
            // The boss bar slides down together with the cinematic bars, so the two never overlap.
            int y = 12 + (int)cinematicBarHeight; // Sous les barres cinématiques
            //Fond de la barre
            guiGraphics.m_280509_(x - 4, y - 4, x + barWidth + 4, y + barHeight + 4, 0xAA000000); // Cadre
    guiGraphics.m_280509_(x - 2, y - 2, x + barWidth + 2, y + barHeight + 2, 0xFF051214); // Bordure
    guiGraphics.m_280509_(x, y, x + barWidth, y + barHeight, 0xFF02080A); // Intérieur
    // --- Pulsation, plus rapide sous 25 % de vie ---
            float pulseSpeed = healthPercent < 0.25f ? 0.3f : 0.1f;
            float pulse = (float)Math.sin(player.f_19797_ * pulseSpeed) * 0.15f + 0.85f;
            int color;
    if (healthPercent < 0.25f) {
        color = 0xFFFF0000; // rouge (low health)
    } else {
        int blueValue = (int)(251 * pulse); // Pulse sur le vert et le bleu
        // blueValue goes from 251 × 0.7 ≈ 175 up to 251 and is written into both the green byte
        // (shifted by 8) and the blue byte, with red kept at 0 and alpha at 0xFF.
        color = 0xFF000000 | (blueValue << 8) | blueValue;  // Cyan pulsé
    }
    // The fill width scales with current over max health; full health fills all 182 pixels.
    int currentWidth = (int)(barWidth * healthPercent);
    guiGraphics.m_280509_(x, y, x + currentWidth, y + barHeight, color);
    guiGraphics.m_280509_(x, y, x + currentWidth, y + 2, 0x44FFFFFF); // Reflet blanc en haut de la barre
    // Graduations de Health
    for (int i = 1; i < 10; i++) {
        // Tick marks sit at every tenth of the bar, 18 pixels apart on the 182-pixel bar.
        int segX = x + (int)(barWidth * (i / 10.0f));
        guiGraphics.m_280509_(segX, y, segX + 1, y + barHeight, 0x66000000);
    }
            // LES CORNES
    // Corne gauche
    guiGraphics.m_280509_(x - 8, y - 2, x - 2, y + barHeight + 2, 0xFF051214);
    guiGraphics.m_280509_(x - 6, y, x - 2, y + barHeight, color);
    guiGraphics.m_280509_(x - 10, y - 4, x - 6, y, color);
    // Corne droite
    guiGraphics.m_280509_(x + barWidth + 2, y - 2, x + barWidth + 8, y + barHeight + 2, 0xFF051214);
    guiGraphics.m_280509_(x + barWidth + 2, y, x + barWidth + 6, y + barHeight, color);
    guiGraphics.m_280509_(x + barWidth + 6, y - 4, x + barWidth + 10, y, color);
    // Le Nom du boss
    net.minecraft.network.chat.Component bossName = boss.m_5446_();
    int nameWidth = net.minecraft.client.Minecraft.m_91087_().f_91062_.m_92852_(bossName);
    int nameX = (w - nameWidth) / 2;
    int nameY = y - 12;
    guiGraphics.m_280614_(net.minecraft.client.Minecraft.m_91087_().f_91062_, bossName, nameX + 1, nameY + 1, 0xFF000000, false); // Ombre noire
    guiGraphics.m_280614_(net.minecraft.client.Minecraft.m_91087_().f_91062_, bossName, nameX, nameY, 0x00FBFF, false); // Cyan
}
}
}
