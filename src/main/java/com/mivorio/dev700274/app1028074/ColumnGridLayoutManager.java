/*
 * A GridLayoutManager that, on large screens, adds columns so that each column stays close to a
 * target width, which is the screen width divided by the requested count. When attached, it keeps
 * a weak reference to the RecyclerView and recomputes the span count. If the view has no width
 * yet, a one-shot global layout listener recomputes once layout has happened. setSpanCount stores
 * each count in a field, and later recomputations use that stored count as their minimum.
 */
package com.mivorio.dev700274.app1028074;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    /**
     * The superclass constructor calls the overridden setSpanCount, so this field holds
     * columnCount once construction finishes; the field has no initializer that would reset it.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int columnCount) {
        super(context, columnCount);
    }

	protected final int computeSpanCount(int minColumnCount) {
		RecyclerView recyclerView = recyclerViewRef.get();
		if (recyclerView == null) {
			return minColumnCount;
		}

		// Not laid out yet: recompute once the width is known
		if (recyclerView.getWidth() == 0) {
			// The listener removes itself when it fires, so each zero-width call leads to at most
			// one later recomputation.
			recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
			return minColumnCount;
		}

		Context context = recyclerView.getContext();
		if (DeviceUtils.isLargeScreen(context)) {
			int recyclerWidth = recyclerView.getWidth();
			// The loop tries from minColumnCount up to minColumnCount + 8 columns, and the result
			// is never below minColumnCount.
			int targetColumnWidth = DeviceUtils.getScreenWidth(context) / minColumnCount;
			int bestLeftOver = Integer.MAX_VALUE;
			int bestColumnCount = minColumnCount;
			int lastLeftOver = bestLeftOver;
			for (int i = 0; i < 9; i++) {
				int colCount = minColumnCount + i;
				int columnWidth = recyclerWidth / colCount;
				int leftOver = Math.abs(columnWidth - targetColumnWidth);
				// Ties keep the smaller count, and the loop stops once the gap starts growing.
				// Example: a 1600 px view with a 400 px target gives a gap of 133 at 3 columns, 0
				// at 4 and 80 at 5, so the loop stops there and returns 4.
				if (leftOver < bestLeftOver) {
					bestLeftOver = leftOver;
					bestColumnCount = colCount;
				} else if (leftOver > lastLeftOver) {
					break;
				}
				lastLeftOver = leftOver;
			}
			return bestColumnCount;
		}
		return minColumnCount;
	}

	@Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
		// A weak reference means this manager holds no strong link to the view; detaching clears
		// it, after which computeSpanCount returns its argument unchanged.
		recyclerViewRef = new WeakReference<>(recyclerView);
		setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
		recyclerViewRef = new WeakReference<>(null);
    }

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

	protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public SpanCountUpdater(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@Override
		public void onGlobalLayout() {
			// removeGlobalOnLayoutListener is the method name before Jelly Bean. The listener is
			// removed first so that it runs only once.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
		}
	}
}
