/*
 * Provides file helpers for a game file store: text and byte reads and writes, copy, rename,
 * directory listing with paths relative to a base, and hex digests. Reads go through
 * readRawContent, which copyFile, readContent and the digests share. Most helpers report failure
 * as false, null, "" or 0 instead of throwing.
 */
package com.pelnefen.game.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * File operations of the mini-game file system: text and raw reads/writes, copy, rename, listing
 * and digests. Failures answer false/null/0 rather than throw.
 */
public class FileUtil {

    /** A saved file as the game sees it: path relative to the store, size and creation time (s). */
    public static class FileInfo {
        /**
         * Relative to the baseDir passed to getAllFiles, with no leading "/".
         */
        public String filePath;
        public long size;
        public long createTime;
    }

    /**
     * Missing parent directories are created first. A null encoding means UTF-8 and null data
     * writes "", which truncates the file when append is false.
     */
    public static boolean write(String path, String data, String encoding, boolean append) {
        OutputStreamWriter w = null;
        try {
            File f = new File(path);
            if (f.getParentFile() != null) {
                f.getParentFile().mkdirs();
            }
            w = new OutputStreamWriter(new FileOutputStream(f, append), encoding == null ? "utf-8" : encoding);
            w.write(data == null ? "" : data);
            w.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The writer is closed on both success and failure, which also closes the underlying
            // FileOutputStream.
            IOUtil.closeAll(w);
        }
    }

    /**
     * Always overwrites; use the path form for append.
     */
    public static boolean write(File file, String data, String encoding) {
        return write(file.getAbsolutePath(), data, encoding, false);
    }

    public static byte[] readRawContent(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read gives -1 at end of file, and with a non-empty buffer never 0, so the loop stops
            // exactly at the end.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeAll(in);
        }
    }

    /** The file's text as UTF-8; null when it can't be read. */
    public static String readContent(File file) {
        // A null or missing file gives null without attempting a read.
        byte[] raw = file == null || !file.exists() ? null : readRawContent(file);
        try {
            return raw == null ? null : new String(raw, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean copyFile(String src, String dest) {
        // The whole source is read into memory before writing, so memory use grows with file size.
        // An unreadable source gives false and creates no destination.
        byte[] raw = readRawContent(new File(src));
        if (raw == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File d = new File(dest);
            if (d.getParentFile() != null) {
                d.getParentFile().mkdirs();
            }
            out = new FileOutputStream(d);
            out.write(raw);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtil.closeAll(out);
        }
    }

    public static boolean createDir(File dir) {
        // An existing plain file at that path gives false; an existing directory counts as
        // success.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        // A missing file gives false, as does a failed delete.
        return f.exists() && f.delete();
    }

    public static boolean renameFile(String from, String to) {
        File dest = new File(to);
        // An existing destination is removed first because File.renameTo may refuse to overwrite,
        // depending on the platform.
        if (dest.exists()) {
            dest.delete();
        }
        return new File(from).renameTo(dest);
    }

    /** Removes a directory; its content too when recursive, else only an empty one goes. */
    public static void rmdir(File dir, boolean recursive) {
        // Without recursion the final delete succeeds only for an empty directory, and failure is
        // silent.
        if (recursive) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File c : children) {
                    if (c.isDirectory()) {
                        rmdir(c, true);
                    } else {
                        c.delete();
                    }
                }
            }
        }
        // The result is ignored, so a failed removal is not reported.
        dir.delete();
    }

    public static long getFileSize(String path) {
        File f = new File(path);
        // Directories and missing paths give 0.
        return f.isFile() ? f.length() : 0;
    }

    /** ".ext" of the last path segment (a URL's query left out), or "". */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // The query is cut first so its dots are ignored: "a/b.png?x=1" becomes "b.png", giving
        // ".png". A dot only in a directory, as in "d.x/file", gives "".
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    /** Names under dir relative to baseDir, sub-directories' content too when recursive. */
    public static List<String> readdir(File dir, String baseDir, boolean recursive) {
        List<String> names = new ArrayList<>();
        File[] children = dir.listFiles();
        // listFiles gives null for a non-directory or an I/O error; both give an empty list.
        if (children == null) {
            return names;
        }
        for (File c : children) {
            // Each directory appears in the list before its own content, so the order is
            // depth-first preorder.
            names.add(relative(c, baseDir));
            if (recursive && c.isDirectory()) {
                names.addAll(readdir(c, baseDir, true));
            }
        }
        return names;
    }

    public static ArrayList<FileInfo> getAllFiles(File dir, String baseDir, boolean recursive) {
        ArrayList<FileInfo> list = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            return list;
        }
        for (File c : children) {
            // Only files become entries; directories add nothing themselves and are descended into
            // only when recursive.
            if (c.isDirectory()) {
                if (recursive) {
                    list.addAll(getAllFiles(c, baseDir, true));
                }
                continue;
            }
            FileInfo info = new FileInfo();
            info.filePath = relative(c, baseDir);
            info.size = c.length();
            // java.io.File exposes no creation time, so the last-modified time in seconds stands
            // in for createTime.
            info.createTime = c.lastModified() / 1000;
            list.add(info);
        }
        return list;
    }

    private static String relative(File f, String baseDir) {
        String p = f.getAbsolutePath();
        // The base prefix is stripped and then one leading "/": base "/data/store" with
        // "/data/store/a/b.txt" gives "a/b.txt". Paths outside the base stay absolute minus that
        // slash.
        if (baseDir != null && p.startsWith(baseDir)) {
            p = p.substring(baseDir.length());
        }
        return p.startsWith("/") ? p.substring(1) : p;
    }

    public static String getMD5(File file) {
        return digest(readRawContent(file), "MD5");
    }

    public static String getSHA1(String path) {
        return digest(readRawContent(new File(path)), "SHA-1");
    }

    private static String digest(byte[] raw, String algorithm) {
        if (raw == null) {
            // An unreadable or missing file gives "" rather than null.
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(raw)) {
                // Two lowercase hex digits per byte, so MD5 gives 32 characters and SHA-1 gives
                // 40.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
