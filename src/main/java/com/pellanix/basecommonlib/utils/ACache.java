/*
 * Keeps each key in its own file under the ACache folder of the app's cache directory, named from
 * the key's hashCode and MD5Util.MD5 of the key. write() puts down an 8-byte deadline in
 * milliseconds followed by the raw value, and read() checks that deadline before it returns the
 * rest. The String and Serializable methods only convert to and from those bytes. get() builds a
 * new instance on each call over the same folder, so all instances share entries through the
 * files.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A small file cache in the app's cache directory: one file per key holding the expiry time
 * (0 for none) and the value. A value read after its expiry is deleted and read as null.
 */
public class ACache {

    private static final String DIR = "ACache";
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), DIR));
    }

    private File file(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode()) + "_" + MD5Util.MD5(key));
    }

    private void write(String key, byte[] data, long deadline) {
        // A failed write is only printed; the caller gets no signal that the value was not stored.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            out.writeLong(deadline);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            long deadline = in.readLong();
            // A deadline of 0 means no expiry. A value whose deadline has passed is deleted on
            // this read, and the stream is closed before the delete.
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                in.close();
                f.delete();
                return null;
            }
            // The value is everything after the 8-byte deadline, so a 20-byte file gives 12 data
            // bytes.
            byte[] data = new byte[(int) f.length() - 8];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, String value) {
        write(key, value.getBytes(StandardCharsets.UTF_8), 0);
    }

    /** Keeps the value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // Multiplying by 1000L does the arithmetic in long so large times do not overflow int: 60
        // gives now + 60000 ms.
        write(key, value.getBytes(StandardCharsets.UTF_8), System.currentTimeMillis() + saveTime * 1000L);
    }

    /** Same as {@link #put(String, String)}, under the name the home screen uses. */
    public void putString(String key, String value) {
        put(key, value);
    }

    public void put(String key, Serializable value) {
        // The overload below maps -1 to a deadline of 0, so the object has no expiry.
        put(key, value, -1);
    }

    /** Keeps the object for saveTime seconds; a negative time keeps it for good. */
    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning before write leaves any earlier entry for the key in place.
            return;
        }
        write(key, bytes.toByteArray(), saveTime < 0 ? 0 : System.currentTimeMillis() + saveTime * 1000L);
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }
}
