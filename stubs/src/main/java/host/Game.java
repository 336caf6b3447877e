// The example of the stand-in host: it plays the game's part. It loads the mod as Forge does, lets one player
// join, and answers lines typed on standard input, printing what the player sees and hears.
package host;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sollenor.sleeputility.capability.ISleepData;
import com.sollenor.sleeputility.capability.SleepDataProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class Game {
    private static final String MOD_PACKAGE = "com.sollenor.sleeputility";
    private static final String USAGE = "verbs: /<command>, tick [n], effect <name> [ticks], give <item>, use <item>, sleep <ticks>, "
            + "look <yaw> <pitch>, tp <x> <y> <z>, spawn <type>, attack <damage>, die, travel, relog, status, screen <file.png>, quit";
    private static final MultiBufferSource BUFFERS = new MultiBufferSource() {};
    private static PrintStream out = System.out;
    private static CommandDispatcher<CommandSourceStack> commands;

    private final Minecraft client = Minecraft.m_91087_();
    private final ServerLevel[] levels = { new ServerLevel(320), new ServerLevel(256) };
    private final Inventory inventory = new Inventory();
    /** The player's own id, as its profile gives it: the same after a respawn or a new join. */
    private final UUID profileId = UUID.randomUUID();
    public ServerLevel level = levels[0];
    public ServerPlayer player;

    /** Starts the game (the mod is loaded once per JVM) in a new world, and lets one player join. */
    public Game(PrintStream output) throws Exception {
        out = output;
        load();
        join(null);
    }

    public static void print(String line) {
        out.println(line);
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            if (System.console() == null) print("> " + line);
            game.run(line);
        }
    }

    /** Loads the mod as Forge does: buses, subscribers, the mod class, the registries, then the server's start. */
    private static synchronized void load() throws Exception {
        if (commands != null) return;
        System.setProperty("java.awt.headless", "true");
        Class.forName(MobEffects.class.getName());
        Class.forName(EntityType.class.getName());
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Class<?> modClass = null;
        for (Class<?> type : modClasses()) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            if (type.isAnnotationPresent(Mod.class)) modClass = type;
        }
        modClass.getConstructor().newInstance();
        // Only these five registries get a RegisterEvent here, whereas Forge posts one for every
        // registry.
        for (ForgeRegistry<?> registry : List.of(Registries.f_256913_, Registries.f_279569_, ForgeRegistries.MOB_EFFECTS, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.ENTITY_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        for (CreativeModeTab tab : Registries.f_279569_.getEntries().values()) {
            print("[tab] " + tab.getDisplayName().getString() + ": " + tab.buildContents().stream().map(stack -> stack.getHoverName().getString()).collect(Collectors.joining(", ")));
        }
        commands = dispatcher;
    }

    private static List<Class<?>> modClasses() throws Exception {
        // the mod's own files: those beside its mods.toml, as FML finds a mod
        Path root = Path.of(Game.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent().resolve(MOD_PACKAGE.replace('.', '/'));
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class") && !f.getFileName().toString().contains("$")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", "");
                found.add(Class.forName(MOD_PACKAGE + "." + name, false, Game.class.getClassLoader()));
            }
        }
        return found;
    }

    public CommandDispatcher<CommandSourceStack> commands() {
        return commands;
    }

    private void join(CompoundTag save) {
        newPlayer(save);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** A new server player at the spawn point, or where its save says, and its client twin. */
    private void newPlayer(CompoundTag save) {
        player = new ServerPlayer(level, inventory);
        player.setUUID(profileId);
        player.m_6034_(0.5, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5);
        if (save != null) player.load(save);
        level.m_7967_(player);
        newClient();
    }

    private void newClient() {
        client.f_91073_ = new ClientLevel(level);
        client.f_91074_ = new LocalPlayer(client.f_91073_, inventory);
        client.f_91074_.setUUID(profileId);
        client.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    /** Each tick: the server player, the other entities, then the client twin with the player's effects and position. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            for (ServerLevel each : levels) each.tickTime();
            player.m_8119_();
            for (ServerLevel each : levels) {
                for (Entity entity : List.copyOf(each.getEntities())) if (!(entity instanceof Player) && !entity.isRemoved()) entity.m_8119_();
            }
            // The dead player is replaced at once within the same tick, whereas the game keeps a
            // dead player until the client asks to respawn.
            if (player.isDeadOrDying()) respawn();
            LocalPlayer twin = client.f_91074_;
            twin.getActiveEffectsMap().clear();
            // Effects are copied straight into the client twin each tick, whereas the game sends
            // effect changes to the client in packets.
            player.getActiveEffectsMap().forEach((effect, instance) -> twin.getActiveEffectsMap().put(effect, new MobEffectInstance(effect, instance.m_19557_(), instance.getAmplifier())));
            twin.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            twin.m_8119_();
        }
    }

    private void respawn() {
        ServerPlayer old = player;
        old.m_146870_();
        old.invalidateCaps();
        level = levels[0];
        newPlayer(null);
        print("[respawn]");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
    }

    public void relog() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag save = player.saveWithoutId(new CompoundTag());
        player.m_146870_();
        print("[left the game]");
        join(save);
    }

    private void travel() {
        level.getEntities().remove(player);
        level = level == levels[0] ? levels[1] : levels[0];
        player.setLevel(level);
        // The x and z stay the same here and the player lands on the heightmap top, whereas the
        // game scales them by 8 between the overworld and the nether and uses portals.
        player.m_6021_(player.m_20185_(), level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.m_20183_().x(), player.m_20183_().z()), player.m_20189_());
        level.m_7967_(player);
        newClient();
        print("[dimension] " + (level == levels[0] ? "overworld" : "nether"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    /** Answers one typed line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        String verb = words[0];
        try {
            if (verb.startsWith("/")) {
                commands.execute(line.trim().substring(1), player.createCommandSourceStack());
                return;
            }
            switch (verb) {
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "effect" -> player.m_7292_(new MobEffectInstance(find(ForgeRegistries.MOB_EFFECTS, words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 600));
                case "give" -> print(inventory.m_36054_(new ItemStack(find(Registries.f_256913_, words[1]))) ? "[inventory] got " + words[1] : "[error] the inventory is full");
                case "use" -> use(find(Registries.f_256913_, words[1]));
                case "sleep" -> {
                    player.startSleeping();
                    tick(Integer.parseInt(words[1]));
                    player.stopSleeping();
                }
                case "look" -> {
                    for (Player each : List.of(player, client.f_91074_)) {
                        each.m_146922_(Float.parseFloat(words[1]));
                        each.m_146926_(Float.parseFloat(words[2]));
                    }
                }
                case "tp" -> {
                    player.m_6021_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                    client.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                }
                case "spawn" -> spawn(find(ForgeRegistries.ENTITY_TYPES, words[1]));
                case "attack" -> attack(Float.parseFloat(words[1]));
                case "die" -> {
                    player.m_6469_(new DamageSource("generic_kill"), Float.MAX_VALUE);
                    if (player.isDeadOrDying()) respawn();
                }
                case "travel" -> travel();
                case "relog" -> relog();
                case "status" -> status();
                case "screen" -> screen(words[1]);
                default -> print(USAGE);
            }
        } catch (CommandSyntaxException | IOException | RuntimeException e) {
            print("[error] " + e.getMessage());
        }
    }

    private static <T> T find(ForgeRegistry<T> registry, String name) {
        T partial = null;
        for (Map.Entry<ResourceLocation, T> entry : registry.getEntries().entrySet()) {
            if (entry.getKey().toString().equals(name) || entry.getKey().m_135815_().equals(name)) return entry.getValue();
            if (partial == null && entry.getKey().m_135815_().startsWith(name)) partial = entry.getValue();
        }
        if (partial == null) throw new IllegalArgumentException("unknown name: " + name);
        return partial;
    }

    private void use(Item item) {
        int slot = 0;
        while (slot < inventory.getContainerSize() && inventory.m_8020_(slot).getItem() != item) slot++;
        if (slot == inventory.getContainerSize()) throw new IllegalArgumentException("not in the inventory");
        inventory.selected = slot;
        item.m_7203_(client.f_91073_, client.f_91074_, InteractionHand.MAIN_HAND);
        item.m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    private void spawn(EntityType<?> type) {
        Entity entity = type.m_20615_(level);
        if (entity == null) throw new IllegalArgumentException("cannot spawn " + type);
        Vec3 ahead = new Vec3(player.m_20154_().f_82479_, 0, player.m_20154_().f_82481_).m_82541_().m_82490_(3).m_82520_(player.m_20185_(), 0, player.m_20189_());
        entity.m_6034_(ahead.f_82479_, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(ahead.f_82479_), (int) Math.floor(ahead.f_82481_)), ahead.f_82481_);
        level.m_7967_(entity);
        print("[spawned] " + describe(entity));
    }

    private void attack(float damage) {
        LivingEntity target = level.m_6443_(LivingEntity.class, player.m_20191_().m_82400_(64), entity -> entity != player).stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20270_(player))).orElseThrow(() -> new IllegalStateException("nothing to attack"));
        target.m_6469_(new DamageSource("player"), damage);
        print("[attacked] " + describe(target));
    }

    private static long sleepData(Player player) {
        return player.getCapability(SleepDataProvider.SLEEP_DATA_CAPABILITY).resolve().map(ISleepData::getTimeSinceRest).orElse(-1L);
    }

    private static String describe(Entity entity) {
        if (entity instanceof ItemEntity item) return entity.getType() + " " + item.getItem().getHoverName().getString();
        String name = entity.m_7770_() == null ? "" : " \"" + entity.m_7770_().getString() + "\"";
        if (!(entity instanceof LivingEntity living)) return entity.getType() + name;
        return String.format("%s%s %s/%s", entity.getType(), name, number(living.m_21223_()), number(living.m_21233_()))
                + (entity.isRemoved() ? " (gone)" : "");
    }

    private static String number(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }

    private void status() {
        long server = sleepData(player);
        print("sleep data: server " + server + ", client " + sleepData(client.f_91074_) + " (" + server / 24000 + " days awake)");
        print("effects: " + (player.getActiveEffectsMap().isEmpty() ? "none" : player.getActiveEffectsMap().values().stream()
                .map(effect -> effect.getEffect().getDisplayName().getString() + " " + effect.m_19557_()).collect(Collectors.joining(", "))));
        print(String.format("position: %.1f %.1f %.1f, looking %.1f %.1f", player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_()));
        long day = level.getDayTime() % 24000;
        print("day time: " + day + (day >= 13000 && day < 23000 ? " (night)" : " (day)"));
        List<String> hotbar = new ArrayList<>();
        for (int slot = 0; slot < 9; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) hotbar.add((slot + 1) + ": " + stack.getTooltipLines(client.f_91074_).get(0).getString());
        }
        print("hotbar: " + (hotbar.isEmpty() ? "empty" : String.join(", ", hotbar)));
        List<Entity> near = level.m_6443_(Entity.class, player.m_20191_().m_82400_(64), entity -> entity != player);
        print("entities near: " + (near.isEmpty() ? "none" : near.size()));
        for (Entity entity : near) print("  " + describe(entity));
    }

    /** Draws one frame into the PNG file. */
    private void screen(String file) throws IOException {
        LocalPlayer twin = client.f_91074_;
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(twin.m_146908_(), twin.m_146909_(), 0);
        MinecraftForge.EVENT_BUS.post(angles);
        print(String.format("[camera] yaw %.1f pitch %.1f roll %.1f", angles.getYaw(), angles.getPitch(), angles.getRoll()));
        ViewportEvent.ComputeFogColor color = new ViewportEvent.ComputeFogColor(0.75f, 0.85f, 1.0f);
        MinecraftForge.EVENT_BUS.post(color);
        print(String.format("[fog colour] %.2f %.2f %.2f", color.getRed(), color.getGreen(), color.getBlue()));
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(0, 192);
        if (!MinecraftForge.EVENT_BUS.post(fog)) fog = new ViewportEvent.RenderFog(0, 192);
        print(String.format("[fog] %.0f to %.0f", fog.getNearPlaneDistance(), fog.getFarPlaneDistance()));

        Tesselator.m_85913_().batches.clear();
        client.m_91290_().drawn.clear();
        PoseStack pose = new PoseStack();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose, 0));
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_WEATHER, pose, 0));
        for (LivingEntity entity : client.f_91073_.m_6443_(LivingEntity.class, twin.m_20191_().m_82400_(64), entity -> !(entity instanceof Player))) {
            render(entity, pose);
        }
        List<Integer> batches = Tesselator.m_85913_().batches;
        print("[drawn] " + batches.size() + " batches, " + batches.stream().mapToInt(Integer::intValue).sum() + " vertices; entities: "
                + client.m_91290_().drawn.stream().map(entity -> entity.getType().toString()).collect(Collectors.joining(", ")));

        GuiGraphics gui = new GuiGraphics(client.window.m_85445_(), client.window.m_85446_());
        gui.m_280509_(0, 0, gui.m_280182_(), gui.m_280206_(), 0xFF000000 | (int) (color.getRed() * 255) << 16 | (int) (color.getGreen() * 255) << 8 | (int) (color.getBlue() * 255));
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(client.window, gui, overlay.type()));
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(client.window, gui, overlay.type()));
        }
        if (client.screen != null) client.screen.m_88315_(gui, 0, 0, 0);
        gui.texts.stream().distinct().forEach(text -> print("[text] " + text));
        ImageIO.write(gui.image, "png", new File(file));
        print("[screen] wrote " + file);
    }

    /** As the game's living renderer: Pre (cancelled, nothing is drawn), the renderer, Post. */
    private <T extends LivingEntity> void render(T entity, PoseStack pose) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<T, EntityModel<T>>(entity, 0, pose, BUFFERS, 0xF000F0))) return;
        client.m_91290_().m_114382_(entity).m_7392_(entity, entity.m_146908_(), 0, pose, BUFFERS, 0xF000F0);
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<T, EntityModel<T>>(entity, 0, pose, BUFFERS, 0xF000F0));
    }
}
