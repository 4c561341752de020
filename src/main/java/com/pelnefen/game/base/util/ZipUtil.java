/*
 * Extracts the entries in turn under a canonical destination root, creating folders as needed.
 * True means every entry was written; false means an I/O error or a refused entry, and any entries
 * already written stay on disk.
 */
package com.pelnefen.game.base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip into a directory. Entries that would land outside it are refused.
 */
public class ZipUtil {
    public static boolean unzip(String zipPath, String destDir) {
        return unzipWithCharset(zipPath, destDir, "UTF-8");
    }

    /** charset names the entry names' encoding (e.g. "gbk" for zips made on Chinese Windows). */
    public static boolean unzipWithCharset(String zipPath, String destDir, String charset) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(new File(zipPath), Charset.forName(charset));
            File dest = new File(destDir);
            // The added separator stops a sibling such as "/data/out2" from passing as inside
            // "/data/out".
            String root = dest.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buf = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                File out = new File(dest, e.getName());
                // Canonical paths resolve "..", so an entry named "../x" lands above the root and
                // stops the whole extraction.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made here because a zip can list files without separate
                // entries for their directories.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(e);
                FileOutputStream fos = new FileOutputStream(out);
                for (int n; (n = in.read(buf)) > 0; ) {
                    fos.write(buf, 0, n);
                }
                IOUtil.closeAll(in, fos);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtil.closeAll(zip);
        }
    }
}
