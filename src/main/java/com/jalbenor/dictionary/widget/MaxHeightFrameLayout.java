/*
 * Measures its content in three passes: first with no height limit; then, if that content height
 * exceeds the given spec size, at exactly the content height; and finally with the parent's own
 * height spec. The view keeps the size from that last pass.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout which measures its content without a height limit
 * before measuring with the given height spec.
 */
public class MaxHeightFrameLayout extends FrameLayout {

    public MaxHeightFrameLayout(Context context) {
        super(context);
    }

    public MaxHeightFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int measuredHeight = getMeasuredHeight();
        if (measuredHeight > height) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
