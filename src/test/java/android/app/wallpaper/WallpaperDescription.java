/*
 * Placeholder for an Android SDK 36 class, which Robolectric 4.18.1's ShadowWallpaperManager names in
 * its signatures; the SDK 35 runtime jar lacks it, so without this the shadow fails to load
 * (robolectric/robolectric#11520). Nothing calls it on SDK 35.
 */
package android.app.wallpaper;

/**
 * Empty on purpose: only the class name has to resolve when the shadow loads.
 */
public final class WallpaperDescription {
}
