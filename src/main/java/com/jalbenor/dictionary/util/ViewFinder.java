package com.jalbenor.dictionary.util;

import android.app.Activity;
import android.view.View;

/**
 * Looks views up by id, typed as the caller assigns them.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }

    /**
     * Reports an error that leaves the screen unusable, and closes it.
     */
    public static void report(Activity activity, String message) {
        MWStatsManager.get(activity).error(activity.getClass().getSimpleName(), new IllegalStateException(message));
        activity.finish();
    }
}
