package com.jalbenor.dictionary.data;

import android.net.Uri;

/**
 * The content URIs of the app's data, whose observers are told of changes.
 */
public final class Data {

  public static final String AUTHORITY = "com.jalbenor.premium.data";

  private static final Uris URIS = new Uris();

  private Data() {
  }

  public static Uris uri() {
    return URIS;
  }

  /** The URIs of the user tables. */
  public static final class Uris {

    private final Uri base = Uri.parse("content://" + AUTHORITY);

    public Uri favorites() {
      return Uri.withAppendedPath(base, "search_favorites");
    }

    public Uri searchHistory() {
      return Uri.withAppendedPath(base, "search_history");
    }
  }

}
