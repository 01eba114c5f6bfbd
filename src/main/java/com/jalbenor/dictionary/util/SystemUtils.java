/*
 * Two static helpers: one reads the platform's status bar height, and the other closes a cursor if
 * it is open.
 */
package com.jalbenor.dictionary.util;

import android.content.Context;
import android.database.Cursor;

/**
 * Small helpers around the platform.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        final int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, and the height then falls back to 0
        // pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
