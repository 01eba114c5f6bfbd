/*
 * Lays out two children, a logo block at index 0 and a card block at index 1, and enlarges the
 * cards when the space allows it. onLayout checks the free height and the width and computes a
 * scale factor. When that factor is above 1, layoutScaledViews measures and places both children
 * itself; otherwise scale is set to -1 and the ordinary LinearLayout layout is used.
 * ScalingCardView reads the scale and scaled card sizes through the getters while the card block
 * is measured.
 */
package com.jalbenor.dictionary.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbenor.premium.R;

public class DictionaryCardsView extends LinearLayout {

    /**
     * Factor by which cards are enlarged; -1 means no enlargement, and ScalingCardView treats any
     * value at or below 1 the same way.
     */
    private float scale;
    private int cardHeightScaled;
    private int cardWidthScaled;

    // Computed in constructor
    private final int cardDistance;
    private final int minCardHeight;
    private final int minCardWidth;
    private final int minLogoHeight;
    private final int maxLogoHeight;
    // Computed in onFinishInflate()
    private boolean horizontalLogoLayout;
    private View dateLayout;

    /**
     * Child indexes the layout relies on: the logo block must be the first child and the card
     * block the second.
     */
    private static final int LOGO_V_INDEX = 0;
    private static final int CARDS_V_INDEX = 1;

    public DictionaryCardsView(Context context) {
        super(context);

        Resources resources = getResources();
        cardDistance = resources.getDimensionPixelSize(R.dimen.feature_card_divider);
        minCardHeight = resources.getDimensionPixelSize(R.dimen.feature_card_height);
        minCardWidth = resources.getDimensionPixelSize(R.dimen.feature_card_width);
        minLogoHeight = resources.getDimensionPixelSize(R.dimen.min_logo_height);
        maxLogoHeight = resources.getDimensionPixelSize(R.dimen.max_logo_height);

        // Start unscaled, so the getters report the resource sizes before the first layout.
        cardHeightScaled = minCardHeight;
        cardWidthScaled = minCardWidth;
        scale = -1.0f;
    }

    public DictionaryCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        cardDistance = resources.getDimensionPixelSize(R.dimen.feature_card_divider);
        minCardHeight = resources.getDimensionPixelSize(R.dimen.feature_card_height);
        minCardWidth = resources.getDimensionPixelSize(R.dimen.feature_card_width);
        minLogoHeight = resources.getDimensionPixelSize(R.dimen.min_logo_height);
        maxLogoHeight = resources.getDimensionPixelSize(R.dimen.max_logo_height);

