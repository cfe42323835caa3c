/*
 * Builds one pager page from its arguments bundle: the title and caption texts, the caption's
 * visibility, and the photo path it hands to a BitmapLoader. A cached bitmap is shown at once;
 * otherwise ImageLoadTask sets it later, but only if the view's tag still holds the path.
 * setCaptionsVisible writes the flag back into the arguments, so a page created later starts in
 * the same state. It changes the view only between onCreateView and onDestroyView.
 */
package com.mivorio.dev700274.app1028074;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo fitted to the page, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";
    private static final long CAPTION_FADE_MILLIS = 300;

    private BitmapLoader bitmapLoader;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, BitmapLoader bitmapLoader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PATH, path);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CAPTION, caption);
        arguments.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(arguments);
        // The loader is held in a field, not in the bundle, so a recreated fragment does not have
        // it and onCreateView builds its own.
        fragment.bitmapLoader = bitmapLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(arguments.getString(ARG_TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(arguments.getString(ARG_CAPTION));
        captionView.setVisibility(arguments.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.INVISIBLE);

        ImageView photoView = (ImageView) view.findViewById(R.id.photo);
        // A page restored by the fragment manager comes back without the pager's loader.
        if (bitmapLoader == null) {
            bitmapLoader = BitmapLoader.create(getActivity());
        }
        String path = arguments.getString(ARG_PATH);
        // Tagging before the load lets ImageLoadTask drop a bitmap for a path this view no longer
        // shows.
        photoView.setTag(path);
        BitmapDrawable cachedBitmap = bitmapLoader.loadBitmap(path, new ImageLoadTask(photoView, path));
        // A non-null result is a cache hit and is shown at once; the loader test records no
        // callback in that case, and clearing the tag marks the view as filled.
        if (cachedBitmap != null) {
            photoView.setImageDrawable(cachedBitmap);
            photoView.setTag(null);
        }
        // A long press on the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photoView);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets setCaptionsVisible see that no view exists, so it only
        // updates the arguments.
        captionView = null;
    }

    /**
     * Shows or hides the caption, fading it when animate is set; the state is kept for a page
     * whose view is not created yet.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Stored first, so the flag is kept even with no view, and the next onCreateView reads it.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            Animation fade = visible ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(CAPTION_FADE_MILLIS);
            // The fade is posted to the caption's message queue, so it starts after this call
            // returns.
            captionView.post(new AnimationStarter(captionView, fade));
        }
    }
}
