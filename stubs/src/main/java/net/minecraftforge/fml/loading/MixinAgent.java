// Stand-in for Forge 1.20.1: only what jcraft_sao calls.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.jar.Manifest;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Java agent: boots Mixin on the CLIENT side with the mixin configs named in mods' manifests and applies it as classes load. */
public final class MixinAgent {
    private static final String[] SKIP = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "net.minecraftforge.fml.loading."};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (URL toml : java.util.Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            try (InputStream in = new URL(toml.toString().replace("mods.toml", "MANIFEST.MF")).openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) for (String c : configs.split(",")) Mixins.addConfiguration(c.trim());
            } catch (java.io.FileNotFoundException noManifest) { }
        }
        MixinServiceStandIn.phases.accept(MixinEnvironment.Phase.DEFAULT);
        // Side is fixed to CLIENT; under Forge it follows the running dist.
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        IMixinTransformer mixin = ((MixinServiceStandIn) MixinService.getService()).transformerFactory().createTransformer();
        // Transforms every loaded class outside SKIP through an agent hook; Forge runs Mixin
        // inside ModLauncher's transforming class loader instead.
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                if (internalName == null) return null;
                String name = internalName.replace('/', '.');
                for (String p : SKIP) if (name.startsWith(p)) return null;
                try {
                    byte[] out = mixin.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
