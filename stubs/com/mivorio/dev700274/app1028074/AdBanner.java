/*
 * Stand-in for the ad network's banner, which is not part of this build: no ad is ever loaded, so
 * the ad area is left empty and hidden, and the interstitial and refresh calls do nothing.
 */
package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdBanner {
    private AdBanner() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        load(activity, adLayout, null);
    }

    public static void load(Activity activity, LinearLayout adLayout, AdSettings.Placement placement) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void refresh() {
    }

    public static void onInterstitialFinished() {
    }
}
