/*
 * Caps a FrameLayout's width at the maxWidth attribute by shrinking the width spec's size, keeping
 * its mode, before the normal measure.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalbenor.premium.R;

/**
 * FrameLayout with support for a maximum width
 */
public class MaxWidthFrameLayout extends FrameLayout {

    /**
     * Stays -1 when built without attributes and becomes Integer.MAX_VALUE when the attribute is
     * absent; neither value ever clamps.
     */
    private int mMaxWidth = -1;

    public MaxWidthFrameLayout(Context context) {
        super(context);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthView);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthView_maxWidth, Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        // For example, an EXACTLY spec of 1200 with maxWidth 600 becomes EXACTLY 600.
        if (mMaxWidth > 0 && mMaxWidth < specSize) {
            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxWidth, specMode);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
