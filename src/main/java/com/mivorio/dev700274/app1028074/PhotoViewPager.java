package com.mivorio.dev700274.app1028074;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Both constructors are needed: one for creation in code, one for XML inflation.
 */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the pager's listener once a page settles. */
    Object d;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
