package com.jalbenor.dictionary.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns cursor rows into objects.
 */
public final class ContentLoaderUtils {

  private ContentLoaderUtils() {
  }

  /** Makes one object from the cursor's current row. */
  public interface RowFactory<T> {
    T create(Cursor cursor);
  }

  public static <T> ListLoaderFactory<T> createListLoaderFactory(final RowFactory<T> factory) {
    return new ListLoaderFactory<>(factory);
  }

  /** Makes a list with an object for each row of a cursor. */
  public static final class ListLoaderFactory<T> {

    private final RowFactory<T> factory;

    ListLoaderFactory(final RowFactory<T> factory) {
      this.factory = factory;
    }

    public List<T> createWithCursor(final Cursor cursor) {
      final List<T> result = new ArrayList<>();
      if (cursor != null && cursor.moveToFirst()) {
        do {
          result.add(factory.create(cursor));
        } while (cursor.moveToNext());
      }
      return result;
    }
  }

}
