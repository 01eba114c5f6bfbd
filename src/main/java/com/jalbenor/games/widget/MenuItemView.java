package com.jalbenor.games.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One item of the games menu, showing a round's title.
 */
public class MenuItemView extends TextView {

  public MenuItemView(Context context) {
    super(context);
  }

  public MenuItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
