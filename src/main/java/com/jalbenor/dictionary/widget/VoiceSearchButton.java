/*
 * An image view that hands VISIBLE to the superclass for every setVisibility request, so calls
 * asking for GONE or INVISIBLE leave it shown; the three constructors only forward to
 * AppCompatImageView.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Button that always stays visible, whatever visibility is requested.
 */
public class VoiceSearchButton extends AppCompatImageView {

  public VoiceSearchButton(Context context) {
    super(context);
  }

  public VoiceSearchButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VoiceSearchButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setVisibility(int visibility) {
    // requested visibility is ignored
    super.setVisibility(VISIBLE);
  }

}
