package com.mivorio.dev700274.app1028074;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Starts an animation on a view, unless the view is gone or has been collected.
 */
final class AnimationStarter implements Runnable {

    /**
     * Held weakly so a queued starter does not keep a discarded view alive; run() skips the
     * animation once the view is collected.
     */
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {

        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {

        final View view = viewRef.get();

        if (view == null || animation == null) {
            return;
        }

        // A view that is GONE takes no layout space, so starting an animation on it would have no
        // visible effect.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.startAnimation(animation);
    }
}
