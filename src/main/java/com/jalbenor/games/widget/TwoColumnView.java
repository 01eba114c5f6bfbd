package com.jalbenor.games.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * This container shows very simple two column layout.
 */
public class TwoColumnView extends FrameLayout {

  public TwoColumnView(Context context) {
    super(context);
    init(context);
  }

  public TwoColumnView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TwoColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {

  }

  @SuppressLint("DrawAllocation")
  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // Heights stay zero unless the width is EXACTLY, so the view collapses to zero height under
    // any other width mode.
    int leftHeight = 0, rightHeight = 0;
    if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
      final int fullWidth = MeasureSpec.getSize(widthMeasureSpec);
      final int leftWidth, rightWidth;
      // Even-indexed children go to the left column and odd ones to the right. Example: width 101
      // gives 50 and 51.
      leftWidth = fullWidth / 2;
      rightWidth = fullWidth - leftWidth;
      for (int index = 0; index < getChildCount(); index++) {
        final View child = getChildAt(index);
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(
                index % 2 == 0 ? leftWidth : rightWidth, MeasureSpec.EXACTLY),
                0, heightMeasureSpec, 0);
        final int childHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        if (index % 2 == 0) {
          // that's left column; a row starts below the taller child of the row before
          leftHeight = rightHeight = Math.max(leftHeight, rightHeight);
          leftHeight += childHeight;
        } else {
          rightHeight += childHeight;
        }
      }
    }
    // Height is the taller column of the last row; the view's own padding is ignored.
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(leftHeight, rightHeight));
  }

  @Override
  protected void onLayout(final boolean changed, final int left, final int top, 
                          final int right, final int bottom) {
    final int parentWidth = right - left;
    // just set views to the screen: each view is measured to have half of width
    int usedHeight = 0;
    // Lays out pairs; with an odd child count the last child is laid out alone after the loop.
    for (int index = 0; index < getChildCount() && index + 1 < getChildCount(); index += 2) {
      final View childLeft = getChildAt(index);
      final LayoutParams paramsLeft = (LayoutParams) childLeft.getLayoutParams();
      final View childRight = getChildAt(index + 1);
      final LayoutParams paramsRight = (LayoutParams) childRight.getLayoutParams();

      final int childLeftTop = usedHeight + paramsLeft.topMargin;
      // Centres each pair horizontally using its measured widths and inner margins; the outer
      // margins are ignored.
      final int childLeftLeft = (parentWidth - childLeft.getMeasuredWidth() -
              paramsLeft.rightMargin - paramsRight.leftMargin - childRight.getMeasuredWidth()) / 2;

      childLeft.layout(childLeftLeft, childLeftTop,
              childLeftLeft + childLeft.getMeasuredWidth(),
              childLeftTop + childLeft.getMeasuredHeight());

      final int childRightTop = childLeftTop - paramsLeft.topMargin + paramsRight.topMargin;
      final int childRightLeft = childLeftLeft + childLeft.getMeasuredWidth() + paramsLeft.rightMargin + paramsRight.leftMargin;

      childRight.layout(childRightLeft, childRightTop,
              childRightLeft + childRight.getMeasuredWidth(),
              childRightTop + childRight.getMeasuredHeight());

      // The next row starts below the taller child of this row.
      usedHeight = Math.max(childLeftTop + childLeft.getMeasuredHeight() + paramsLeft.bottomMargin,
              childRightTop + childRight.getMeasuredHeight() + paramsRight.bottomMargin);
    }
    if (getChildCount() % 2 == 1) {
      final View lastChild = getChildAt(getChildCount() - 1);
      final LayoutParams params = (LayoutParams) lastChild.getLayoutParams();
      final int lastTop = usedHeight + params.topMargin;
      lastChild.layout(params.leftMargin, lastTop,
              params.leftMargin + lastChild.getMeasuredWidth(), lastTop + lastChild.getMeasuredHeight());
    }
  }
}
