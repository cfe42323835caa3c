/*
 * Sizes an ImageView so its drawable keeps its own proportions, either deriving one side from the
 * other or fitting both sides into the available box. The constructor reads the flags, an optional
 * ancestor id and two ratios from XML attributes once. onMeasure takes the limits from the measure
 * specs minus padding, may shrink them to a fraction of that ancestor's size, and passes EXACTLY
 * specs to ImageView's own measuring. It measures as a plain ImageView when there is no drawable,
 * no usable intrinsic size, or no limit on the side it scales from.
 */
package com.mivorio.dev700274.app1028074;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	private final boolean heightFromWidth;
	private final boolean widthFromHeight;
	private final int parentId;
	private final double widthRatio;
	private final double heightRatio;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
		// Bit 0x01 of aspectFlags turns on height-from-width and bit 0x02 turns on
		// width-from-height; a value of 3 sets both, which selects the fit-inside branch in
		// onMeasure.
		heightFromWidth = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 0x01) == 0x01;
		widthFromHeight = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 0x02) == 0x02;
		parentId = typedArray.getResourceId(R.styleable.AspectRatioImageView_aspectParentId, View.NO_ID);
		// Both ratios default to 1.0, and the ancestor cap only applies when at least one of them
		// differs from 1.0.
		widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1.0f);
		heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1.0f);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		final int paddingW = getPaddingLeft() + getPaddingRight();
		final int paddingH = getPaddingTop() + getPaddingBottom();

		// An unspecified side (as in a scrolling container) sets no limit.
		double maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : widthSize - paddingW;
		double maxHeight = heightMode == MeasureSpec.UNSPECIFIED ? Double.POSITIVE_INFINITY : heightSize - paddingH;

		// Limit the available size by a fraction of the ancestor with the configured id
		if (parentId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
			// The walk ends at the window's root, whose parent is not a View.
			ViewParent ancestor = getParent();
			while (ancestor instanceof View) {
				View parent = (View) ancestor;
				if (parent.getId() == parentId) {
					ViewGroup.LayoutParams params = parent.getLayoutParams();
					if (params != null) {
						// An explicit positive layout size takes priority; match_parent and
						// wrap_content are negative, so in those cases the ancestor's last
						// measured size is used.
						double parentWidth = params.width > 0 ? params.width : parent.getMeasuredWidth();
						// Example: an ancestor 1000 px wide, a ratio of 0.5 and 20 px of padding
						// give a cap of 480; a cap of 0 or less is ignored.
						double cap = parentWidth * widthRatio - paddingW;
						if (cap > 0 && maxWidth > cap) {
							maxWidth = cap;
						}
						double parentHeight = params.height > 0 ? params.height : parent.getMeasuredHeight();
						cap = parentHeight * heightRatio - paddingH;
						if (cap > 0 && maxHeight > cap) {
							maxHeight = cap;
						}
					}
					// Only the nearest ancestor with the id counts, and if its layout params are
					// null no cap is applied.
					break;
				}
				ancestor = parent.getParent();
			}
		}

		final Drawable d = getDrawable();
		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (heightFromWidth && widthFromHeight) {
			double w = d.getIntrinsicWidth();
			double h = d.getIntrinsicHeight();
			// Drawables with no intrinsic size (reported as -1 or 0), and a box with no limit on
			// either side, fall back to normal measuring, which also avoids dividing by zero.
			if (w <= 0 || h <= 0 || Double.isInfinite(maxWidth) && Double.isInfinite(maxHeight)) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			w = Math.abs(maxWidth / w);
			h = Math.abs(maxHeight / h);
			// The smaller scale fits both sides: a 200x100 drawable in a 300x300 box scales by
			// min(1.5, 3) = 1.5 and becomes 300x150 plus padding. If one limit is infinite, its
			// scale is infinite, so the other limit decides.
			double s = Math.min(w, h);
			w = d.getIntrinsicWidth() * s;
			h = d.getIntrinsicHeight() * s;
			super.onMeasure(
				MeasureSpec.makeMeasureSpec((int)(w + 0.5) + paddingW, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int)(h + 0.5) + paddingH, MeasureSpec.EXACTLY)
			);
		} else if (heightFromWidth) {
			double w = d.getIntrinsicWidth();
			if (w <= 0 || Double.isInfinite(maxWidth)) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			double h = d.getIntrinsicHeight();
			// Example: a 200x100 drawable with maxWidth 300 gets a height of 150 plus padding, and
			// the width spec passes through unchanged.
			h = h * maxWidth / w;
			super.onMeasure(
				widthMeasureSpec,
				MeasureSpec.makeMeasureSpec((int)(h + 0.5) + paddingH, MeasureSpec.EXACTLY)
			);
		} else if (widthFromHeight) {
			double h = d.getIntrinsicHeight();
			if (h <= 0 || Double.isInfinite(maxHeight)) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			double w = d.getIntrinsicWidth();
			// This mirrors the height case: a 200x100 drawable with maxHeight 50 gets a width of
			// 100 plus padding.
			w = w * maxHeight / h;
			super.onMeasure(
				MeasureSpec.makeMeasureSpec((int)(w + 0.5) + paddingW, MeasureSpec.EXACTLY),
				heightMeasureSpec
			);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
