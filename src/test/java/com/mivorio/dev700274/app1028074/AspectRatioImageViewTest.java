/*
 * Measures AspectRatioImageView under Robolectric with a 200 by 100 drawable and fixed measure
 * specs, and checks the size each aspect flag gives. The attribute sets are built in code, so each
 * test can choose its flags, an ancestor id and a width ratio without a layout file. The ancestor
 * tests put the view in a FrameLayout tree or an activity window to show how the nearest ancestor
 * with the given id limits the space.
 */
package com.mivorio.dev700274.app1028074;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioImageViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A view showing a 200 x 100 drawable. */
    private AspectRatioImageView view(AttributeSet attrs) {
        AspectRatioImageView view = new AspectRatioImageView(app, attrs);
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        return view;
    }

    private static AttributeSet flags(String flags) {
        // aspectFlags takes the same pipe-joined flag names that a layout would use.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.aspectFlags, flags).build();
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    private static int atMost(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    /** A fitting view whose width is capped at half the nearest ancestor with the pager's id. */
    private AspectRatioImageView cappedByHalfThePager() {
        return view(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectFlags, "heightFromWidth|widthFromHeight")
                .addAttribute(R.attr.aspectParentId, "@id/pager")
                .addAttribute(R.attr.aspectWidthRatio, "0.5")
                .build());
    }

    private static void assertMeasures(AspectRatioImageView view, int widthSpec, int heightSpec, int width, int height) {
        view.measure(widthSpec, heightSpec);
        assertEquals(width, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
    }

    @Test
    public void bothFlagsFitTheImageInsideTheBox() {
        // A 300 width gives a 150 height for the 2:1 image, and 300 by 150 fits the 300 by 300
        // box, so the width is not cut.
        assertMeasures(view(flags("heightFromWidth|widthFromHeight")), exactly(300), exactly(300), 300, 150);
    }

    @Test
    public void heightFollowsTheWidth() {
        // With heightFromWidth alone, 300 / 2 = 150, which is well under the 1000 limit.
        assertMeasures(view(flags("heightFromWidth")), exactly(300), atMost(1000), 300, 150);
    }

    @Test
    public void widthFollowsTheHeight() {
        // With widthFromHeight alone, 300 * 2 = 600, which is within the at-most width of 1000.
        assertMeasures(view(flags("widthFromHeight")), atMost(1000), exactly(300), 600, 300);
    }

    /**
     * With no height bound only the width limits the image: 300 wide gives 150 high.
     */
    @Test
    public void anUnboundedHeightDoesNotShrinkTheImage() {
        // A vertical scroll view measures its child's height unspecified.
        assertMeasures(view(flags("heightFromWidth|widthFromHeight")), exactly(300), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 300, 150);
    }

    @Test
    public void theAncestorCapsTheSpace() {
        AspectRatioImageView view = cappedByHalfThePager();
        FrameLayout ancestor = new FrameLayout(app);
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(600, 600));
        FrameLayout parent = new FrameLayout(app);
        ancestor.addView(parent);
        parent.addView(view);
        // Half of the ancestor's 600 px is 300, which is tighter than the 1000 spec, so the image
        // comes out 300 by 150.
        assertMeasures(view, exactly(1000), exactly(1000), 300, 150);
    }

    @Test
    public void anAncestorIdThatNoAncestorHoldsLeavesTheSpace() {
        AspectRatioImageView view = cappedByHalfThePager();
        // In a window the search climbs past the decor view to the window's root.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // No view in the window holds the pager id, so the 1000 spec stands and the 2:1 ratio
        // gives 1000 by 500.
        assertMeasures(view, exactly(1000), exactly(1000), 1000, 500);
    }

    @Test
    public void withoutADrawableTheSpecsAreKept() {
        // With no drawable there is no ratio, so the exact specs of 123 by 45 pass through
        // unchanged.
        assertMeasures(new AspectRatioImageView(app, flags("heightFromWidth|widthFromHeight")), exactly(123), exactly(45), 123, 45);
    }
}
