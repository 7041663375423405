// Stand-in for Minecraft's ResourceManager (intermediary class_3300): data files from the classpath and data-pack folders.
package net.minecraft;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class class_3300 {
    private final String top;
    private final List<Path> packs;

    /**
     * Files under {@code <top>/<namespace>/} of every classpath root, then of every pack folder
     * (a pack folder holds {@code <top>/}); a later file with the same id replaces an earlier one.
     */
    public class_3300(String top, List<Path> packs) {
        this.top = top;
        this.packs = packs;
    }

    /** Files below {@code <namespace>/<startingPath>/}, by id {@code namespace:startingPath/...}. */
    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowed) {
        Map<class_2960, class_3298> out = new TreeMap<>();
        for (FoundFile f : listAll()) {
            int slash = f.relative.indexOf('/');
            if (slash < 0) continue;
            class_2960 id = class_2960.method_12829(f.relative.substring(0, slash) + ":" + f.relative.substring(slash + 1));
            if (id != null && id.method_12832().startsWith(startingPath + "/") && allowed.test(id)) out.put(id, f.resource);
        }
        return out;
    }

    private record FoundFile(String relative, class_3298 resource) {}

    private List<FoundFile> listAll() {
        List<FoundFile> out = new ArrayList<>();
        try {
            // Unlike Minecraft, which reads only the enabled data packs, this stub reads every
            // classpath root that holds the top folder and then the given pack folders.
            for (URL root : Collections.list(class_3300.class.getClassLoader().getResources(top))) {
                if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    jar.stream().filter(e -> !e.isDirectory() && e.getName().startsWith(top + "/")).forEach(e ->
                            out.add(new FoundFile(e.getName().substring(top.length() + 1),
                                    new class_3298(() -> jar.getInputStream(e)))));
                } else {
                    walk(Path.of(root.toURI()), out);
                }
            }
            for (Path pack : packs) walk(pack.resolve(top), out);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + top + " resources", e);
        }
        return out;
    }

    private static void walk(Path dir, List<FoundFile> out) throws IOException {
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.filter(Files::isRegularFile).sorted().forEach(p -> out.add(new FoundFile(
                    dir.relativize(p).toString().replace('\\', '/'),
                    new class_3298(() -> Files.newInputStream(p)))));
        }
    }
}
