/*
 * Turns a set of AARs and the app's own res/, assets and manifest into what a JVM-only build and
 * Robolectric tests need, by driving the aapt2 command-line tool and writing into a work folder.
 * run fixes the order. AARs are unpacked and sorted dependencies first, then each one's res/ is
 * rewritten and compiled, then the app's res/ is compiled and the assets merged. Only then does
 * link run, because the R.txt it writes feeds the library R classes, and the apk and merged assets
 * it uses are what the test config names. Several steps cache their output under work, keyed by a
 * stamp file, a hash or a file time, so a rerun with unchanged inputs skips unzipping, compiling
 * and javac. A failing aapt2 or javac run ends the program with an IllegalStateException.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * The Android part of the Maven build (no Gradle, no Android SDK): run by exec-maven-plugin in generate-sources as a
 * single-file program, {@code java tools/AndroidResources.java key=value ...} (the keys are listed in pom.xml).
 *
 * <ol>
 * <li>Unzips every AAR that dependency:copy-dependencies put into {@code aars} (repository layout, POM beside it)
 * and extracts its classes.jar and libs/*.jar into {@code classes}; the AARs of {@code testAars} go into
 * {@code testClasses}.</li>
 * <li>Rewrites each AAR's res/ for Debian's aapt2 2.19 (expands the {@code <macro>} resources it does not know)
 * and compiles it with {@code aapt2 compile} (cached per AAR under {@code work}); AARs with an empty res/ are
 * skipped.</li>
 * <li>Compiles the app's {@code res} (without values/public.xml), then links everything with
 * {@code aapt2 link --auto-add-overlay} against the framework table ({@code framework}: AndroidManifest.xml and
 * resources.arsc of an android-all jar, zipped here), libraries ordered dependencies first so that dependents and
 * then the app win, with every {@code <public>} entry of values/public.xml passed as {@code --stable-ids}.</li>
 * <li>Writes the app's R.java (final constants) into {@code gen}, and each library's R (the names of its own R.txt
 * with the app's values) compiled straight into {@code classes}.</li>
 * <li>Merges the AARs' and the app's assets and writes Robolectric's {@code testConfig}
 * (com/android/tools/test_config.properties).</li>
 * </ol>
 */
public class AndroidResources {

