package com.stanfy.enroscar.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the enroscar state view creator under its shortened name: subclasses make and
 * bind the view, {@link #a(Context, Object, ViewGroup)} does both for the given data.
 */
public abstract class h {

    protected abstract View createView(Context context, ViewGroup parent);

    protected abstract void bindView(Context context, View view, Object data, ViewGroup parent);

    public View a(Context context, Object data, ViewGroup parent) {
        final View view = createView(context, parent);
        bindView(context, view, data, parent);
        return view;
    }
}
