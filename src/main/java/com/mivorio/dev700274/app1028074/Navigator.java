package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens through the interstitial placement, whose rule decides when the activity starts.
 */
final class Navigator {
    /**
     * One helper is shared by every open call, so the placement's state carries across screens.
     */
    private static final InterstitialHelperBase interstitialHelper = new AppBrainInterstitialHelper();

    private Navigator() {
    }

    static void open(final Activity activity, final Intent intent) {
        interstitialHelper.showInterstitialThen(new Runnable() {
            @Override
            public void run() {
                // Runs whenever the helper releases the action, which may be later than the open
                // call.
                activity.startActivity(intent);
            }
        });
    }
}
