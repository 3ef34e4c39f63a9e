package net.evrarex.sao;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;

/** Drives the stand-in game as its start does: the mod loaded by the loader, then commands. */
final class Game {
    /** A new local player NAME, with what the game showed before dropped. */
    static ServerPlayer start(String name) throws Exception {
        Main.boot();
        // Each test gets exactly one fresh local player.
        if (Minecraft.m_91087_().f_91074_ != null) Main.exec("quit");
        // Events from earlier tests are dropped, so shown() sees only this test.
        Main.EVENTS.clear();
        Main.exec("join " + name);
        return Main.player(name);
    }

    static void run(String... commands) {
        for (String command : commands) Main.exec(command);
    }

    static List<String> shown(String text) {
        // This is a substring match against every recorded event line.
        return Main.EVENTS.stream().filter(e -> e.contains(text)).toList();
    }

    private Game() {
    }
}
