package com.jalbenor.dictionary.util;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber that does nothing on completion and logs an error.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable error) {
        Log.e("SimpleSubscriber", error.getMessage(), error);
    }

    @Override
    public void onCompleted() {
    }
}
