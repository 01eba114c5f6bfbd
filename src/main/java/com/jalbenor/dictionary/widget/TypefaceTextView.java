/*
 * Applies a font from the Typeface enum to a text view based on its typeface XML attribute. Every
 * constructor ends in init, which is static and takes any TextView.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalbenor.premium.R;

/**
 * Custom TextViews which applies {@link Typeface} according to xml attribute.
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(this, context, attrs);
    }

    static void init(TextView view, Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            // -1 means the attribute is absent; any other value indexes Typeface.values(), so an
            // out-of-range value throws ArrayIndexOutOfBoundsException.
            int typefaceLoadOrdinal = a.getInteger(R.styleable.TypefaceTextView_typeface, -1);
            a.recycle();

            // Skipped in edit mode, so the layout editor shows the default font.
            if (! view.isInEditMode() && typefaceLoadOrdinal != -1) {
                view.setTypeface(Typeface.values()[typefaceLoadOrdinal].getTypeface(context));
            }

            // Added whenever attributes are given, even without a typeface.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }

}
