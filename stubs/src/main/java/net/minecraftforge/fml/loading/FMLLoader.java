// Stand-in for Forge 1.20.1: only what jcraft_sao calls.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import org.objectweb.asm.*;

/** Finds each mod by its META-INF/mods.toml and constructs its @Mod class, as Forge does. */
public final class FMLLoader {
    private static final Pattern MOD_ID = Pattern.compile("(?s)\\[\\[mods]].*?\\bmodId\\s*=\\s*[\"']([^\"']+)");
    private static List<Object> mods;

    public static synchronized List<Object> loadMods() throws Exception {
        if (mods != null) return mods;
        // Fixes the client dist and non-production on each run; Forge takes both from its launch
        // target.
        FMLEnvironment.dist = Dist.CLIENT;
        FMLEnvironment.production = false;
        List<Object> loaded = new ArrayList<>();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/mods.toml"))) {
            Matcher m;
            try (InputStream in = toml.openStream()) { m = MOD_ID.matcher(new String(in.readAllBytes())); }
            if (!m.find()) continue;
            URI uri = toml.toURI();
            if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException open) { }
            String main = null;
            try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
                for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                    if (main == null) main = modClass(Files.readAllBytes(f), m.group(1));
            }
            if (main == null) throw new IllegalStateException("No @Mod(\"" + m.group(1) + "\") class beside " + toml);
            // Loads each mod class through the system class loader; Forge loads mod classes in its
            // own module layer.
            loaded.add(Class.forName(main, true, ClassLoader.getSystemClassLoader()).getDeclaredConstructor().newInstance());
        }
        return mods = List.copyOf(loaded);
    }

    /** The class's name if it is annotated @Mod(modId), else null; read without loading it. */
    private static String modClass(byte[] bytes, String modId) {
        String[] found = {null};
        ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (!desc.equals("Lnet/minecraftforge/fml/common/Mod;")) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String name, Object value) {
                        if ("value".equals(name) && modId.equals(value)) found[0] = reader.getClassName().replace('/', '.');
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found[0];
    }
}
