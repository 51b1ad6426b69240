// Stand-in for Minecraft's ResourceManager: the resources of every folder on the class path that
// holds a pack.mcmeta (the mods' own), then the resource-pack folders given, later ones on top.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final List<Path> roots = new ArrayList<>();

    public ResourceManager(List<Path> packs) {
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("pack.mcmeta"))) {
                // Only folders count, so a pack.mcmeta inside a jar is skipped, whereas the real
                // game also reads the resources inside mod jars.
                if ("file".equals(url.getProtocol())) {
                    roots.add(Path.of(url.toURI()).getParent());
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the class path's resources", e);
        }
        roots.addAll(packs);
    }

    /** Files under assets/&lt;namespace&gt;/&lt;path&gt;/, keyed namespace:&lt;path&gt;/…, that pass the filter. */
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        for (Path root : roots) {
            Path assets = root.resolve("assets");
            if (!Files.isDirectory(assets)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespace : namespaces.sorted().toList()) {
                    Path folder = namespace.resolve(path);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                            ResourceLocation id = new ResourceLocation(namespace.getFileName().toString(),
                                    namespace.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) {
                                found.put(id, new Resource(file));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
