/*
 * Sizes and scales a card to match the nearest DictionaryCardsView ancestor. During measurement it
 * walks up the parents and copies that ancestor's scale. When the scale is above 1, it measures
 * itself at exactly the ancestor's scaled card width and height. The stored scale is then applied
 * when children are drawn, through a static transformation that enlarges each child by the same
 * factor.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.jalbenor.premium.R;

/**
 * Scales up and down an item of {@link com.jalbenor.dictionary.widget.DictionaryCardsView}.
 */
public class ScalingCardView extends FrameLayout {

    private float scale = 1.0f;

    public ScalingCardView(Context context) {
        super(context);
        // Needed so the framework calls getChildStaticTransformation for each child.
        setStaticTransformationsEnabled(true);
        setForeground(ContextCompat.getDrawable(getContext(), R.drawable.card_foreground));
    }

    public ScalingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
        setForeground(ContextCompat.getDrawable(getContext(), R.drawable.card_foreground));
    }

    public ScalingCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
        setForeground(ContextCompat.getDrawable(getContext(), R.drawable.card_foreground));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewParent parent;
        // Only the nearest matching ancestor is used; the loop returns as soon as one is found.
        for (parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof DictionaryCardsView) {
                DictionaryCardsView cardsView = (DictionaryCardsView) parent;
                scale = cardsView.getScale();
                if (scale > 1.0f) {
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(cardsView.getCardWidthScaled(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(cardsView.getCardHeightScaled(), MeasureSpec.EXACTLY)
                    );
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {
        boolean shouldScale = false;
        if (scale > 1.0f) {
            shouldScale = true;
            transformation.clear();
            // Scales about the child's top-left corner; for example, scale 1.28 draws a 100 pixel
            // wide child 128 pixels wide. Returning false leaves children drawn unscaled.
            transformation.getMatrix().setScale(scale, scale);
        }
        return shouldScale;
    }
}
