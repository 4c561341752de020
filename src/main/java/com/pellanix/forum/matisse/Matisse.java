/*
 * Opens the system's content picker for images and turns its answer into local file paths. from()
 * and choose() build a SelectionCreator, and its forResult() starts the picker. forResult() also
 * records the selection limit and the application context in static fields. obtainPathResult()
 * reads both later, so it must run after forResult() in the same process. Each chosen Uri becomes
 * a path in one of three ways: directly, through the media store's data column, or by copying its
 * bytes into the cache directory.
 */
package com.pellanix.forum.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.pellanix.forum.matisse.engine.ImageEngine;
import com.pellanix.forum.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * The post editor's picture picker: Matisse.from(activity).choose(types, ..)...forResult(code) opens the
 * system's picker for those types (several at once when more than one may be chosen);
 * obtainPathResult(data) gives the chosen pictures as local file paths (at most the number allowed).
 */
public final class Matisse {

    /**
     * The limit from the last forResult(). obtainPathResult stops adding paths once it holds this
     * many: with 3 allowed and 5 returned, only the first 3 that resolve are kept.
     */
    private static int lastMaxSelectable = 1;
    /**
     * The application context saved by forResult, so that the static obtainPathResult can resolve
     * content Uris. While it is null, only file Uris give paths.
     */
    private static Context appContext;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(activity, mimeTypes);
    }

    /** The files chosen in the picker's answer; content the device has no path for is copied to the cache. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        // Several picks arrive as ClipData. A single pick may come only through getData(), which
        // is why that is the fallback.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Context context = appContext;
        for (Uri uri : uris) {
            // Paths are counted, not Uris, so a Uri that gives no path does not use up a place.
            if (paths.size() >= lastMaxSelectable) {
                break;
            }
            String path = path(context, uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String path(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        // Asks the content resolver for the media store's data column. That path is returned only
        // when the column is filled and the file exists on disk.
        try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).exists()) {
                return c.getString(0);
            }
        } catch (Exception ignored) {
            // no path column: copied below
        }
        // Otherwise the content is copied to a file with a random name in the cache directory, so
        // repeated picks do not overwrite each other. Any read or write error gives null, and that
        // Uri is skipped.
        File out = new File(context.getCacheDir(), "picked-" + UUID.randomUUID());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The picker's settings; forResult opens it. */
    public static final class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> mimeTypes;
        private int maxSelectable = 1;
        private boolean capture;
        private CaptureStrategy captureStrategy;
        private ImageEngine imageEngine;

        SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
            this.activity = activity;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator capture(boolean enable) {
            capture = enable;
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            captureStrategy = strategy;
            return this;
        }

        public SelectionCreator maxSelectable(int max) {
            // Values below 1 become 1, so a limit of 0 or a negative limit still allows one
            // picture.
            maxSelectable = Math.max(1, max);
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            imageEngine = engine;
            return this;
        }

        public void forResult(int requestCode) {
            // These are the statics that obtainPathResult reads; a second forResult replaces them.
            lastMaxSelectable = maxSelectable;
            appContext = activity.getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType t : mimeTypes) {
                types[i++] = t.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            // Multiple selection is requested only when more than one picture is allowed.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        }
    }
}
