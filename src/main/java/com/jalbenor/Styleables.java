package com.jalbenor;

import com.jalbenor.premium.R;

/**
 * The attribute sets that the widgets read, declared in res/values/attrs.xml.
 */
public final class Styleables {

    public static final int[] MaxWidthView = R.styleable.MaxWidthView;
    public static final int[] TypefaceTextView = R.styleable.TypefaceTextView;

    private Styleables() {
    }
}
