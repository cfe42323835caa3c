/*
 * Asks the package manager whether any activity handles ACTION_SET_WALLPAPER, and launches that
 * action inside a chooser titled from resources. prefersChooser() returns the same answer as
 * isAvailable().
 */
package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.content.Intent;

/**
 * The system's own wallpaper picker, used where the set-as chooser cannot be.
 */
final class WallpaperFallback {
    private WallpaperFallback() {
    }

    static boolean isAvailable() {
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    static void launch(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }

    static boolean prefersChooser() {
        return isAvailable();
    }
}
