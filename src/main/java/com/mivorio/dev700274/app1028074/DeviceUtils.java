/*
 * Reads the screen's size class and its pixel width from a context's resources; both helpers are
 * static and keep no state.
 */
package com.mivorio.dev700274.app1028074;

import android.content.Context;
import android.content.res.Configuration;

final class DeviceUtils {
    private DeviceUtils() {
    }

    static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout, so the large and xlarge classes both
        // pass the comparison.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
