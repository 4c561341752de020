/*
 * Checks Mod64Utils against zip files built on the spot, and against a Robolectric application
 * where the 64-bit manager is absent.
 */
package com.fennonor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which downloaded games need the 64-bit MOD manager. */
@RunWith(RobolectricTestRunner.class)
public class Mod64UtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a zip holding empty entries with the given names and returns its path; only the entry
     * names matter to the ABI check.
     */
    private String apk(String... entries) throws Exception {
        File f = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            for (String e : entries) {
                zip.putNextEntry(new ZipEntry(e));
                zip.closeEntry();
            }
        }
        return f.getPath();
    }

    @Test
    public void apkWith64BitLibrariesNeedsTheManager() throws Exception {
        // An arm64-v8a library entry beside the 32-bit one is enough to answer true. With only
        // armeabi-v7a, or with no file at the path, the check answers false rather than throwing.
        assertTrue(Mod64Utils.is64ApkAbi(apk("classes.dex", "lib/armeabi-v7a/libgame.so", "lib/arm64-v8a/libgame.so")));
        assertFalse(Mod64Utils.is64ApkAbi(apk("classes.dex", "lib/armeabi-v7a/libgame.so")));
        assertFalse(Mod64Utils.is64ApkAbi(tmp.getRoot().getPath() + "/missing.apk"));
    }

    @Test
    public void managerNotInstalledMeansNoUpdateAndNoService() {
        assertFalse(Mod64Utils.checkAppInstalled(RuntimeEnvironment.getApplication()));
        assertFalse(Mod64Utils.isUpdateForce(RuntimeEnvironment.getApplication()));
        // Starting the helper activity with no manager installed leaves no remote service bound.
        Mod64Utils.start64OnePixelActivity(RuntimeEnvironment.getApplication());
        assertTrue(Mod64Utils.getRemoteService() == null);
    }
}
