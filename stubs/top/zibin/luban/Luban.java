/*
 * Stand-in for Luban (top.zibin.luban.Luban), the image compressor, which Maven Central does not serve.
 * with(context).load(file).get(path) decodes the image at path down-sampled to about phone-screen size and writes
 * it as a JPEG (quality 60) into the app's cache, returning the new file.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Luban {
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private File source;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder load(File file) {
            this.source = file;
            return this;
        }

        /** Compresses the image at path; a null path means the loaded file. */
        public File get(String path) throws IOException {
            if (path == null) {
                path = source.getPath();
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("not an image: " + path);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight);
            // No EXIF rotation here; real Luban turns JPEGs upright by their EXIF orientation
            // before compressing.
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("can't decode " + path);
            }
            File dir = new File(context.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            // Always .jpg here; real Luban keeps the source's suffix.
            File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            } finally {
                bitmap.recycle();
            }
            return out;
        }

        /** Down-samples so the short side comes near 1080 px, keeping very long images readable. */
        private static int sampleSize(int width, int height) {
            int shortSide = Math.min(width, height);
            int longSide = Math.max(width, height);
            float ratio = shortSide / (float) longSide;
            if (ratio > 0.5625f) {
                if (longSide < 1664) {
                    return 1;
                } else if (longSide < 4990) {
                    return 2;
                } else if (longSide < 10240) {
                    return 4;
                }
                return Math.max(1, longSide / 1280);
            } else if (ratio > 0.5f) {
                return Math.max(1, longSide / 1280);
            }
            return Math.max(1, (int) Math.ceil(longSide / (1280.0 / ratio)));
        }
    }
}
