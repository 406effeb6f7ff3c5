/*
 * start() sets up mod descriptors, mixin configs and the transforming loader only once. Each main
 * call clears and rebuilds the entrypoint map, so classes loaded through that loader keep their
 * static state from run to run, whereas the real loader starts once per game.
 */
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import java.util.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

/**
 * Stand-in for Fabric Loader: it loads the game and the mods of fabric.mod.json through Mixin's
 * transformer, calls their entrypoints and starts the game. A later run in the JVM reuses Mixin.
 */
public class Launcher {
    private static final ClassLoader PARENT = Launcher.class.getClassLoader();
    private static final List<JsonObject> MODS = new ArrayList<>();
    private static IConsumer<Phase> phases;
    private static ClassLoader knot;

    public static void main(String[] args) throws Exception {
        if (knot == null) start();
        Map<String, Map<String, Object>> entrypoints = FabricLoader.getInstance().entrypoints;
        entrypoints.clear();
        for (JsonObject mod : MODS) {
            for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
                for (JsonElement name : key.getValue().getAsJsonArray()) {
                    // Every entrypoint under every key is built at once with its no-argument
                    // constructor, and only those under main get onInitialize; Fabric builds
                    // entrypoint instances when they are requested.
                    Object entrypoint = knot.loadClass(name.getAsString()).getConstructor().newInstance();
                    entrypoints.computeIfAbsent(key.getKey(), k -> new LinkedHashMap<>()).put(mod.get("id").getAsString(), entrypoint);
                    if (key.getKey().equals("main")) ((ModInitializer) entrypoint).onInitialize();
                }
            }
        }
        knot.loadClass("net.minecraft.class_310").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    private static void start() throws IOException {
        FabricLoader.getInstance().mods.add("minecraft");
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL url : Collections.list(PARENT.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream())) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                MODS.add(mod);
                FabricLoader.getInstance().mods.add(mod.get("id").getAsString());
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        phases.accept(Phase.DEFAULT);
        IMixinTransformer transformer = ((Service) MixinService.getService()).transformer();
        knot = new ClassLoader(PARENT) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only these three package prefixes pass through Mixin; everything else, this
                // loader API included, comes from the parent, so test code and game share one
                // FabricLoader instance. Fabric's Knot instead transforms any game or mod class.
                if (!name.matches("(net\\.minecraft|com\\.example|com\\.terraformersmc)\\..*")) return super.loadClass(name, resolve);
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                if (bytes == null) throw new ClassNotFoundException(name);
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
    }

    private static byte[] bytes(String name) {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Mixin's service, with class bytes from the class path, and its global properties in a map. */
    @SuppressWarnings("unchecked")
    public static class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
        IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
        @Override public void wire(Phase phase, IConsumer<Phase> consumer) { super.wire(phase, consumer); phases = consumer; }
        public String getName() { return "Launcher"; }
        public boolean isValid() { return true; }
        public IClassProvider getClassProvider() { return null; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return null; }
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        public InputStream getResourceAsStream(String name) { return PARENT.getResourceAsStream(name); }
        public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
        public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException {
            byte[] bytes = bytes(name);
            if (bytes == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, flags);
            return node;
        }

        private record Key(String name) implements IPropertyKey {}
        private final Map<IPropertyKey, Object> values = new HashMap<>();
        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
        public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
        public <T> T getProperty(IPropertyKey key, T otherwise) { return (T) values.getOrDefault(key, otherwise); }
        public String getPropertyString(IPropertyKey key, String otherwise) { return Objects.toString(values.get(key), otherwise); }
    }
}
