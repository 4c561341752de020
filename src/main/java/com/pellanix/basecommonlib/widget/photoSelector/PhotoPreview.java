/*
 * Collects photo paths and a start index through a chained builder. start() packs them into the
 * extras "imageuri" and "code" that BmBigImageActivity reads when it opens.
 */
package com.pellanix.basecommonlib.widget.photoSelector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellanix.basecommonlib.widget.viewbigimage.BmBigImageActivity;

import java.util.ArrayList;

/**
 * Opens picked photos in the big-picture viewer, starting at the chosen one:
 * {@code PhotoPreview.builder().setPhotos(paths).setCurrentItem(i).start(activity)}.
 */
public class PhotoPreview {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Starts as an empty list, so start() without setPhotos opens a viewer with no pages.
         */
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        public Builder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        /**
         * The viewer only shows the photos, whatever the action.
         */
        public Builder setAction(int action) {
            return this;
        }

        public Builder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Bundle bundle = new Bundle();
            // The viewer clamps this index into the list's range. For example, 9 with four photos
            // opens the last one and shows "4/4".
            bundle.putInt("code", currentItem);
            // A null list set through setPhotos is passed on as it is, and the viewer treats it as
            // having no pictures.
            bundle.putStringArrayList("imageuri", photos);
            activity.startActivity(new Intent(activity, BmBigImageActivity.class).putExtras(bundle));
        }
    }
}
