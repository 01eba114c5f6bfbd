package com.jalbenor.dictionary.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user database: favorites and search history. Version 1 was an older app's, which kept the
 * tables favorites and recent_searches that DBMigrationUtils moves over.
 */
public class MWDatabaseManager extends SQLiteOpenHelper {

  static final String DATABASE_NAME = "jalbenor_user.db";
  private static final int DATABASE_VERSION = 2;

  public MWDatabaseManager(final Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(final SQLiteDatabase db) {
    createTable(db, "search_favorites");
    createTable(db, "search_history");
  }

  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    onCreate(db);
  }

  /** One row a word, so that CONFLICT_REPLACE replaces a repeat. */
  private static void createTable(final SQLiteDatabase db, final String tableName) {
    db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "word_id INTEGER, word_value TEXT UNIQUE, word_created INTEGER)");
  }

}
