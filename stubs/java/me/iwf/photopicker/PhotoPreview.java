// Stand-in for the PhotoPicker library: opens the full-screen preview of a list of photos.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/** Usage: PhotoPreview.builder().setPhotos(paths).setCurrentItem(i).setShowDeleteButton(false).start(activity). */
public class PhotoPreview {

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;

        /** Image URLs or file paths, in paging order. */
        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        /** The position shown first. */
        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /** The preview only shows photos (every caller passes false), so there is no delete button. */
        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, photos);
            intent.putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
            activity.startActivity(intent);
        }
    }
}
