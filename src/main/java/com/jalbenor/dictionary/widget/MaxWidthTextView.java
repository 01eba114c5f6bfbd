/*
 * Limits a TextView's width to the maxWidth attribute from the MaxWidthView styleable, the same
 * one MaxWidthFrameLayout reads, by lowering the width spec size in onMeasure.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalbenor.premium.R;

/**
 * TextView with support for a maximum width
 */
public class MaxWidthTextView extends TextView {

    /**
     * Any value at or below 0 disables the limit, and the Integer.MAX_VALUE default never clamps.
     */
    private int mMaxWidth = -1;

    public MaxWidthTextView(Context context) {
        super(context);
    }

    public MaxWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthView);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthView_maxWidth, Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (mMaxWidth > 0 && mMaxWidth < specSize) {
            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            // Only the size changes, so an AT_MOST spec stays AT_MOST and shorter text can still
            // measure narrower.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, specMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