    /**
     * Group 1 is the macro's name and group 2 its body. DOTALL lets a body span lines, and the
     * lazy body stops at the first closing tag.
     */
    private static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * name="value" pairs, with an optional prefix such as android:; values in single quotes are
     * not matched.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w:]+)\\s*=\\s*\"([^\"]*)\"");
    /**
     * Group 1 is the attribute text of one public element, whether or not it is self-closing.
     */
    private static final Pattern PUBLIC = Pattern.compile("<public\\s([^>]*)/?>");
    /**
     * Group 1 is a dependency's groupId and group 2 its artifactId, with groupId required to come
     * first. Scope and optional are not read, so every dependency element counts.
     */
    private static final Pattern POM_DEPENDENCY = Pattern.compile(
            "<dependency>.*?<groupId>([^<]+)</groupId>.*?<artifactId>([^<]+)</artifactId>.*?</dependency>", Pattern.DOTALL);

    /**
     * The key=value arguments in command-line order; a repeated key keeps its last value.
     */
    private final Map<String, String> args;
    /**
     * Root of every cache and scratch folder the steps below write.
     */
    private final Path work;
    /**
     * The aapt2 executable from aapt2=, or plain "aapt2" looked up on the PATH.
     */
    private final String aapt2;

    /** One AAR: its coordinates, where it is unpacked, its package and the libraries its POM names. */
    private static final class Library {
        /**
         * The group and artifact joined by dots, without the version, e.g. androidx.core.core.
         */
        String name;
        Path aar;
        Path pom;
        /**
         * work/<kind>/<name>, where the whole AAR is unzipped.
         */
        Path dir;
        /**
         * Null when the AAR has no AndroidManifest.xml or its manifest lacks a package attribute.
         */
        String packageName;
        /**
         * Names in the same group.artifact form as name; visit ignores those naming no unpacked
         * AAR.
         */
        List<String> dependencies = new ArrayList<>();
    }

    /**
     * work is resolved here, so a missing work= argument fails before any step runs.
     */
    private AndroidResources(Map<String, String> args) {
        this.args = args;
        this.work = path("work");
        this.aapt2 = args.getOrDefault("aapt2", "aapt2");
    }

    /**
     * Each argument must contain '='. A missing one aborts with IllegalArgumentException before
     * anything is written.
     */
    public static void main(String[] argv) throws Exception {
        Map<String, String> args = new LinkedHashMap<>();
        for (String arg : argv) {
            int eq = arg.indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("expected key=value, got " + arg);
            }
            // The split is at the first '=', so "a=b=c" gives key a with value b=c.
            args.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        long start = System.currentTimeMillis();
        new AndroidResources(args).run();
        System.out.printf("[android-resources] done in %.1f s%n", (System.currentTimeMillis() - start) / 1000.0);
    }

    /**
     * Every path argument is required. It is made absolute and normalized, so later relativize and
     * startsWith checks compare like with like.
     */
    private Path path(String key) {
        String value = args.get(key);
        if (value == null) {
            throw new IllegalArgumentException("missing argument " + key + "=...");
        }
        return Paths.get(value).toAbsolutePath().normalize();
    }

    /**
     * The order below matters: link needs the compiled sets and merged assets, and the later steps
     * read link's R.txt and apk.
     */
    private void run() throws Exception {
        Files.createDirectories(work);
        // Only the main AARs are ordered, compiled and linked.
        List<Library> libraries = ordered(unpack(path("aars"), path("classes"), "aar"));
        // The test AARs only contribute classes, so the library list returned here is dropped.
        unpack(path("testAars"), path("testClasses"), "aar-test");

        Path manifest = path("manifest");
        // The package attribute of the app manifest names the R.java link copies out and the
        // package written into the test config.
        String appPackage = attribute(Files.readString(manifest), "<manifest", "package");

        List<Path> compiled = new ArrayList<>();
        // Iterating in dependency order keeps the compiled sets in that order, with the app's set
        // appended last, which is the -R order link passes on.
        for (Library library : libraries) {
            Path zip = compileLibrary(library);
            if (zip != null) {
                compiled.add(zip);
            }
        }
        Path appZip = compileApp(path("res"));
        if (appZip != null) {
            compiled.add(appZip);
        }

        // Merged before linking because link hands this folder to aapt2 with -A.
        Path assets = mergeAssets(libraries, path("assets"));
        Path rTxt = link(manifest, appPackage, compiled, assets);
        libraryClasses(libraries, appPackage, rTxt);
        writeTestConfig(manifest, appPackage, assets);
        System.out.println("[android-resources] " + libraries.size() + " AARs, " + compiled.size()
                + " compiled resource sets linked into " + path("apk"));
    }

    // ---------------------------------------------------------------------------------------------------- AARs

    /** Unzips each AAR under {@code dir} (cached by size and time) and extracts its jars into {@code classes}. */
    private List<Library> unpack(Path dir, Path classes, String kind) throws IOException {
        // An absent folder yields an empty list, so testAars may point at nothing.
        List<Library> libraries = new ArrayList<>();
        if (!Files.isDirectory(dir)) {
            return libraries;
        }
        List<Path> aars;
        try (Stream<Path> walk = Files.walk(dir)) {
            // Sorting keeps the order of AARs, and so of jar extraction, the same from run to run.
            aars = walk.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Files.createDirectories(classes);
        for (Path aar : aars) {
            // repository layout: group/parts/artifact/version/artifact-version.aar
            Path versionDir = aar.getParent();
            Path artifactDir = versionDir.getParent();
            // For aars/androidx/core/core/1.9.0/core-1.9.0.aar, the folder two levels above the
            // file is androidx/core, giving group androidx.core and name androidx.core.core.
            String group = dir.relativize(artifactDir.getParent()).toString().replace('/', '.');
            Library library = new Library();
            library.name = group + "." + artifactDir.getFileName();
            library.aar = aar;
            // The POM is expected beside the AAR under the same base name.
            library.pom = Paths.get(aar.toString().replaceAll("\\.aar$", ".pom"));
            library.dir = work.resolve(kind).resolve(library.name);
            // Size, modification time and path together; a change to any of them re-unzips the
            // AAR.
            String stamp = Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis() + ":" + aar;
            Path stampFile = library.dir.resolve(".stamp");
            // The stamp is written only after a complete unzip, so an interrupted run leaves no
            // stamp and the next run starts over.
            if (!Files.exists(stampFile) || !Files.readString(stampFile).equals(stamp)) {
                deleteTree(library.dir);
                unzip(aar, library.dir, name -> true);
                Files.writeString(stampFile, stamp);
            }
            List<Path> jars = new ArrayList<>();
            jars.add(library.dir.resolve("classes.jar"));
            Path libs = library.dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> list = Files.list(libs)) {
                    list.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            }
            // The jars are extracted on every run, even when the AAR itself came from the cache.
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    unzip(jar, classes, AndroidResources::isClassPathEntry);
                }
            }
            Path aarManifest = library.dir.resolve("AndroidManifest.xml");
            library.packageName = Files.exists(aarManifest)
                    ? attribute(Files.readString(aarManifest), "<manifest", "package") : null;
            // Without a POM the library has no known dependencies and is placed by its name alone.
            if (Files.exists(library.pom)) {
                Matcher m = POM_DEPENDENCY.matcher(Files.readString(library.pom));
                while (m.find()) {
                    library.dependencies.add(m.group(1).trim() + "." + m.group(2).trim());
                }
            }
            libraries.add(library);
        }
        return libraries;
    }

    /**
     * Filters out per-jar metadata before many jars share one folder. The dropped entries are
     * module descriptors, the jar manifest, multi-release version trees and signature files (.SF,
     * .RSA, .DSA, .EC); the META-INF checks ignore case.
     */
    private static boolean isClassPathEntry(String name) {
        String upper = name.toUpperCase();
        return !name.equals("module-info.class") && !name.endsWith("/module-info.class")
                && !upper.equals("META-INF/MANIFEST.MF") && !name.startsWith("META-INF/versions/")
                && !(upper.startsWith("META-INF/") && (upper.endsWith(".SF") || upper.endsWith(".RSA")
                        || upper.endsWith(".DSA") || upper.endsWith(".EC")));
    }

    /** Dependencies before their dependents (so that with aapt2's -R, where the last one wins, dependents win). */
    private static List<Library> ordered(List<Library> libraries) {
        // A TreeMap makes the roots visit in name order. If two AARs share a name, the later one
        // replaces the earlier one.
        Map<String, Library> byName = new TreeMap<>();
        for (Library library : libraries) {
            byName.put(library.name, library);
        }
        // The insertion order of this set is the result order.
        Set<String> done = new LinkedHashSet<>();
        for (String name : byName.keySet()) {
            // Each root gets a fresh path set, which only guards against cycles below that root.
            visit(name, byName, done, new LinkedHashSet<>());
        }
        return done.stream().map(byName::get).collect(Collectors.toList());
    }

    /**
     * Depth-first post-order: when A depends on B and B on C, visiting A adds C, then B, then A.
     */
    private static void visit(String name, Map<String, Library> byName, Set<String> done, Set<String> path) {
        Library library = byName.get(name);
        // Unknown names and names already placed return at once. A name already on the current
        // path also returns, so a dependency cycle ends quietly instead of recursing forever.
        if (library == null || done.contains(name) || !path.add(name)) {
            return;
        }
        for (String dependency : library.dependencies) {
            visit(dependency, byName, done, path);
        }
        done.add(name);
    }

    // ----------------------------------------------------------------------------------------------- resources

    /** Rewrites and compiles one AAR's res/ (cached by the AAR's stamp); null when it has none. */
    private Path compileLibrary(Library library) throws Exception {
        Path res = library.dir.resolve("res");
        // A res/ that holds no regular file gives null, and run leaves it out of the link.
        if (!hasFiles(res)) {
            return null;
        }
        Path zip = work.resolve("compiled").resolve(library.name + ".zip");
        Path stampFile = work.resolve("compiled").resolve(library.name + ".stamp");
        // The unpack stamp doubles as the compile key, so the compiled zip stays valid while the
        // AAR is unchanged.
        String stamp = Files.readString(library.dir.resolve(".stamp"));
        if (Files.exists(zip) && Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)) {
            return zip;
        }
        // Rewriting a copy leaves the unpacked AAR untouched, so the next unpack still finds it as
        // its stamp describes.
        Path rewritten = work.resolve("res").resolve(library.name);
        deleteTree(rewritten);
        copyTree(res, rewritten, file -> false);
        rewriteForAapt2(rewritten);
        Files.createDirectories(zip.getParent());
        // Any old zip is removed first, so a failed compile cannot leave a stale one behind next
        // to a valid stamp.
        Files.deleteIfExists(zip);
        // --no-crunch skips PNG processing and --legacy lets aapt2 treat some older resource
        // errors as warnings. show=false keeps library warnings quiet unless the compile fails.
        exec(List.of(aapt2, "compile", "--no-crunch", "--legacy", "--dir", rewritten.toString(), "-o", zip.toString()),
                false);
        // Written only after a successful compile, since exec throws on failure and this line is
        // then not reached.
        Files.writeString(stampFile, stamp);
        return zip;
    }

    /** Compiles the app's res/ without values/public.xml; null when nothing else is there. */
    private Path compileApp(Path res) throws Exception {
        // The app's resources are recompiled on every run, with no stamp.
        Path copy = work.resolve("res").resolve("app");
        deleteTree(copy);
        if (Files.isDirectory(res)) {
            Path publicXml = res.resolve("values").resolve("public.xml");
            // values/public.xml is left out of the compile; its ids reach aapt2 through stableIds
            // instead.
            copyTree(res, copy, file -> file.equals(publicXml));
        }
        Path zip = work.resolve("compiled").resolve("app.zip");
        // Removed before the emptiness check, so an app whose res/ became empty leaves no old
        // app.zip behind.
        Files.deleteIfExists(zip);
        if (!hasFiles(copy)) {
            return null;
        }
        Files.createDirectories(zip.getParent());
        // show=true prints aapt2's remaining warnings for the app's own resources.
        exec(List.of(aapt2, "compile", "--no-crunch", "--dir", copy.toString(), "-o", zip.toString()), true);
        return zip;
    }

    /**
     * aapt2 2.19 (Debian) predates {@code <macro>} resources (material): replaces every {@code @macro/x} by the
     * macro's value and drops the macro definitions.
     */
    private static void rewriteForAapt2(Path res) throws IOException {
        List<Path> xmlFiles;
        try (Stream<Path> walk = Files.walk(res)) {
            xmlFiles = walk.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // Definitions from every values* folder share one map, and a later file in path order wins
        // for a repeated name.
        Map<String, String> macros = new HashMap<>();
        for (Path file : xmlFiles) {
            // Only files sitting directly in a values or values-qualifier folder are searched for
            // definitions.
            if (file.getParent().getFileName().toString().startsWith("values")) {
                Matcher m = MACRO.matcher(Files.readString(file));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        // Without macros no file is touched.
        if (macros.isEmpty()) {
            return;
        }
        for (Path file : xmlFiles) {
            String xml = Files.readString(file);
            // Definitions are removed from every XML file, not just from the values folders.
            String out = MACRO.matcher(xml).replaceAll("");
            // Up to 10 passes resolve macros whose values name other macros; e.g. a → @macro/b and
            // b → @color/x give @macro/b after pass 1 and @color/x after pass 2. An unknown name
            // is put back as written, and the loop stops when no @macro/ is left.
            for (int depth = 0; depth < 10 && out.contains("@macro/"); depth++) {
                // quoteReplacement keeps any $ or \ in a macro's value literal.
                out = MACRO_REF.matcher(out).replaceAll(m -> Matcher.quoteReplacement(
                        macros.getOrDefault(m.group(1), m.group(0))));
            }
            // Only files that actually changed are written back.
            if (!out.equals(xml)) {
                Files.writeString(file, out);
            }
        }
    }

    /** Links all compiled sets; returns the app's R.txt. */
    private Path link(Path manifest, String appPackage, List<Path> compiled, Path assets) throws Exception {
        Path framework = frameworkZip(path("framework"));
        Path stableIds = stableIds(path("res").resolve("values").resolve("public.xml"), appPackage);
        Path javaOut = work.resolve("r-java");
        // Cleared so javaOut holds only what this link generates.
        deleteTree(javaOut);
        Files.createDirectories(javaOut);
        Path rTxt = work.resolve("R.txt");
        Path apk = path("apk");
        Files.createDirectories(apk.getParent());
        // Every resource set and the manifest go to aapt2 together. --auto-add-overlay lets later
        // -R sets add new resources, not only override existing ones.
        List<String> command = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(),
                "--manifest", manifest.toString(), "-I", framework.toString(), "--auto-add-overlay",
                // aapt2 2.19 predates <queries> (API 30): its manifest check warns instead of failing
                "--warn-manifest-validation",
                "--java", javaOut.toString(), "--output-text-symbols", rTxt.toString()));
        if (stableIds != null) {
            command.addAll(List.of("--stable-ids", stableIds.toString()));
        }
        // -A is passed only when the merged assets hold at least one file.
        if (hasFiles(assets)) {
            command.addAll(List.of("-A", assets.toString()));
        }
        // The order of -R arguments is the override order: dependencies, then dependents, then the
        // app.
        for (Path zip : compiled) {
            command.addAll(List.of("-R", zip.toString()));
        }
        exec(command, true);

        // the app's R.java, rewritten only when it changed
        Path gen = path("gen");
        // E.g. package com.example.app gives com/example/app/R.java under both javaOut and gen.
        Path relative = Paths.get(appPackage.replace('.', '/'), "R.java");
        Path generated = javaOut.resolve(relative);
        Path target = gen.resolve(relative);
        // Files.mismatch returns -1 for identical files. Copying only on a difference keeps the
        // old file's modification time when nothing changed.
        if (!Files.exists(target) || Files.mismatch(generated, target) != -1) {
            Files.createDirectories(target.getParent());
            Files.copy(generated, target, StandardCopyOption.REPLACE_EXISTING);
        }
        return rTxt;
    }

    /** values/public.xml as aapt2 stable ids ({@code package:type/name = 0x7f...}); null without one. */
    private Path stableIds(Path publicXml, String appPackage) throws IOException {
        if (!Files.exists(publicXml)) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        // Comments are stripped first, so commented-out public entries are not passed on.
        Matcher m = PUBLIC.matcher(Files.readString(publicXml).replaceAll("(?s)<!--.*?-->", ""));
        while (m.find()) {
            Map<String, String> attributes = attributes(m.group(1));
            // E.g. type="string" name="title" id="0x7f0f0001" becomes
            // "com.example.app:string/title = 0x7f0f0001".
            out.append(appPackage).append(':').append(attributes.get("type")).append('/')
                    .append(attributes.get("name")).append(" = ").append(attributes.get("id")).append('\n');
        }
        // Regenerated on every run from the current public.xml.
        Path file = work.resolve("stable-ids.txt");
        Files.writeString(file, out.toString());
        return file;
    }

    /** aapt2's -I wants a zip: AndroidManifest.xml and resources.arsc of the unpacked android-all jar, stored. */
    private Path frameworkZip(Path dir) throws IOException {
        Path zip = work.resolve("android-framework.zip");
        // Reused while newer than the framework's resources.arsc; the manifest's time is not
        // compared.
        if (Files.exists(zip) && Files.getLastModifiedTime(zip).compareTo(
                Files.getLastModifiedTime(dir.resolve("resources.arsc"))) > 0) {
            return zip;
        }
        // The zip is written under a temporary name and then moved, so an interrupted write cannot
        // leave a partial zip that the time check would accept.
        Path tmp = work.resolve("android-framework.zip.tmp");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (String name : List.of("AndroidManifest.xml", "resources.arsc")) {
                byte[] data = Files.readAllBytes(dir.resolve(name));
                if (name.equals("resources.arsc")) {
                    // Only the resource table is rewritten; the manifest is stored as read.
                    data = withDenseTypes(data);
                }
                ZipEntry entry = new ZipEntry(name);
                // A STORED entry must carry its size and CRC-32 before putNextEntry, as
                // ZipOutputStream requires.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setCrc(crc.getValue());
                out.putNextEntry(entry);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, zip, StandardCopyOption.REPLACE_EXISTING);
        return zip;
    }

    /**
     * The API 34 table stores many types sparse (FLAG_SPARSE: {@code (index, offset / 4)} pairs). aapt2 2.19's
     * lookup by name reads every type as dense and crashes (segmentation fault) on a sparse one, e.g. on any
     * {@code @android:drawable/x}; so each sparse type chunk is rewritten dense (one 32-bit offset per entry of its
     * type spec), with the package and table sizes adjusted.
     */
    static byte[] withDenseTypes(byte[] arsc) {
        // The resource table format is little-endian. Each chunk starts with a u16 type, a u16
        // header size and a u32 total size.
        ByteBuffer in = ByteBuffer.wrap(arsc).order(ByteOrder.LITTLE_ENDIAN);
        // Capacity doubled up front because dense types are larger than sparse ones.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(arsc.length * 2);
        // The table header (bytes 2–3 give its size) is copied as it is; only its total size is
        // patched at the end.
        int tableHeader = in.getShort(2) & 0xffff;
        out.write(arsc, 0, tableHeader);
        // Walks the top-level chunks after the header, each advanced by its own total size.
        for (int offset = tableHeader; offset < arsc.length; ) {
            int size = in.getInt(offset + 4);
            // 0x0200 marks a package chunk, which holds the type chunks. Any other top-level chunk
            // is copied unchanged.
            if ((in.getShort(offset) & 0xffff) == 0x0200) {
                out.writeBytes(densePackage(in, offset, size));
            } else {
                out.write(arsc, offset, size);
            }
            offset += size;
        }
        byte[] result = out.toByteArray();
        // The table's total size at bytes 4–7 is set to the new length.
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(4, result.length);
        return result;
    }

    private static byte[] densePackage(ByteBuffer in, int start, int size) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(size * 2);
        // The package header is copied unchanged; only its total size is patched at the end.
        int header = in.getShort(start + 2) & 0xffff;
        byte[] array = in.array();
        out.write(array, start, header);
        // Maps a type id to the entry count of its type spec, which sets how many slots a dense
        // type needs.
        Map<Integer, Integer> specCounts = new HashMap<>();
        for (int offset = start + header; offset < start + size; ) {
            int type = in.getShort(offset) & 0xffff;
            int chunkHeader = in.getShort(offset + 2) & 0xffff;
            int chunkSize = in.getInt(offset + 4);
            // Byte 8 of a type or type spec chunk is its type id and byte 9 its flags.
            int flags = array[offset + 9] & 0xff;
            // 0x0202 is a type spec chunk; its entry count is at offset 12. Its count is recorded
            // as the spec chunk goes by, before the type chunks of its id that this loop reaches
            // after it.
            if (type == 0x0202) {
                specCounts.put(array[offset + 8] & 0xff, in.getInt(offset + 12));
                out.write(array, offset, chunkSize);
            } else if (type == 0x0201 && (flags & 0x01) != 0) {
                // In a sparse chunk, offset 12 counts the (index, offset) pairs and offset 16 is
                // where the entry data begins, measured from the chunk start.
                int sparseCount = in.getInt(offset + 12);
                int entriesStart = in.getInt(offset + 16);
                int count = specCounts.get(array[offset + 8] & 0xff);
                // Header, then 4 bytes per spec entry, then the unchanged entry data. E.g. header
                // 84, spec count 100, chunk 500 with entries at 124 gives 84 + 400 + 376 = 860
                // bytes, with entries now starting at 484.
                ByteBuffer dense = ByteBuffer.allocate(chunkHeader + 4 * count + chunkSize - entriesStart)
                        .order(ByteOrder.LITTLE_ENDIAN);
                dense.put(array, offset, chunkHeader);
                // The header is copied, then its flags, size, entry count and entries start are
                // patched for the dense layout.
                dense.put(9, (byte) (flags & ~0x01));
                dense.putInt(4, dense.capacity());
                dense.putInt(12, count);
                dense.putInt(16, chunkHeader + 4 * count);
                // -1 (0xFFFFFFFF) marks a slot with no entry, and every index missing from the
                // sparse list keeps it.
                for (int i = 0; i < count; i++) {
                    dense.putInt(chunkHeader + 4 * i, -1);
                }
                // Each pair is a u16 entry index and a u16 offset in 4-byte units; e.g. pair (7,
                // 3) writes byte offset 12 into slot 7.
                for (int i = 0; i < sparseCount; i++) {
                    int index = in.getShort(offset + chunkHeader + 4 * i) & 0xffff;
                    int entryOffset = (in.getShort(offset + chunkHeader + 4 * i + 2) & 0xffff) * 4;
                    dense.putInt(chunkHeader + 4 * index, entryOffset);
                }
                // The entry data is copied as it is. Its offsets are relative to the entries
                // start, so they stay correct after the move.
                dense.position(chunkHeader + 4 * count);
                dense.put(array, offset + entriesStart, chunkSize - entriesStart);
                out.writeBytes(dense.array());
            } else {
                // Other chunk types, and dense type chunks, are copied byte for byte.
                out.write(array, offset, chunkSize);
            }
            offset += chunkSize;
        }
        byte[] result = out.toByteArray();
        // The package's new size is patched here; withDenseTypes then patches the table's size.
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(4, result.length);
        return result;
    }

    // ------------------------------------------------------------------------------------------- library R

    /**
     * Each library package gets an R with the names of its own R.txt and the app's values, compiled into
     * {@code classes} (skipped while the app's R.txt and the libraries are unchanged). Names the final table lacks
     * are listed in missing-library-symbols.txt.
     */
    private void libraryClasses(List<Library> libraries, String appPackage, Path rTxt) throws Exception {
        // R.txt lines look like "int string title 0x7f0f0001" or "int[] styleable View { 0x1, 0x2
        // }". The limit of 4 keeps an array value in one piece, and the key is the first three
        // fields.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                values.put(parts[0] + " " + parts[1] + " " + parts[2], parts[3]);
            }
        }
        // TreeMap and TreeSet keep the generated sources and the hash input in a fixed order.
        Map<String, Set<String>> namesByPackage = new TreeMap<>();
        for (Library library : libraries) {
            Path libraryRTxt = library.dir.resolve("R.txt");
            // Skipped are libraries with no package, those sharing the app's package (the app's
            // own R.java covers them) and those without an R.txt.
            if (library.packageName == null || library.packageName.equals(appPackage) || !Files.exists(libraryRTxt)) {
                continue;
            }
            // Libraries that declare the same package share one name set and one R class.
            Set<String> names = namesByPackage.computeIfAbsent(library.packageName, k -> new TreeSet<>());
            for (String line : Files.readAllLines(libraryRTxt)) {
                String[] parts = line.split(" ", 4);
                if (parts.length == 4) {
                    names.add(parts[0] + " " + parts[1] + " " + parts[2]);
                }
            }
        }
        Path classes = path("classes");
        // The hash covers the app's R.txt, every package's name list and the target folder, so a
        // change to any of them forces regeneration.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(Files.readAllBytes(rTxt));
        digest.update(namesByPackage.toString().getBytes(StandardCharsets.UTF_8));
        digest.update(classes.toString().getBytes(StandardCharsets.UTF_8));
        String hash = String.format("%064x", new java.math.BigInteger(1, digest.digest()));
        Path hashFile = work.resolve("library-r.hash");
        Path sourceDir = work.resolve("library-r");
        // The hash alone is not enough: a cleaned classes folder missing any package's R.class
        // also forces regeneration.
        boolean present = namesByPackage.keySet().stream()
                .allMatch(p -> Files.exists(classes.resolve(p.replace('.', '/')).resolve("R.class")));
        if (present && Files.exists(hashFile) && Files.readString(hashFile).equals(hash)) {
            return;
        }
        deleteTree(sourceDir);
        List<String> sources = new ArrayList<>();
        Set<String> missing = new TreeSet<>();
        for (Map.Entry<String, Set<String>> entry : namesByPackage.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String key : entry.getValue()) {
                // Values come from the app's final table. A name the table lacks is recorded as
                // missing and left out of the library's R.
                String value = values.get(key);
                String[] parts = key.split(" ");
                if (value == null) {
                    missing.add(entry.getKey() + " " + parts[1] + "/" + parts[2]);
                    continue;
                }
                // An array value such as "{ 0x1, 0x2 }" becomes "{0x1, 0x2}", a valid Java
                // initializer; a plain value is copied as it is.
                String javaValue = value.startsWith("{") ? "{" + value.substring(1, value.length() - 1).trim() + "}" : value;
                // Fields are grouped into one nested class per resource type; parts[0] is the Java
                // type, int or int[].
                byType.computeIfAbsent(parts[1], k -> new StringBuilder())
                        .append("    public static final ").append(parts[0]).append(' ').append(parts[2])
                        .append(" = ").append(javaValue).append(";\n");
            }
            StringBuilder java = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> type : byType.entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n")
                        .append(type.getValue()).append("  }\n");
            }
            java.append("}\n");
            Path file = sourceDir.resolve(entry.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.toString());
            sources.add(file.toString());
        }
        // Rewritten on every regeneration, even when nothing is missing.
        Files.write(work.resolve("missing-library-symbols.txt"), missing);
        if (!sources.isEmpty()) {
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            // --release 17 fixes the class-file level. -implicit:none and -proc:none keep javac
            // from compiling other sources or running annotation processors, and the classes go
            // straight into classes.
            List<String> options = new ArrayList<>(List.of("-nowarn", "--release", "17", "-implicit:none",
                    "-proc:none", "-d", classes.toString()));
            options.addAll(sources);
            // Null streams mean javac reports to the standard streams; a non-zero status stops the
            // build.
            int status = javac.run(null, null, null, options.toArray(new String[0]));
            if (status != 0) {
                throw new IllegalStateException("compiling the library R classes failed");
            }
        }
        // Written only after a successful compile, so a failed one is retried on the next run.
        Files.writeString(hashFile, hash);
    }

    // ------------------------------------------------------------------------------------- assets and config

    /** AAR assets (dependencies first, so dependents override), then the app's, into one folder. */
    private Path mergeAssets(List<Library> libraries, Path appAssets) throws IOException {
        // Rebuilt from scratch on every run, so assets removed from an AAR or the app disappear.
        Path merged = work.resolve("assets");
        deleteTree(merged);
        Files.createDirectories(merged);
        // Copied in dependency order with existing files replaced, so a dependent's asset, and
        // then the app's, win over a same-path asset copied earlier.
        for (Library library : libraries) {
            Path assets = library.dir.resolve("assets");
            if (Files.isDirectory(assets)) {
                copyTree(assets, merged, file -> false);
            }
        }
        if (Files.isDirectory(appAssets)) {
            copyTree(appAssets, merged, file -> false);
        }
        return merged;
    }

    private void writeTestConfig(Path manifest, String appPackage, Path assets) throws IOException {
        Path config = path("testConfig");
        Files.createDirectories(config.getParent());
        // The properties Robolectric reads: the manifest, the linked apk, the merged assets and
        // the package, all as absolute paths.
        String text = "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + path("apk") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPackage + "\n";
        // Written only when the text differs, keeping its modification time otherwise.
        if (!Files.exists(config) || !Files.readString(config).equals(text)) {
            Files.writeString(config, text);
        }
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static String attribute(String text, String element, String name) {
        // Comments are stripped, so a commented-out element is not picked. The first occurrence of
        // the element text is used, up to its first '>'.
        String xml = text.replaceAll("(?s)<!--.*?-->", "");
        int start = xml.indexOf(element);
        int end = xml.indexOf('>', start);
        // Null when the element, or a '>' after it, is not found.
        if (start < 0 || end < 0) {
            return null;
        }
        return attributes(xml.substring(start, end)).get(name);
    }

    /**
     * A repeated attribute name keeps its last value.
     */
    private static Map<String, String> attributes(String text) {
        Map<String, String> attributes = new HashMap<>();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            attributes.put(m.group(1), m.group(2));
        }
        return attributes;
    }

    /**
     * True only for a folder with at least one regular file somewhere below it; a tree of empty
     * folders counts as empty.
     */
    private static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return false;
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Directory entries are skipped because each file's parent folders are created as needed;
     * existing files are replaced.
     */
    private static void unzip(Path zip, Path to, java.util.function.Predicate<String> wanted) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                String name = entry.getName();
                if (entry.isDirectory() || !wanted.test(name)) {
                    continue;
                }
                // After normalization, an entry name such as ../x that would land outside the
                // target folder is rejected with an IOException.
                Path out = to.resolve(name).normalize();
                if (!out.startsWith(to)) {
                    throw new IOException("entry outside the target folder: " + name);
                }
                Files.createDirectories(out.getParent());
                try (InputStream in = file.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Copies regular files only, keeping their relative paths and replacing existing files.
     * Nothing in the target is deleted, and skip sees each file's full source path.
     */
    private static void copyTree(Path from, Path to, java.util.function.Predicate<Path> skip) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(from)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            if (skip.test(file)) {
                continue;
            }
            Path out = to.resolve(from.relativize(file).toString());
            Files.createDirectories(out.getParent());
            Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Reverse order lists children before their parents, so each folder is already empty when it
     * is deleted.
     */
    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }

    private static void exec(List<String> command, boolean show) throws Exception {
        // stderr is merged into stdout, and all output is read before waitFor, so the process
        // cannot stall on a full pipe.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int status = process.waitFor();
        // aapt2 2.19 warns about the newer framework table's chunks and about <queries> (API 30): known, left out
        String shown = output.lines().filter(l -> !l.contains("Unknown chunk type") && !l.contains("<queries>"))
                .collect(Collectors.joining("\n"));
        // The message names the first two words, e.g. "aapt2 link failed (1):", followed by the
        // filtered output.
        if (status != 0) {
            throw new IllegalStateException(String.join(" ", command.subList(0, 2)) + " failed (" + status + "):\n" + shown);
        }
        // When show is false, the output is printed only through the failure message.
        if (!shown.isBlank() && show) {
            System.out.println(shown);
        }
    }
}
