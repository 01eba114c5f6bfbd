package com.jalbenor.dictionary.util;

import android.util.Log;

/**
 * Subscriber that does nothing on completion and logs an error.
 */
public abstract class SimpleSubscriber<T> extends rx.i<T> {

    @Override
    public void a(Throwable error) {
        Log.e("SimpleSubscriber", error.getMessage(), error);
    }

    @Override
    public void a() {
    }
}
