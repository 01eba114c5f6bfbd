package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbenor.premium.R;

/**
 * Item separator decoration for use with general lists.
 * <p>
 * Draws a line below every item except the last one, optionally indented from the left.
 */
public class ItemSeparatorDecoration extends RecyclerView.ItemDecoration {

    final Paint paint;
    /**
     * Left indent in pixels. It is 0 when no dimension id is given.
     */
    final int offset;
    int height;


    public ItemSeparatorDecoration(Context context) {
        this(context, -1);
    }

    public ItemSeparatorDecoration(Context context, int leftOffsetId) {
        // Any id of 0 or below, including the -1 used by the one-argument constructor, means no
        // indent.
        offset = leftOffsetId > 0 ? context.getResources().getDimensionPixelOffset(leftOffsetId) : 0;

        height = context.getResources().getDimensionPixelOffset(R.dimen.menu_divider_height);
        // Keeps the separator at least 1px tall even when the dimension resolves to 0.
        if (height <= 0) {
            height = 1;
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.menu_divider));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // Every item, including the last, reserves space below itself, although no line is drawn
        // for the last one.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {

        final int left = parent.getPaddingLeft() + offset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Children are only the currently attached views, so the last item of the list is told by
        // its adapter position.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            c.drawRect(left, child.getBottom(), right, child.getBottom() + height, paint);
        }
    }
}
