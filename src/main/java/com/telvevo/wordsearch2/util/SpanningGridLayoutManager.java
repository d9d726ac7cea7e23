package com.telvevo.wordsearch2.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.math.MathKt;

/**
 * Item params are sized to share the available space evenly rather than keep their own size.
 */
public final class SpanningGridLayoutManager extends GridLayoutManager {
	public SpanningGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
	
	public SpanningGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	/**
	 * Both directions are fixed to no scrolling; the superclass result is never used.
	 */
	@Override
	public boolean canScrollHorizontally() {
		return false;
	}
	
	@Override
	public boolean canScrollVertically() {
		return false;
	}
	
	private final int availableWidth() {
		return getWidth() - getPaddingRight() - getPaddingLeft();
	}
	
	private final int availableHeight() {
		return getHeight() - getPaddingBottom() - getPaddingTop();
	}
	
	// Sizes each item so that all rows (or columns) fill the available space
	private final RecyclerView.LayoutParams applySpanSize(RecyclerView.LayoutParams layoutParams) {
		// Only the orientations HORIZONTAL and VERTICAL change the params; any other value returns
		// them untouched. For example, 1080 px divided by 4 gives 270 per item, rounded to nearest.
		if (getOrientation() == RecyclerView.HORIZONTAL) {
			layoutParams.width = MathKt.roundToInt(availableWidth() / Math.ceil(getItemCount() / getSpanCount()));
		} else if (getOrientation() == RecyclerView.VERTICAL) {
			layoutParams.height = MathKt.roundToInt(availableHeight() / Math.ceil(getItemCount() / getSpanCount()));
		}
		return layoutParams;
	}
	
	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		// Every params factory goes through applySpanSize, so no creation path skips the sizing.
		RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
		return this.applySpanSize(layoutParams);
	}
	
	@Override
	public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
		RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(c, attrs);
		return this.applySpanSize(layoutParams);
	}
	
	@Override
	public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(lp);
		return this.applySpanSize(layoutParams);
	}
}
