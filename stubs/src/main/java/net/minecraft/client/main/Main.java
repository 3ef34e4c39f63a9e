// Stand-in for Minecraft 1.20.1 (Forge, SRG names): only what jcraft_sao calls.
package net.minecraft.client.main;

import dev.architectury.event.events.client.ClientPlayerEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.JRegistries;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.util.EvolutionItemHandler;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLLoader;

/** The start: loads the mod, joins a local player and plays the commands read from standard input. */
public final class Main {
    /** All that the game has shown, for a run to read. */
    public static final List<String> EVENTS = new ArrayList<>();
    public static ServerLevel server;
    private static final Minecraft MC = Minecraft.m_91087_();
    private static String actingFor;

    /**
     * Minecraft's own Main parses launch options and opens the game. This one boots the mod and
     * joins a player named by the first argument, or Steve. It then runs each line of standard
     * input as a command, skipping blank lines and lines that start with #.
     */
    public static void main(String[] args) throws Exception {
        boot();
        exec("join " + (args.length > 0 ? args[0] : "Steve"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line.trim());
            exec(line.trim());
        }
    }

    /** J-Craft's content, then the mods, as Forge loads them, then the world. */
    public static void boot() throws Exception {
        if (server != null) return;
        JCraft.init();
        FMLLoader.loadMods();
        server = new ServerLevel();
        MC.f_91073_ = new ClientLevel(server);
    }

    public static void show(String message) {
        String line = "[" + (server == null ? 0 : server.time) + "] " + message;
        EVENTS.add(line);
        System.out.println(line);
    }

    public static ServerPlayer player(String name) {
        return server.players.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    public static void exec(String line) {
        String[] a = line.split("\\s+");
        String who = actingFor;
        actingFor = null;
        ServerPlayer p = who != null ? player(who) : MC.f_91074_ != null ? (ServerPlayer) MC.f_91074_.server : server.players.stream().findFirst().orElse(null);
        LocalPlayer local = MC.f_91074_ != null && MC.f_91074_.server == p ? MC.f_91074_ : null;
        try {
            switch (a[0]) {
                case "tick" -> {
                    for (int i = 0; i < Integer.parseInt(a[1]); i++) tick();
                }
                case "join" -> join(new ServerPlayer(server, a[1]));
                case "as" -> actingFor = a[1];
                case "give" -> {
                    ItemStack stack = new ItemStack(Registries.ITEM.get(new ResourceLocation(a[1])), a.length > 2 && a[2].matches("\\d+") ? Integer.parseInt(a[2]) : 1);
                    if (line.endsWith("offhand")) p.m_150109_().offhand = stack;
                    else p.m_150109_().m_36054_(stack);
                    show("gave " + stack + " to " + p);
                }
                case "stand" -> {
                    CommonStandComponent component = JComponentPlatformUtils.getStandComponent(p);
                    if (JUtils.getStand(p) != null) JUtils.getStand(p).desummon();
                    StandType type = a[1].equals("none") ? null : JRegistries.STAND_TYPE_REGISTRY.get(new ResourceLocation(a[1]));
                    component.setTypeAndSkin(type, a.length > 2 ? Integer.parseInt(a[2]) : 0, true);
                    if (type != null) JCraft.summon(server, p);
                }
                case "use" -> {
                    if (local != null) MC.f_91066_.f_92095_.click();
                    for (InteractionHand hand : InteractionHand.values()) {
                        if (local != null) use(local, hand);
                        if (use(p, hand).consumesAction()) break;
                    }
                }
                case "release" -> {
                    if (local != null) {
                        MC.f_91066_.f_92095_.m_7249_(false);
                        local.m_5810_();
                    }
                    p.m_5810_();
                }
                case "select" -> p.m_150109_().selected = Integer.parseInt(a[1]);
                case "effect" -> p.m_7292_(new MobEffectInstance(Registries.f_256929_.get(new ResourceLocation(a[1])), Integer.parseInt(a[2])));
                case "sleep" -> {
                    p.sleepTimer = 0;
                    show(p + " sleeps");
                }
                case "hurt" -> p.m_6469_(p.m_269291_().generic(), Float.parseFloat(a[1]));
                // This hits the nearest living entity at any range for 1 damage. A real attack
                // needs a target under the crosshair within reach and takes its damage from the
                // held weapon.
                case "attack" -> server.entities().stream().filter(e -> e != p && e instanceof LivingEntity l && l.m_6084_())
                        .min(Comparator.comparingDouble(p::m_20280_))
                        .ifPresent(e -> ((LivingEntity) e).m_6469_(p.m_269291_().m_269075_(p), 1.0F));
                case "spawn" -> {
                    ArmorStand stand = new ArmorStand(server, line.endsWith("marker"));
                    Vec3 at = p.m_20182_().m_82549_(p.m_20154_().m_82542_(2, 0, 2));
                    stand.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, p.m_146908_() + 180, 0);
                    server.m_7967_(stand);
                }
                case "sprint" -> MC.f_91066_.keySprint.m_7249_(a[1].equals("on"));
                case "key" -> (a[1].equals("jump") ? MC.f_91066_.keyJump : MC.f_91066_.keyUp).m_7249_(a[2].equals("on"));
                case "creative" -> p.m_150110_().f_35937_ = a[1].equals("on");
                case "kill" -> {
                    p.m_21153_(0);
                    show(p + " died");
                }
                // Only the dimension-change event fires. Unlike a real change, the player stays in
                // the same level at the same position.
                case "dimension" -> {
                    show(p + " changes dimension");
                    PlayerEvent.CHANGE_DIMENSION.listeners().forEach(l -> l.change(p, new ResourceLocation("overworld"), new ResourceLocation("the_nether")));
                }
                case "quit" -> quit(p, local);
                case "milk" -> p.curePotionEffects(new ItemStack(Items.MILK_BUCKET));
                case "pause" -> MC.paused = a[1].equals("on");
                case "status" -> status(p, local);
                case "frame" -> MC.frame(0.0F);
                default -> show("unknown command: " + line);
            }
        } catch (RuntimeException e) {
            show("could not run '" + line + "': " + e);
        }
    }

