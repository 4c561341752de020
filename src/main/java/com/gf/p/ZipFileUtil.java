/*
 * Packs a file or directory tree into a zip archive on disk and extracts a zip stream into a
 * directory, reporting success as a boolean instead of throwing. Packing walks the tree
 * recursively, names each entry by its path below the source and streams file bytes through a
 * shared copy loop. Extracting streams each entry through the same loop after checking that its
 * resolved path stays inside the target directory.
 */
package com.gf.p;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 存档打包：把一个目录（或单个文件）压成 zip，及把 zip 解到目录。
 */
public class ZipFileUtil {

    /**
     * 压缩；zip 中的条目以源目录内的相对路径命名。源不存在或写入失败时返回 false。
     */
    public static boolean zipFolder(String srcPath, String zipPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File zip = new File(zipPath);
        // A bare file name has no parent; otherwise missing directories are created so the output
        // stream can open.
        if (zip.getParentFile() != null) {
            zip.getParentFile().mkdirs();
        }
        // Closing the stream writes the zip's central directory, and an IOException from that
        // close is caught too, so true is only returned once the archive is complete.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            if (src.isDirectory()) {
                addEntries(out, src, "");
            } else {
                addFile(out, src, src.getName());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Walks dir depth-first with prefix as the path so far, e.g. "a/b/" for files in src/a/b; each
     * subdirectory gets its own data-less entry ending in "/", so empty folders survive, and a
     * null listing adds nothing.
     */
    private static void addEntries(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                out.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
                out.closeEntry();
                addEntries(out, f, prefix + f.getName() + "/");
            } else {
                addFile(out, f, prefix + f.getName());
            }
        }
    }

    private static void addFile(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    /**
     * 解压到目录（目录不存在时创建）；不是 zip 或没有条目时返回 false。
     */
    public static boolean unzip(InputStream zipStream, String destDir) {
        File dest = new File(destDir);
        dest.mkdirs();
        int entries = 0;
        try (ZipInputStream in = new ZipInputStream(zipStream)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; entries++) {
                File target = new File(dest, e.getName());
                // An entry such as "../x" resolves outside dest and ends the extraction with
                // false; appending the separator keeps a sibling like /d2 from passing as inside
                // /d.
                String base = dest.getCanonicalPath();
                String path = target.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    return false;
                }
                if (e.isDirectory()) {
                    target.mkdirs();
                } else {
                    // An entry may arrive without its directory entry, so the parent is created
                    // first.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        copy(in, out);
                    }
                }
            }
            // An empty archive, or a stream that is not a zip and so yields no entry, gives false.
            return entries > 0;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
