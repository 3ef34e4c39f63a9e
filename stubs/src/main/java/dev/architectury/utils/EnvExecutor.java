// Stand-in for Architectury API: only what jcraft_sao calls.
package dev.architectury.utils;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class EnvExecutor {
    public static void runInEnv(Env env, Supplier<Runnable> task) {
        if ((env == Env.CLIENT) == (FMLEnvironment.dist == Dist.CLIENT)) task.get().run();
    }
}
