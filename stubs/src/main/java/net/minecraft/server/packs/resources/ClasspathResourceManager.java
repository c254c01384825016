// files under assets/<namespace>/... (client) or data/<namespace>/... (server) from folders and jars.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public class ClasspathResourceManager implements ResourceManager {
    private final PackType type;
    private final ClassLoader loader;

    public ClasspathResourceManager(PackType type) { this(type, Thread.currentThread().getContextClassLoader()); }
    public ClasspathResourceManager(PackType type, ClassLoader loader) {
        this.type = type;
        this.loader = loader != null ? loader : ClasspathResourceManager.class.getClassLoader();
    }

    private String fileOf(ResourceLocation id) { return type.getDirectory() + "/" + id.getNamespace() + "/" + id.getPath(); }

    public List<Resource> getResourceStack(ResourceLocation id) {
        List<Resource> out = new ArrayList<>();
        try {
            // One resource per class path entry holding the file, in class loader order, each with
            // pack id classpath, where the game's resources report the id of their own pack.
            for (URL url : Collections.list(loader.getResources(fileOf(id)))) out.add(new Resource("classpath", url::openStream));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** All relative file names ("ns/path/file.json") under the pack root, across every class path entry. */
    private Set<String> allFiles() {
        Set<String> files = new TreeSet<>();
        String root = type.getDirectory();
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    Path dir = Path.of(url.toURI());
                    try (Stream<Path> walk = Files.walk(dir)) {
                        walk.filter(Files::isRegularFile).forEach(p -> files.add(dir.relativize(p).toString().replace('\\', '/')));
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            if (!e.isDirectory() && e.getName().startsWith(root + "/")) files.add(e.getName().substring(root.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }

    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        String prefix = path.endsWith("/") ? path : path + "/";
        for (String f : allFiles()) {
            int slash = f.indexOf('/');
            if (slash <= 0) continue;
            String ns = f.substring(0, slash), rel = f.substring(slash + 1);
            if (!rel.startsWith(prefix)) continue;
            ResourceLocation id = ResourceLocation.tryParse(ns + ":" + rel);
            if (id == null || !filter.test(id)) continue;
            String file = type.getDirectory() + "/" + f;
            // If several entries hold this file, the class loader's first one is opened; the game
            // keeps the file of the highest-priority pack.
            out.put(id, new Resource("classpath", () -> {
                var in = loader.getResourceAsStream(file);
                if (in == null) throw new java.io.FileNotFoundException(file);
                return in;
            }));
        }
        return out;
    }
}
