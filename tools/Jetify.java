import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/**
 * What Gradle's jetifier does for ARouter, which predates androidx: in the class files of arouter-api (a directory,
 * patched in place) and arouter-compiler (a jar, patched classes written to the output directory, ahead of the jar
 * on the classpath) the support library's Fragment becomes androidx's, so @Route works on the app's fragments and
 * navigation hands them their arguments. Usage: java Jetify.java OUT_DIR (DIR | JAR)...
 */
public class Jetify {
    static final String[][] NAMES = {{"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android.support.v4.app.Fragment", "androidx.fragment.app.Fragment"}};

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        for (int i = 1; i < args.length; i++) {
            Path in = Paths.get(args[i]);
            if (Files.isDirectory(in)) {
                try (java.util.stream.Stream<Path> files = Files.walk(in)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        byte[] b = rewrite(Files.readAllBytes(p));
                        if (b != null) Files.write(p, b);
                    }
                }
            } else {
                try (ZipInputStream zip = new ZipInputStream(new FileInputStream(in.toFile()))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        byte[] b = e.getName().endsWith(".class") ? rewrite(zip.readAllBytes()) : null;
                        if (b != null) {
                            Path p = out.resolve(e.getName());
                            Files.createDirectories(p.getParent());
                            Files.write(p, b);
                        }
                    }
                }
            }
        }
    }

    /** The class with its constant pool's names replaced, or null when it names none of them. */
    static byte[] rewrite(byte[] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Magic number and minor/major version, 8 bytes, are copied as they are.
        out.write(c, 0, 8);
        in.skipBytes(8);
        // The pool count is one more than its entries, since slot 0 is unused.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            // Tag 1 is Utf8; readUTF/writeUTF match the class file's modified UTF-8 and rewrite
            // its 2-byte length.
            if (tag == 1) {
                String s = in.readUTF(), t = s;
                for (String[] n : NAMES) t = t.replace(n[0], n[1]);
                changed |= !t.equals(s);
                out.writeUTF(t);
                continue;
            }
            // Payload sizes by tag: Long and Double 8; Class, String, MethodType, Module and
            // Package 2; MethodHandle 3; others 4.
            int size = tag == 5 || tag == 6 ? 8 : tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20 ? 2 : tag == 15 ? 3 : 4;
            byte[] b = new byte[size];
            in.readFully(b);
            out.write(b);
            // Long and Double take two pool slots.
            if (tag == 5 || tag == 6) i++;
        }
        // Unchanged classes give null, so they are neither rewritten nor copied out.
        if (!changed) return null;
        // Everything after the pool refers to it by index, not offset, so it is copied unchanged.
        in.transferTo(out);
        return bytes.toByteArray();
    }
}
