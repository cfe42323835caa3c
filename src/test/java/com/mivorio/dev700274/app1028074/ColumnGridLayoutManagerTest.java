package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColumnGridLayoutManagerTest {
    /** Attaches a grid 2000 px wide, with a minimum of 2 columns, to a running activity. */
    private static ColumnGridLayoutManager attachGrid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        grid.setLayoutManager(manager);
        // 2000 px is wider than the phone-sized default screen; the test shows the width alone
        // does not add columns there.
        activity.setContentView(grid, new ViewGroup.LayoutParams(2000, ViewGroup.LayoutParams.MATCH_PARENT));
        return manager;
    }

    @Test
    public void smallScreenKeepsTheMinimum() {
        ColumnGridLayoutManager manager = attachGrid();
        shadowOf(Looper.getMainLooper()).idle();
        // Without large-screen qualifiers the count stays at the minimum.
        assertEquals(2, manager.getSpanCount());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-mdpi")
    public void largeScreenRecountsOnceLaidOut() {
        ColumnGridLayoutManager manager = attachGrid();
        // Not laid out yet: the minimum until the width is known.
        assertEquals(2, manager.getSpanCount());
        shadowOf(Looper.getMainLooper()).idle();
        // 1280 / 2 = 640 px targeted: 3 columns of 666 px come closest.
        assertEquals(3, manager.getSpanCount());
    }
}
