package com.mivorio.dev700274.app1028074;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Gallery216310_Content openPager(int index) {
        Intent intent = new Intent(app, Gallery216310_Content.class).putExtra("index_position", index);
        Gallery216310_Content pager = Robolectric.buildActivity(Gallery216310_Content.class, intent).setup().get();
        shadowOf(pager.getMainLooper()).idle();
        return pager;
    }

    private static View currentPage(Gallery216310_Content activity) {
        PhotoViewerFragment fragment = (PhotoViewerFragment) activity.adapter.instantiateItem(activity.pager, activity.pager.getCurrentItem());
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheGivenPhotoAndSwipesToTheNext() {
        Gallery216310_Content activity = openPager(2);
        View page = currentPage(activity);
        assertEquals("Blue Truck", text(page, R.id.title));
        assertEquals("A blue truck by the harbour.", text(page, R.id.caption));

        swipeLeft(activity.pager);
        assertEquals(3, activity.pager.getCurrentItem());
        assertEquals("Yellow Truck", text(currentPage(activity), R.id.title));
    }

    private static void swipeLeft(View view) {
        long start = SystemClock.uptimeMillis();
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
    public void captionsItemHidesAndShowsTheCaption() {
        Gallery216310_Content activity = openPager(0);
        View caption = currentPage(activity).findViewById(R.id.caption);
        assertEquals(View.VISIBLE, caption.getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.INVISIBLE, caption.getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, caption.getVisibility());
    }

    @Test
    public void shareSendsAProviderCopyOfThePhoto() throws Exception {
        Gallery216310_Content activity = openPager(1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(assetBytes("truck_2.jpg"), readAll(in));
        }
    }

    @Test
    public void setAsWallpaperWithPermissionSavesThePhotoAndOffersSetAs() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery216310_Content activity = openPager(3);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
        assertArrayEquals(assetBytes("truck_4.jpg"), Files.readAllBytes(wallpaperFile().toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }

    private static File wallpaperFile() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Truck Wallpaper/wallpaper.jpg");
    }

    private byte[] assetBytes(String name) throws Exception {
        try (InputStream in = app.getAssets().open("Gallery216310/gallery_0/" + name)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
