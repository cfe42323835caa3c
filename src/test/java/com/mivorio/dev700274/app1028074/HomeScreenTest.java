/*
 * Checks the launcher screen Dashboard000 and the up arrow on the two photo screens under
 * Robolectric. Each test builds its activity through the full lifecycle. It then reads the intent
 * that the shadow activity recorded as the next started activity, so nothing really launches. The
 * assertions look at that intent's component, action, extras and flags.
 */
package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static Dashboard000 openHome() {
        Dashboard000 home = Robolectric.buildActivity(Dashboard000.class).setup().get();
        // Draining the main looper lets work posted during setup, such as filling the grid, finish
        // before the test reads any views.
        shadowOf(home.getMainLooper()).idle();
        return home;
    }

    @Test
    public void homeGridOpensThePhotoIndex() {
        Dashboard000 home = openHome();
        RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycler);
        // The first grid child is cast straight to TextView, so the home grid's item layout must
        // be a bare TextView for this to work.
        TextView entry = (TextView) grid.getChildAt(0);
        assertEquals("Truck Photos", entry.getText().toString());
        entry.performClick();
        assertEquals(Gallery216310.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareStartsATextChooserNamingTheApp() {
        Dashboard000 home = openHome();
        shadowOf(home).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the assertion message, so a failure prints the whole share text.
        assertTrue(text, text.startsWith("Truck Wallpaper") && text.endsWith("id=com.mivorio.dev700274.app1028074"));
    }

    @Test
    public void upArrowOnThePhotoScreensReturnsHome() {
        Intent pagerIntent = new Intent().putExtra("index_position", 1);
        Activity[] screens = {
                Robolectric.buildActivity(Gallery216310.class).setup().get(),
                Robolectric.buildActivity(Gallery216310_Content.class, pagerIntent).setup().get()};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            Intent home = shadowOf(screen).getNextStartedActivity();
            assertEquals(Dashboard000.class.getName(), home.getComponent().getClassName());
            // The flag is tested with a bitwise AND, so other flags set alongside
            // FLAG_ACTIVITY_CLEAR_TOP don't fail the check.
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }
}
