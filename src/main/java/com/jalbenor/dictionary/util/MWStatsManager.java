package com.jalbenor.dictionary.util;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the analytics service, which this build has none of: each event and error
 * is written to the log.
 */
public final class MWStatsManager {

    static final String TAG = "MWStats";

    private static final MWStatsManager INSTANCE = new MWStatsManager();

    public enum Event {
        NavBack
    }

    private MWStatsManager() {
    }

    public static MWStatsManager get(Context context) {
        return INSTANCE;
    }

    public static void event(Context context, String name) {
        Log.i(TAG, name);
    }

    public static void event(Context context, Event event) {
        event(context, event.name());
    }

    public void error(String source, Throwable error) {
        Log.e(TAG, source, error);
    }
}