        cardHeightScaled = minCardHeight;
        cardWidthScaled = minCardWidth;
        scale = -1.0f;
    }

    public DictionaryCardsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        Resources resources = getResources();
        cardDistance = resources.getDimensionPixelSize(R.dimen.feature_card_divider);
        minCardHeight = resources.getDimensionPixelSize(R.dimen.feature_card_height);
        minCardWidth = resources.getDimensionPixelSize(R.dimen.feature_card_width);
        minLogoHeight = resources.getDimensionPixelSize(R.dimen.min_logo_height);
        maxLogoHeight = resources.getDimensionPixelSize(R.dimen.max_logo_height);

        cardHeightScaled = minCardHeight;
        cardWidthScaled = minCardWidth;
        scale = -1.0f;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DictionaryCardsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        Resources resources = getResources();
        cardDistance = resources.getDimensionPixelSize(R.dimen.feature_card_divider);
        minCardHeight = resources.getDimensionPixelSize(R.dimen.feature_card_height);
        minCardWidth = resources.getDimensionPixelSize(R.dimen.feature_card_width);
        minLogoHeight = resources.getDimensionPixelSize(R.dimen.min_logo_height);
        maxLogoHeight = resources.getDimensionPixelSize(R.dimen.max_logo_height);

        cardHeightScaled = minCardHeight;
        cardWidthScaled = minCardWidth;
        scale = -1.0f;
    }

    public float getScale() {
        return scale;
    }

    public int getCardHeightScaled() {
        return cardHeightScaled;
    }

    public int getCardWidthScaled() {
        return cardWidthScaled;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is cast to LinearLayout, so the logo block must be one; its orientation
        // decides whether the date shares the logo's height budget.
        horizontalLogoLayout = ((LinearLayout) getChildAt(LOGO_V_INDEX)).getOrientation() == HORIZONTAL;
        // Read in onLayout only when the logo layout is vertical, so in that case the static_date
        // view must be present in the hierarchy.
        dateLayout = findViewById(R.id.static_date);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int right = left + width;

        int top = getPaddingTop();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        int bottom = top + height;

        int logoHeightMin = minLogoHeight;
        int logoHeightMax = maxLogoHeight;
        // In a vertical logo layout the date sits under the logo, so its measured height is added
        // to both logo limits.
        if (!horizontalLogoLayout) {
            logoHeightMin += dateLayout.getMeasuredHeight();
            logoHeightMax += dateLayout.getMeasuredHeight();
        }

        int freeSpaceHeight = height - logoHeightMin;
        // The cards must fit more than their minimum height beside the smallest logo. For example,
        // height 400, logo minimum 150 and card height 250 leave 0 and fall back.
        if (freeSpaceHeight - minCardHeight <= 0) {
            scale = -1.0f;
            super.onLayout(changed, l, t, r, b);
            return;
        }

        // Enough width for two cards in a row.
        if (width > 2 * minCardWidth + 3 * cardDistance) {
            // Sized so that two card widths plus three gaps fill the width. For example, width
            // 800, cardDistance 10 and minCardWidth 300 give (800 - 30) / 600 ≈ 1.28.
            scale = (float) (width - 3 * cardDistance) / (2 * minCardWidth);
            float newHeight = scale * minCardHeight;

            // Limit the cards height by the free space.
            if (freeSpaceHeight < newHeight) {
                // Clamping to the free height can shrink the factor back to 1 or below, which
                // triggers the fallback just after.
                scale = (float) freeSpaceHeight / minCardHeight;
                newHeight = freeSpaceHeight;
            }

            // If the cards are not enlarged in the end then drop this.
            if (scale <= 1f) {
                scale = -1f;
                super.onLayout(changed, l, t, r, b);
                return;
            }

            layoutScaledViews(logoHeightMin, logoHeightMax, width, height, left, right, top, bottom, newHeight);
        }
        else if (width > 3 * minCardWidth / 2 + 3 * cardDistance) {
            // Sized so that one and a half card widths plus three gaps fill the width. For
            // example, width 600, cardDistance 10 and minCardWidth 300 fail the two-card test
            // (630) but pass this one (480), giving 2 * 570 / 900 ≈ 1.27.
            scale = (float) (2 * (width - 3 * cardDistance)) / (3 * minCardWidth);
            float newHeight = scale * minCardHeight;

            // If there is not enough height left then drop this.
            if (freeSpaceHeight < newHeight) {
                // Unlike the two-card branch, the height is not clamped here; too little height
                // cancels the enlargement.
                scale = -1f;
                super.onLayout(changed, l, t, r, b);
                return;
            }

            // If the cards are not enlarged in the end then drop this.
            if (scale <= 1f) {
                scale = -1f;
                super.onLayout(changed, l, t, r, b);
                return;
            }

            layoutScaledViews(logoHeightMin, logoHeightMax, width, height, left, right, top, bottom, newHeight);
        }
        // We're unable to increase the card size because of width.
        else {
            scale = -1f;
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * The logo height limits already include the date height when the logo layout is vertical.
     */
    private void layoutScaledViews(int logoHeightMin, int logoHeightMax, int width, int height, int left, int right, int top, int bottom, float newHeight) {
        // Rounded once so the heights below come from one whole-pixel value. For example, height
        // 1000, logo limits 150 and 250 and newHeight 500.4 give cards 500, logo min(500, 250) =
        // 250 and gaps (1000 - 250 - 500) / 3 = 83, with the rounding remainder left at the
        // bottom.
        int newHeightRounded = Math.round(newHeight);

        // The logo takes the height left by the cards, within the logo height limits.
        int logoHeight = Math.min(height - newHeightRounded, logoHeightMax);
        // The minimum is applied after the maximum, so logoHeightMin wins when the two limits
        // conflict.
        logoHeight = Math.max(logoHeight, logoHeightMin);

        // Then suppose that the cards height is this height
        int cardsHeight = Math.min(height - logoHeight, newHeightRounded);

        // Then spare the free height for top, middle and bottom gaps.
        int freeSpaceHeight = Math.max(height - logoHeight - cardsHeight, 0) / 3;

        // Layout the logo.
        int logoTop = top + freeSpaceHeight;
        int logoBottom = logoTop + logoHeight;
        View logoLayout = getChildAt(LOGO_V_INDEX);

        // Exact height but at most the full width, so a horizontal logo can report a narrower
        // width for centering.
        int logoWidthMs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int logoHeightMs = MeasureSpec.makeMeasureSpec(logoHeight, MeasureSpec.EXACTLY);
        logoLayout.measure(logoWidthMs, logoHeightMs);

        if (horizontalLogoLayout) {
            int offset = (width - getChildAt(LOGO_V_INDEX).getMeasuredWidth()) / 2;
            getChildAt(LOGO_V_INDEX).layout(left + offset, logoTop, right - offset, logoBottom);
        }
        else {
            getChildAt(LOGO_V_INDEX).layout(left, logoTop, right, logoBottom);
        }

        // Layout the cards.
        int cardsTop = logoBottom + freeSpaceHeight;
        // Cards are clipped at the content bottom, so their final height can be smaller than
        // cardsHeight.
        int cardsBottom = Math.min(cardsTop + cardsHeight, bottom);
        cardHeightScaled = cardsBottom - cardsTop;
        // Scale and card width are recomputed from the final pixel height so the width keeps the
        // card's aspect ratio. For example, 320 pixels over a minimum height of 250 give 1.28, and
        // a minimum width of 300 becomes 384.
        scale = (float) cardHeightScaled / minCardHeight;
        cardWidthScaled = Math.round(scale * minCardWidth);

        int widthMs = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int heightMs = MeasureSpec.makeMeasureSpec(cardHeightScaled, MeasureSpec.EXACTLY);
        // This measure makes ScalingCardView read the scale and sizes, so the fields above must be
        // set first.
        getChildAt(CARDS_V_INDEX).measure(widthMs, heightMs);
        getChildAt(CARDS_V_INDEX).layout(left, cardsTop, right, cardsBottom);
    }

}
