// Stand-in for the NeoForge mod loader (the host program is not available here): does to a mod what the host does
// at start and no more. It builds the mod event bus, constructs the @Mod class with it, registers the
// @EventBusSubscriber classes on their bus and side, then posts the registry events, the setup events and, on the
// client side, the renderer and GUI events. `main` starts the mod and prints what each registry holds.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLoader {
    /** The other mods whose stand-ins are on the class path (id -> @Mod class, if it has one); optional ones come from -Dstandin.mods=a,b. */
    private static final Map<String, String> PRESENT_MODS = Map.of("irons_spellbooks", "io.redspace.ironsspellbooks.IronsSpellbooks", "geckolib", "", "curios", "", "jei", "",
            "familiarslib", "net.fentarel.familiarslib.FamiliarsLib");
    /** The optional mods whose stand-ins are on the class path too; each is loaded only when -Dstandin.mods lists it. */
    private static final Map<String, String> OPTIONAL_MODS = Map.of("tunes_n_tomes", "net.fentarel.tunes_n_tomes.TunesNTomes");
    private static final String[] COMMON_EVENTS = {
            "net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent",
            "net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent",
            "net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent",
            "net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent",
            "net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent"};
    private static final String[] CLIENT_EVENTS = {
            "net.neoforged.neoforge.client.event.EntityRenderersEvent$RegisterRenderers",
            "net.neoforged.neoforge.client.event.RegisterGuiLayersEvent",
            "net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent",
            "net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent",
            "net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent"};
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private static StandInLoader started;

    public final Dist dist;
    /**
     * One bus serves every mod here, since each container is handed it, whereas NeoForge gives
     * each mod container a bus of its own.
     */
    public final IEventBus modBus = BusBuilder.builder().build();
    public final List<ModContainer> containers = new ArrayList<>();
    public final List<Object> mods = new ArrayList<>();
    /** Every event the loader posted at start, by class, so callers can read what listeners registered. */
    public final Map<Class<?>, Event> posted = new LinkedHashMap<>();

    private StandInLoader(Dist dist) {
        this.dist = dist;
    }

    /** Starts the mods once per JVM (registries can be filled only once); later calls return the same start. */
    public static synchronized StandInLoader start(Dist dist) {
        if (started == null) {
            started = new StandInLoader(dist);
            started.run();
        }
        return started;
    }

    @SuppressWarnings("unchecked")
    public <E extends Event> E event(Class<E> type) {
        return (E) posted.get(type);
    }

    private void run() {
        FMLEnvironment.dist = dist;
        PRESENT_MODS.keySet().forEach(ModList.get()::add);
        List<String> listed = Arrays.stream(System.getProperty("standin.mods", "").split(",")).filter(s -> !s.isBlank()).toList();
        listed.forEach(ModList.get()::add);
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        Stream<String> optional = listed.stream().map(OPTIONAL_MODS::get).filter(n -> n != null);
        // Mod classes are built in sorted class-name order, whereas NeoForge orders mods by the
        // dependencies their mods.toml declares.
        for (String name : Stream.concat(PRESENT_MODS.values().stream(), optional).filter(n -> !n.isEmpty()).sorted().toList()) {
            try {
                modClasses.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Path root : modRoots()) {
            ModList.get().add(readModId(root));
            scan(root, modClasses, subscribers);
        }
        for (Class<?> modClass : modClasses) {
            ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), modBus);
            containers.add(container);
            mods.add(construct(modClass, container));
        }
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (Arrays.asList(annotation.value()).contains(dist)) {
                (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
            }
        }
        NeoForgeRegistries.ATTACHMENT_TYPES.key();
        for (Registry<?> registry : BuiltInRegistries.all()) {
            post(new RegisterEvent(registry.key(), registry));
        }
        containers.forEach(c -> c.getConfigs().stream().map(ModConfig::spec).forEach(s -> s.load()));
        post(new FMLCommonSetupEvent());
        Stream.of(COMMON_EVENTS).forEach(this::postByName);
        if (dist.isClient()) {
            Stream.of(CLIENT_EVENTS).forEach(this::postByName);
        }
    }

    private void post(Event event) {
        posted.put(event.getClass(), event);
        modBus.post(event);
    }

    /** Events of the host's other parts are made by name: each has a no-arg constructor. */
    private void postByName(String className) {
        try {
            post((Event) Class.forName(className).getConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot post " + className, e);
        }
    }

    private static Object construct(Class<?> modClass, ModContainer container) {
        try {
            // Takes whichever public constructor Java lists first, whereas NeoForge demands
            // exactly one public constructor.
            for (Constructor<?> ctor : modClass.getConstructors()) {
                Class<?>[] params = ctor.getParameterTypes();
                Object[] args = new Object[params.length];
                for (int i = 0; i < params.length; i++) {
                    args[i] = params[i] == IEventBus.class ? container.getEventBus()
                            : params[i] == ModContainer.class ? container
                            : params[i] == Dist.class ? FMLEnvironment.dist : null;
                }
                return ctor.newInstance(args);
            }
            throw new IllegalStateException("No public constructor in " + modClass);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modClass.getName(), e);
        }
    }

    /** The class path folders that hold a mod (a META-INF/neoforge.mods.toml). */
    private static List<Path> modRoots() {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(StandInLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                // Only folder entries count, so mods packed in jars are skipped, whereas NeoForge
                // loads mods from jar files.
                if (url.getProtocol().equals("file")) {
                    roots.add(Path.of(url.toURI()).getParent().getParent());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static String readModId(Path root) {
        try {
            Matcher m = MOD_ID.matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
            // Only the first modId in the file is taken, whereas NeoForge reads every [[mods]]
            // entry of the TOML.
            return m.find() ? m.group(1) : "unknown";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void scan(Path root, List<Class<?>> modClasses, List<Class<?>> subscribers) {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String bytes;
                try (InputStream in = Files.newInputStream(file)) {
                    bytes = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                }
                // Annotated classes are found by searching the raw class bytes for the descriptor
                // text, whereas NeoForge reads annotations from a parsed bytecode scan.
                boolean isMod = bytes.contains("Lnet/neoforged/fml/common/Mod;");
                boolean isSubscriber = bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;");
                if (isMod || isSubscriber) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".").replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name, false, StandInLoader.class.getClassLoader());
                    if (type.isAnnotationPresent(Mod.class) && !modClasses.contains(type)) {
                        modClasses.add(type);
                    }
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                        subscribers.add(type);
                    }
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        Dist dist = args.length > 0 && args[0].equalsIgnoreCase("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        StandInLoader loader = start(dist);
        System.out.println("Started on " + dist + ": " + loader.mods.stream().map(m -> m.getClass().getName()).toList());
        for (ModContainer container : loader.containers) {
            for (Registry<?> registry : BuiltInRegistries.all()) {
                List<String> ids = registry.keySet().stream()
                        .filter(id -> id.getNamespace().equals(container.getModId()))
                        .map(ResourceLocation::toString).toList();
                if (!ids.isEmpty()) {
                    System.out.println(registry.key().location() + " (" + ids.size() + "): " + String.join(", ", ids));
                }
            }
        }
    }
}
