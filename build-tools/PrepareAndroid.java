import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources (java PrepareAndroid.java basedir target framework-res.apk):
 * unpacks the AARs that maven-dependency-plugin copied to target/aars (classes to target/aar-classes,
 * res and assets to target/android), runs Debian's aapt v1 over the app's and the libraries'
 * resources, checks the committed R classes against aapt's table, writes each library's R class to
 * target/generated-sources/r and Robolectric's test_config.properties.
 */
public class PrepareAndroid {
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    static final Pattern R_CLASS = Pattern.compile("class\\s+(\\w+)");
    static final Pattern R_FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    /** Packages whose R class is committed under src/main/java. */
    static final List<String> COMMITTED_R = List.of("com.cyrenor.tsa", "androidx.recyclerview");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        String frameworkRes = args[2];
        Path work = target.resolve("android"), classes = target.resolve("aar-classes");
        Path assets = work.resolve("assets"), rOut = target.resolve("generated-sources/r");
        for (Path p : List.of(work, classes, rOut)) deleteTree(p);
        Files.createDirectories(assets);

        List<Path> resDirs = new ArrayList<>();
        Map<String, List<String>> libSymbols = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        for (Path aar : aars) {
            Path dir = work.resolve("aar").resolve(aar.getFileName().toString().replace(".aar", ""));
            unzip(Files.newInputStream(aar), dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> s = Files.list(libs)) {
                    for (Path l : s.filter(p -> p.toString().endsWith(".jar")).toList()) {
                        unzip(Files.newInputStream(l), classes);
                    }
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                rewriteValues(res);
                resDirs.add(res);
            }
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
            Path manifest = dir.resolve("AndroidManifest.xml"), rtxt = dir.resolve("R.txt");
            if (Files.exists(manifest) && Files.exists(rtxt)) {
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                if (m.find() && !COMMITTED_R.contains(m.group(1))) {
                    libSymbols.computeIfAbsent(m.group(1), k -> new ArrayList<>()).addAll(Files.readAllLines(rtxt));
                }
            }
        }

        // aapt v1 needs every @+id declared; material refers to some before they are defined.
        Path appRes = base.resolve("src/main/res");
        TreeSet<String> ids = new TreeSet<>();
        List<Path> allRes = new ArrayList<>(resDirs);
        allRes.add(appRes);
        for (Path r : allRes) {
            try (Stream<Path> s = Files.walk(r)) {
                for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                    Matcher m = NEW_ID.matcher(Files.readString(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        Path idsRes = work.resolve("ids-res");
        StringBuilder idsXml = new StringBuilder("<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.createDirectories(idsRes.resolve("values"));
        Files.writeString(idsRes.resolve("values/ids.xml"), idsXml.append("</resources>\n"));

        Path rGen = work.resolve("r-gen");
        Files.createDirectories(rGen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes,
                "-A", assets.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-J", rGen.toString(), "--output-text-symbols", work.toString(),
                "-S", appRes.toString(), "-S", idsRes.toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> table = new TreeMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) table.put(p[1] + " " + p[2], line);
        }

        List<String> errors = new ArrayList<>();
        for (String pkg : COMMITTED_R) {
            Path r = base.resolve("src/main/java").resolve(pkg.replace('.', '/')).resolve("R.java");
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = R_CLASS.matcher(line);
                if (c.find() && !c.group(1).equals("R")) type = c.group(1);
                Matcher f = R_FIELD.matcher(line);
                if (f.find() && type != null) {
                    String row = table.get(type + " " + f.group(1));
                    long want = Long.decode(f.group(2));
                    if (row == null) {
                        System.out.println("no resource (unused): " + pkg + ".R." + type + "." + f.group(1));
                    } else if (Long.decode(row.split(" ", 4)[3].trim()) != want) {
                        errors.add(pkg + ".R." + type + "." + f.group(1) + " = " + f.group(2) + ", aapt: " + row);
                    }
                }
            }
        }
        if (!errors.isEmpty()) throw new IllegalStateException("R mismatch:\n" + String.join("\n", errors));

        for (Map.Entry<String, List<String>> lib : libSymbols.entrySet()) {
            Map<String, TreeMap<String, String>> byType = new TreeMap<>();
            for (String line : lib.getValue()) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String row = table.getOrDefault(p[1] + " " + p[2], line);
                String value = row.split(" ", 4)[3];
                byType.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2],
                        "    public static final " + p[0] + " " + p[2] + " = " + value + ";\n");
            }
            if (byType.isEmpty()) continue;
            StringBuilder java = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : byType.entrySet()) {
                java.append("  public static final class ").append(t.getKey()).append(" {\n");
                t.getValue().values().forEach(java::append);
                java.append("  }\n");
            }
            Path out = rOut.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java.append("}\n"));
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=com.cyrenor.tsa\n");
    }

    /** aapt v1 takes neither `<id name=".."/>` nor a format on `<attr name="android:..">`. */
    static void rewriteValues(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).toList()) {
                String xml = Files.readString(f);
                String fixed = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                if (!fixed.equals(xml)) Files.writeString(f, fixed);
            }
        }
    }

    static void unzip(InputStream in, Path dest) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest) || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) {
                Path out = to.resolve(from.relativize(p).toString());
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
        }
    }
}
