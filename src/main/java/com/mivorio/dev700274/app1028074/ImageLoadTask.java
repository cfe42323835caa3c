package com.mivorio.dev700274.app1028074;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap in its view only while the view's tag still names the same path, so a
 * recycled view does not get another item's image.
 */
final class ImageLoadTask implements BitmapLoader.LoadCallback {
    private final ImageView imageView;
    private final String path;

    ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        // A view rebound to another path has a new tag, so this late result is dropped.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // With the tag cleared, a second result for the same path is ignored.
            imageView.setTag(null);
        }
    }
}