    /** A game tick, the dead respawned, then a client tick. */
    private static void tick() {
        if (!MC.paused) server.tick();
        // Dead players come back on the next tick. In Minecraft a player respawns only when the
        // client asks for it from the death screen.
        for (ServerPlayer dead : List.copyOf(server.players)) {
            if (!dead.m_6084_()) respawn(dead);
        }
        MC.tick();
    }

    private static void join(ServerPlayer player) {
        // New players stand 2 blocks apart along x at ground height, not at the world spawn point
        // as in Minecraft.
        player.m_6034_(2.0 * server.players.size(), Entity.GROUND, 0);
        server.players.add(player);
        if (MC.f_91074_ == null) {
            MC.f_91074_ = new LocalPlayer(MC.f_91073_, player);
            MC.f_91073_.players.clear();
            for (ServerPlayer other : server.players) MC.f_91073_.players.add(other == player ? MC.f_91074_ : new AbstractClientPlayer(MC.f_91073_, other));
        } else {
            MC.f_91073_.players.add(new AbstractClientPlayer(MC.f_91073_, player));
        }
        show(player + " joined");
    }

    private static void respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(server, dead.getName());
        player.m_9015_(dead);
        server.players.set(server.players.indexOf(dead), player);
        int copy = MC.f_91073_.players.indexOf(MC.f_91073_.m_6815_(dead.m_19879_()));
        LocalPlayer old = MC.f_91074_;
        boolean wasLocal = old != null && old.server == dead;
        AbstractClientPlayer client = wasLocal ? (MC.f_91074_ = new LocalPlayer(MC.f_91073_, player)) : new AbstractClientPlayer(MC.f_91073_, player);
        if (copy >= 0) MC.f_91073_.players.set(copy, client);
        show(dead + " respawned as " + player);
        if (wasLocal) ClientPlayerEvent.CLIENT_PLAYER_RESPAWN.listeners().forEach(l -> l.respawn(old, MC.f_91074_));
    }

    private static void quit(ServerPlayer player, LocalPlayer local) {
        PlayerEvent.PLAYER_QUIT.listeners().forEach(l -> l.quit(player));
        server.players.remove(player);
        MC.f_91073_.players.removeIf(c -> c.server == player);
        if (local != null) {
            ClientPlayerEvent.CLIENT_PLAYER_QUIT.listeners().forEach(l -> l.quit(local));
            MC.f_91074_ = null;
        }
        show(player + " left the game");
    }

    /** Right-click with one hand: the right-click-item event, then, unless it interrupts, the item's use. */
    private static InteractionResult use(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        if (EvolutionItemHandler.onItemUse(player, hand).interruptsFurtherEvaluation()) {
            show("use of " + stack + " by " + player + " interrupted");
            return InteractionResult.SUCCESS;
        }
        InteractionResult result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand).m_19089_();
        show((player.m_9236_().m_5776_() ? "client " : "") + "use of " + stack.m_41720_() + " in " + hand + " by " + player + ": " + result);
        return result;
    }

    private static void status(ServerPlayer p, LocalPlayer local) {
        show("status of " + p + ": health " + p.m_21223_() + "/" + p.m_21233_() + " at " + p.m_20182_() + (p.m_5803_() ? " sleeping" : "")
                + (p.m_150110_().f_35937_ ? " creative" : ""));
        show("  main hand " + p.m_21205_() + ", offhand " + p.m_21206_() + ", slot " + p.m_150109_().selected
                + (p.m_6117_() ? ", using " + p.m_21211_() + " for " + p.m_21252_() + " ticks" : ", not using"));
        List<String> effects = new ArrayList<>();
        p.effects().forEach(e -> effects.add(e.toString()));
        show("  effects " + effects + ", stats " + p.stats);
        CommonStandComponent c = JComponentPlatformUtils.getStandComponent(p);
        show("  stand " + c.getType() + " skin " + c.getSkin() + ", out: " + (JUtils.getStand(p) == null ? "none"
                : JUtils.getStand(p) + " blocking " + JUtils.getStand(p).blocking + " free " + JUtils.getStand(p).free));
        if (local != null) {
            show("  client: " + (local.m_6117_() ? "using " + local.m_21211_() + " for " + local.m_21252_() + " ticks" : "not using")
                    + ", use key " + (MC.f_91066_.f_92095_.m_90857_() ? "down" : "up") + ", sprinting " + local.m_20142_() + ", input " + local.f_108618_);
            show("  client particles " + MC.particles);
        }
        for (AbstractClientPlayer copy : MC.f_91073_.players) show("  animation layers of " + copy.getName() + ": " + PlayerAnimationAccess.getPlayerAnimLayer(copy).layers.values().stream()
                .map(l -> l instanceof ModifierLayer<?> m ? String.valueOf(m.getAnimation()) : l.toString()).toList());
        show("  entities " + server.entities());
    }
}
