/*
 * Inflates the message_panel layout as a state view and fills its text from the bound data object.
 */
package com.jalbenor.dictionary.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.premium.R;
import com.stanfy.enroscar.d.a.i;
import com.stanfy.enroscar.views.h;

/**
 * A helper for creating views with some text informing user about its current state.
 */
public class MessageStateViewCreator extends h {

    @Override
    protected View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.message_panel, parent, false);
    }

    @Override
    protected void bindView(Context context, View view, Object data, ViewGroup parent) {
        // The inflated root itself is cast, so message_panel's root view must be a TextView.
        TextView messageLabel = (TextView) view;
        // Text comes from b() for this type, from toString for any other object, and from the
        // cannot-load string for null.
        if (data instanceof i) {
            messageLabel.setText(((i) data).b());
        }
        else if (data != null) {
            messageLabel.setText(data.toString());
        }
        else {
            messageLabel.setText(R.string.error_cannot_load);
        }
    }
}
