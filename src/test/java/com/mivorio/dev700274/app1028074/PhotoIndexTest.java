/*
 * Exercises the photo index Gallery216310: its four-item grid, thumbnails loaded off the main
 * thread, opening the pager with a tap, and the long-press menu's share and set-as-wallpaper
 * paths. Long-press actions go through an AlertDialog whose items are picked by position. Results
 * are checked through the started chooser intent and by comparing bytes with the bundled asset
 * through TestFiles. Native graphics mode gives decoded bitmaps real sizes.
 */
package com.mivorio.dev700274.app1028074;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {
    /**
     * The application supplies the content resolver used to read shared files back and the assets
     * they are compared with.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Gallery216310 openIndex() {
        Gallery216310 index = Robolectric.buildActivity(Gallery216310.class).setup().get();
        shadowOf(index.getMainLooper()).idle();
        return index;
    }

    /** Long-presses the entry and picks the context menu item at menuIndex (0 wallpaper, 1 share). */
    private static void contextMenuItem(Gallery216310 index, int position, int menuIndex) {
        // The assertion fails early if no long-click listener handled the press, before the test
        // looks for a dialog.
        assertTrue(index.recyclerView.getChildAt(position).performLongClick());
        // getLatestDialog returns the dialog shown most recently, so this relies on the long press
        // having just opened the menu.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(menuIndex);
    }

    @Test
    public void showsTheThumbnailsAndTapOpensThePagerAtThatIndex() throws Exception {
        Gallery216310 index = openIndex();
        RecyclerView grid = index.recyclerView;
        assertEquals(4, grid.getAdapter().getItemCount());
        // Thumbnails are decoded on the loader's thread and posted back to the main thread.
        for (int i = 0; i < 50 && ((ImageView) grid.getChildAt(3).findViewById(R.id.thumbnail)).getDrawable() == null; i++) {
            // Each pass sleeps 20 ms and then drains the main looper. With at most 50 passes, the
            // wait ends after about one second whether or not the fourth thumbnail has arrived.
            Thread.sleep(20);
            shadowOf(index.getMainLooper()).idle();
        }
        for (int i = 0; i < 4; i++) {
            // If a thumbnail still has no drawable here, getDrawable returns null and the test
            // fails on that call rather than on the width.
            assertEquals(120, ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable().getIntrinsicWidth());
        }

        // Child 2 is the third photo, so the pager must open at item 2.
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery216310_Content.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is fed to a fresh pager, which checks that the index extra carries
        // through to getCurrentItem.
        Gallery216310_Content pager = Robolectric.buildActivity(Gallery216310_Content.class, intent).setup().get();
        assertEquals(2, pager.pager.getCurrentItem());
    }

    @Test
    public void longPressShareServesThePhotoThroughFileAssetProvider() throws Exception {
        Gallery216310 index = openIndex();
        // Position 1 with menu item 1 shares the second photo, which is why the stream must match
        // truck_2.jpg.
        contextMenuItem(index, 1, 1);
        Intent chooser = shadowOf(index).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must belong to this provider authority, and the MIME type and bytes below
        // are read back through it.
        assertEquals("com.mivorio.dev700274.app1028074.provider.FileAssetProvider", stream.getAuthority());
        assertEquals("image/jpeg", app.getContentResolver().getType(stream));
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(TestFiles.asset(app, "truck_2.jpg"), TestFiles.readAll(in));
        }
    }

    @Test
    public void longPressSetAsWallpaperSavesThePhotoAndOffersSetAs() throws Exception {
        // The permission is granted before the index opens, so the wallpaper item writes the file
        // at once rather than asking first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery216310 index = openIndex();
        // Position 0 with menu item 0 saves the first photo, so the file must equal truck_1.jpg.
        contextMenuItem(index, 0, 0);
        assertArrayEquals(TestFiles.asset(app, "truck_1.jpg"), Files.readAllBytes(TestFiles.wallpaperFile().toPath()));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        // The set-as intent comes wrapped in a chooser, so the inner EXTRA_INTENT is unwrapped
        // before its action is checked.
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
