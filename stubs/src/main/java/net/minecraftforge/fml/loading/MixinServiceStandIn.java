// Stand-in for Forge 1.20.1: only what jcraft_sao calls.
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/** Mixin service over the system class loader; also the global property map. */
public class MixinServiceStandIn extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    static IConsumer<Phase> phases;
    private static final ClassLoader CL = ClassLoader.getSystemClassLoader();
    private static final Map<String, Object> PROPS = new HashMap<>();
    private record Key(String name) implements IPropertyKey {}

    IMixinTransformerFactory transformerFactory() { return getInternal(IMixinTransformerFactory.class); }

    @Override public void wire(Phase phase, IConsumer<Phase> consumer) { super.wire(phase, consumer); phases = consumer; }
    @Override protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name) {
            @Override public void log(Level l, String m, Object... a) { if (l.compareTo(Level.WARN) <= 0) super.log(l, m, a); }
            @Override public void log(Level l, String m, Throwable t) { if (l.compareTo(Level.WARN) <= 0) super.log(l, m, t); }
        };
    }
    @Override public String getName() { return "Forge stand-in"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return CL.getResourceAsStream(name); }

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, CL); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, CL); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, CL); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
    /**
     * Ignores transform and always parses the untransformed class file; Mixin's ModLauncher
     * service runs the other transformers first when it is true.
     */
    @Override public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException {
        try (InputStream in = CL.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        } catch (java.io.IOException e) { throw new ClassNotFoundException(name, e); }
    }

    /**
     * Keys are plain names in one static map, where ModLauncher's blackboard uses typed keys;
     * resolving the same name twice gives equal keys.
     */
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) PROPS.get(((Key) key).name); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPS.put(((Key) key).name, value); }
    @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) PROPS.getOrDefault(((Key) key).name, def); }
    @Override public String getPropertyString(IPropertyKey key, String def) { Object v = PROPS.get(((Key) key).name); return v == null ? def : v.toString(); }
}
