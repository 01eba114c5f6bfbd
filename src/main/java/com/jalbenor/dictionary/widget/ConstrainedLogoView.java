/*
 * Keeps an image view no taller than the max_logo_height dimension. Each constructor reads that
 * dimension into maxHeight and passes it to setMaxHeight. onMeasure adds a second pass: if the
 * first measurement still comes out taller than the limit, the view is measured again with an
 * AT_MOST height spec of maxHeight.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jalbenor.premium.R;

/**
 * A simple extension of AppCompatImageView whose max height is limited
 * to the max_logo_height dimension resource.
 */
public class ConstrainedLogoView extends AppCompatImageView {

    private final int maxHeight;

    public ConstrainedLogoView(Context context) {
        super(context);
        maxHeight = getResources().getDimensionPixelSize(R.dimen.max_logo_height);
        setMaxHeight(maxHeight);
    }

    public ConstrainedLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxHeight = getResources().getDimensionPixelSize(R.dimen.max_logo_height);
        setMaxHeight(maxHeight);
    }

    public ConstrainedLogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxHeight = getResources().getDimensionPixelSize(R.dimen.max_logo_height);
        setMaxHeight(maxHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The second pass runs only when needed, so a view already within the limit is measured
        // once.
        if (getMeasuredHeight() > maxHeight) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        }
    }

}
