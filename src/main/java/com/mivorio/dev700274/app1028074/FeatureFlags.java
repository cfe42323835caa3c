package com.mivorio.dev700274.app1028074;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class FeatureFlags {
    private FeatureFlags() {
    }

    /**
     * True when the device says wallpapers are not supported, or that this user may not set one.
     */
    static boolean isWallpaperUnsupported() {
        // isSetWallpaperAllowed exists from API 24 (N). Below that, wallpapers are treated as
        // supported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    /**
     * A chooser to share the app's name and its store link.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // share_app_text takes two format arguments in order: the app name, then the package name
        // for the store link.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.getString(R.string.app_name), context.getPackageName()));
        // The chooser appears every time instead of using a remembered default app.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
