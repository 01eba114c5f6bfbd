/*
 * Stacks MenuItemView children in a vertical column that fills the available height; children of
 * other types are neither measured nor laid out. onMeasure first measures each item at content
 * width with no height limit, and grows the items only if their natural heights fall short of the
 * space. onLayout then stacks the items with itemSpacing placed above each one. Both passes build
 * the same filtered list through getItemViews, so they agree on which children take part.
 */
package com.jalbenor.games.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenor.premium.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This container makes all children view with equal height.
 * On create it measures children and then expands them to fill available height.
 */
public class GamesMenuContainer extends ViewGroup {

  private final String logTag = "GamesMenuContainer";
  /**
   * Pixel gap placed above each item; it is counted once per item, not once per gap between items.
   */
  private int itemSpacing;

  public GamesMenuContainer(Context context) {
    super(context);
    loadSpacing(context);
  }

  public GamesMenuContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadSpacing(context);
  }

  public GamesMenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadSpacing(context);
  }

  private void loadSpacing(Context context) {
    itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.games_menu_items_span);
  }

  /**
   * Keeps child order.
   */
  private List<MenuItemView> getItemViews() {
    final List<MenuItemView> result = new ArrayList<>();
    if (getChildCount() > 0) {
      for (int index = 0; index < getChildCount(); index++) {
        final View child = getChildAt(index);
        if (child instanceof MenuItemView) {
          result.add((MenuItemView) child);
        }
      }
    }
    return result;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final List<MenuItemView> childViews = getItemViews();
    if (childViews.isEmpty()) {
      // no children?
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      final int viewsCount = childViews.size();
      // measure children without height limit and find the tallest one
      int tallestHeight = 0;
      int totalHeight = 0;
      int[] heights = new int[viewsCount];
      // The width spec's size is used whatever its mode.
      final int fullWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() -
          getPaddingRight();
      // Example: height 1000, vertical padding 20, three items with spacing 10 gives 1000 - 20 -
      // 30 = 950.
      final int fullHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() -
          getPaddingTop() - (itemSpacing * viewsCount);
      final int wantedWidthSpec = MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.EXACTLY);
      for (int index = 0; index < viewsCount; index++) {
        final MenuItemView child = childViews.get(index);
        // An UNSPECIFIED height spec lets each item report its natural height.
        child.measure(wantedWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        heights[index] = child.getMeasuredHeight();
        totalHeight += heights[index];
        tallestHeight = tallestHeight < heights[index] ? heights[index] : tallestHeight;
      }
      // If the natural heights already reach the space, the items keep them, and the reported
      // height can exceed the spec.
      if (totalHeight < fullHeight) {
        // Example: 950 over three items gives 316; if no item is taller than that, the heights
        // become 316, 316 and 318.
        int averageHeight = fullHeight / viewsCount;
        if (averageHeight >= tallestHeight) {
          // if average is greater or equal to the tallest height
          // just give views equal height but the last one will be a bit taller
          int usedHeight = 0;
          for (int index = 0; index < viewsCount; index++) {
            if (index == viewsCount - 1) {
              heights[index] = fullHeight - usedHeight;
            } else {
              heights[index] = averageHeight;
            }
            usedHeight += heights[index];
          }
        } else {
          // share the free space equally, the last view takes the rest
          final int avg = (fullHeight - totalHeight) / viewsCount;
          int usedHeight = 0;
          for (int index = 0; index < viewsCount; index++) {
            if (index == viewsCount - 1) {
              heights[index] = fullHeight - usedHeight;
            } else {
              heights[index] += avg;
            }
            usedHeight += heights[index];
          }
        }
        // now let's measure our views again
        totalHeight = 0;
        // The second pass forces each computed height with EXACTLY.
        for (int index = 0; index < viewsCount; index++) {
          final MenuItemView child = childViews.get(index);
          child.measure(wantedWidthSpec,
              MeasureSpec.makeMeasureSpec(heights[index], MeasureSpec.EXACTLY));
          totalHeight += child.getMeasuredHeight();
        }
      }
      // Width is the spec size; height is the items' sum plus padding and one spacing per item.
      setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
          totalHeight + getPaddingBottom() + getPaddingTop() + (itemSpacing * viewsCount));
    }
  }

  @Override
  protected void onLayout(boolean changed, int initialLeft, int initialTop, int right, int bottom) {
    // Children are placed from the container's own top left corner plus padding; top padding is
    // not added.
    final List<MenuItemView> childViews = getItemViews();
    final int totalViews = childViews.size();
    if (totalViews > 0) {
      int left = 0;
      int top = 0;
      for (int index = 0; index < totalViews; index++) {
        final MenuItemView child = childViews.get(index);
        final int finalTop = top + itemSpacing;
        final int finalBottom = finalTop + child.getMeasuredHeight();
        // right - initialLeft is the container width, so every item spans from the left padding to
        // the right padding; bottom padding is not used here.
        final int finalRight = right - initialLeft - getPaddingRight();
        final int finalLeft = left + getPaddingLeft();
        child.layout(finalLeft, finalTop, finalRight, finalBottom);
        top = finalBottom;
      }
    }
  }

}
