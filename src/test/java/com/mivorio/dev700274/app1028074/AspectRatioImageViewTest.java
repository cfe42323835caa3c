package com.mivorio.dev700274.app1028074;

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
        return Robolectric.buildAttributeSet().addAttribute(R.attr.aspectFlags, flags).build();
    }

    private static int exactly(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
    }

    private static int atMost(int size) {
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Test
    public void bothFlagsFitTheImageInsideTheBox() {
        AspectRatioImageView view = view(flags("heightFromWidth|widthFromHeight"));
        view.measure(exactly(300), exactly(300));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
    }

    @Test
    public void heightFollowsTheWidth() {
        AspectRatioImageView view = view(flags("heightFromWidth"));
        view.measure(exactly(300), atMost(1000));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
    }

    @Test
    public void widthFollowsTheHeight() {
        AspectRatioImageView view = view(flags("widthFromHeight"));
        view.measure(atMost(1000), exactly(300));
        assertEquals(600, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());
    }

    @Test
    public void theAncestorCapsTheSpace() {
        AspectRatioImageView view = view(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.aspectFlags, "heightFromWidth|widthFromHeight")
                .addAttribute(R.attr.aspectParentId, "@id/pager")
                .addAttribute(R.attr.aspectWidthRatio, "0.5")
                .build());
        FrameLayout ancestor = new FrameLayout(app);
        ancestor.setId(R.id.pager);
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(600, 600));
        FrameLayout parent = new FrameLayout(app);
        ancestor.addView(parent);
        parent.addView(view);
        view.measure(exactly(1000), exactly(1000));
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
    }

    @Test
    public void withoutADrawableTheSpecsAreKept() {
        AspectRatioImageView view = new AspectRatioImageView(app, flags("heightFromWidth|widthFromHeight"));
        view.measure(exactly(123), exactly(45));
        assertEquals(123, view.getMeasuredWidth());
        assertEquals(45, view.getMeasuredHeight());
    }
}
