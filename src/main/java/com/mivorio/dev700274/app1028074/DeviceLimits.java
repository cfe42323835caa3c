package com.mivorio.dev700274.app1028074;

import android.util.DisplayMetrics;

final class DeviceLimits {
    private DeviceLimits() {
    }

    /**
     * The larger side of the screen in pixels.
     */
    static int getMaxImageSize() {
        // getInstance is null until MivorioApplication.onCreate runs, so this must not be called
        // earlier.
        DisplayMetrics metrics = MivorioApplication.getInstance().getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
