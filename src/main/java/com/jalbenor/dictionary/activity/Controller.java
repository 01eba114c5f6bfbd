package com.jalbenor.dictionary.activity;

import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a screen that makes its own view, shown by {@link BaseActivity}.
 */
public abstract class Controller {

  View view;

  protected abstract View createView(BaseActivity activity, ViewGroup parent);

  final View getView(final BaseActivity activity, final ViewGroup parent) {
    if (view == null) {
      view = createView(activity, parent);
    }
    return view;
  }

}
