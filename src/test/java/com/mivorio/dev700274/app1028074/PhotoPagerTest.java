/*
 * Exercises the photo pager Gallery216310_Content: opening at a given index, swiping, toggling
 * captions and sharing through the app's provider. It also covers the set-as-wallpaper flow with
 * its storage request, rationale dialog, denial and wallpaper-changed toast. Pages are reached by
 * asking the pager's adapter for the PhotoViewerFragment at the current item. Permission results
 * are passed straight to onRequestPermissionsResult, and started activities are read from the
 * shadow's queue in order.
 */
package com.mivorio.dev700274.app1028074;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Gallery216310_Content openPager(int index) {
        // index_position is the extra that picks the starting page; HomeScreenTest uses the same
        // key.
        Intent intent = new Intent(app, Gallery216310_Content.class).putExtra("index_position", index);
        Gallery216310_Content pager = Robolectric.buildActivity(Gallery216310_Content.class, intent).setup().get();
        shadowOf(pager.getMainLooper()).idle();
        return pager;
    }

    private static View currentPage(Gallery216310_Content activity) {
        // instantiateItem is used here to fetch the fragment for the current position; its view
        // holds the title, caption and photo views.
        return ((PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, activity.pager.getCurrentItem())).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Simulates a left swipe. For a width of 1000 it goes down at x 900, then makes ten moves of
     * 80 px each, 10 ms apart, to reach x 100, and lifts at 110 ms. The test expects this to
     * advance the pager by exactly one page.
     */
    private static void swipeLeft(View view) {
        long start = SystemClock.uptimeMillis();
        // Keeping y fixed at the vertical middle makes the gesture purely horizontal.
        float y = view.getHeight() / 2f;
        float x = view.getWidth() * 0.9f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x -= view.getWidth() * 0.08f;
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensOnTheGivenPhotoAndSwipesToTheNext() {
        Gallery216310_Content activity = openPager(2);
        View page = currentPage(activity);
        assertEquals("Blue Truck", text(page, R.id.title));
        assertEquals("A blue truck by the harbour.", text(page, R.id.caption));
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.photo)).getDrawable());

        swipeLeft(activity.pager);
        // Swiping from item 2 must land on item 3, the next photo.
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals("Yellow Truck", text(currentPage(activity), R.id.title));
    }

    @Test
    public void captionsItemHidesAndShowsTheCaption() {
        Gallery216310_Content activity = openPager(0);
        // The caption view is fetched once and reused, so the menu item must change the visibility
        // of this same view for the assertions to hold.
        View caption = currentPage(activity).findViewById(R.id.caption);
        assertEquals(View.VISIBLE, caption.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.captions);
        // Hiding uses INVISIBLE rather than GONE, so the caption keeps its space in the layout.
        assertEquals(View.INVISIBLE, caption.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void shareSendsAProviderCopyOfThePhoto() throws Exception {
        Gallery216310_Content activity = openPager(1);
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // This authority is the package name plus ".provider", which differs from the
        // FileAssetProvider authority used by the index's long-press share.
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            // Pager item 1 is the second photo, so the shared bytes must equal truck_2.jpg.
            assertArrayEquals(TestFiles.asset(app, "truck_2.jpg"), TestFiles.readAll(in));
        }
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() {
        Gallery216310_Content activity = openPager(0);
        assertTrue(currentPage(activity).findViewById(R.id.photo).performLongClick());
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.photo_context_menu_share), menu.getListView().getAdapter().getItem(1).toString());
        // The wallpaper item asks for storage first. (FileProvider caches its roots across tests,
        // so only the share test above goes through it.)
        shadowOf(menu).clickOnItem(0);
        // Request code 2 marks the storage request; the denial and rationale tests check the same
        // code.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void setAsWallpaperWithPermissionSavesThePhotoAndOffersSetAs() throws Exception {
        // With the permission granted in advance, the menu item saves the file and offers set-as
        // straight away.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery216310_Content activity = openPager(3);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // Pager item 3 is the fourth photo, so the saved wallpaper must equal truck_4.jpg.
        assertArrayEquals(TestFiles.asset(app, "truck_4.jpg"), Files.readAllBytes(TestFiles.wallpaperFile().toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void setAsWallpaperRefusedWritesNothing() {
        // No permission is granted here, so the menu item requests it instead of writing.
        Gallery216310_Content activity = openPager(0);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        // The denial is delivered by calling the callback directly with code 2 and the permissions
        // the activity asked for.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(TestFiles.wallpaperFile().exists());
        // The only started activity is the permission request intent; the null after it shows that
        // no set-as chooser followed the denial.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnOk() {
        // With the rationale flag set, the menu item shows a dialog first, and no request is
        // recorded until its OK button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Gallery216310_Content activity = openPager(0);
        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is drained after the click so that the request triggered by OK is recorded
        // before the assertion.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void wallpaperChangedToastOnlyAfterThisAppSetIt() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No app takes the set-as chooser, so the photo is set as wallpaper directly.
        shadowOf(app).checkActivities(true);
        Gallery216310_Content activity = openPager(2);
        // A wallpaper-changed broadcast sent before the pager has set anything must not show a
        // toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        shadowOf(activity).clickMenuItem(R.id.set_as_wallpaper);
        // The shadow WallpaperManager holds a system bitmap here only because the pager set the
        // wallpaper directly.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        // The same broadcast now shows the success toast, so the toast depends on the pager having
        // set the wallpaper itself.
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
