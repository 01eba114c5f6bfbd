/*
 * Moves user data from legacy tables into the current schema. fetchOldFavorites and
 * fetchOldRecents read the legacy "favorites" and "recent_searches" tables from the manager's
 * writable database. They look up each value in all_words of the passed-in database and insert the
 * matches into "search_favorites" or "search_history". updateFaveRecentTable rewrites word_id in
 * those tables in the same way. Each method catches any Throwable and reports it under BEAN_NAME
 * instead of throwing, and notifies content observers of the favorites or search-history URI when
 * it writes.
 */
package com.jalbenor.dictionary.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jalbenor.dictionary.JalbeNorDictionary;
import com.jalbenor.dictionary.model.WordRecord;
import com.jalbenor.dictionary.model.WordRecord.Contract;
import com.jalbenor.dictionary.util.MWStatsManager;
import com.jalbenor.dictionary.util.SystemUtils;

import java.util.List;

/**
 * Used to migrate from older versions.
 */
class DBMigrationUtils {
  private static final boolean DEBUG = false;

  /**
   * This tag is sent with every error that MWStatsManager reports from this class.
   */
  private static final String BEAN_NAME = "AppDatabaseManager";

  private final MWDatabaseManager dbManager;

  private final JalbeNorDictionary application;

  public DBMigrationUtils(final MWDatabaseManager dbManager, final JalbeNorDictionary application) {
    this.dbManager = dbManager;
    this.application = application;
  }

  /**
   * If old table exists, fetch elements and add to new ones.
   *
   * @param db  database
   */
  void fetchOldFavorites(final SQLiteDatabase db) {
    Cursor cursor = null;
    try {
      final SQLiteDatabase database = dbManager.getWritableDatabase();
      // Counts sqlite_master rows for a table named "favorites", so a count of 0 skips the whole
      // migration.
      cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { "favorites" });
      if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
        // The count cursor is closed before the variable is reused, so the finally block closes
        // only the most recent cursor.
        SystemUtils.closeQuietly(cursor);
        cursor = database.query("favorites", new String[] {"fav_item"}, null, null, null, null, null);
        if (cursor.moveToFirst()) {
          final int rowCount = cursor.getCount();
          final String[] favorites = new String[rowCount];
          // All values are copied into an array and the cursor is closed before any writes, so
          // rows can be deleted from "favorites" while the loop runs.
          for (int i = 0; i < rowCount; i ++) {
            favorites[i] = cursor.getString(0);
            cursor.moveToNext();
          }
          SystemUtils.closeQuietly(cursor);
          for (String favorite : favorites) {
            if (!TextUtils.isEmpty(favorite)) {
              try {
                // Every all_words row whose word_value matches produces one insert, and
                // CONFLICT_REPLACE replaces any row that conflicts.
                cursor = db.rawQuery("SELECT _id, word_value FROM all_words WHERE word_value = ?", new String[] { favorite });
                if (cursor != null && cursor.moveToFirst()) {
                  final ContentValues contentValues = new ContentValues(3);
                  do {
                    contentValues.put("word_id", cursor.getLong(0));
                    contentValues.put("word_value", cursor.getString(1));
                    contentValues.put("word_created", System.currentTimeMillis());
                    database.insertWithOnConflict("search_favorites", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    // A legacy row is deleted only after a match is found; values with no match in
                    // all_words stay until the table is dropped.
                    database.delete("favorites", "fav_item = ?", new String[] { favorite });
                  } while (cursor.moveToNext());
                }
              } finally {
                SystemUtils.closeQuietly(cursor);
              }
            }
          }
        }
        // The drop runs whenever the table existed, even if it was empty or some values had no
        // match. If an exception is thrown earlier, the rows already moved stay moved and the
        // table is not dropped.
        database.execSQL("DROP TABLE IF EXISTS favorites");
        application.getContentResolver().notifyChange(Data.uri().favorites(), null, false);
      }
    } catch (final Throwable thx) {
      MWStatsManager.get(application).error(BEAN_NAME, thx);
    } finally {
      SystemUtils.closeQuietly(cursor);
    }
  }

  /**
   * If old table exists, fetch elements and add to new ones.
   *
   * @param db  database
   */
  void fetchOldRecents(final SQLiteDatabase db) {
    Cursor cursor = null;
    try {
      final SQLiteDatabase database = dbManager.getWritableDatabase();
      cursor = database.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { "recent_searches" });
      if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
        SystemUtils.closeQuietly(cursor);
        cursor = database.query("recent_searches", new String[] {"search_query"}, null, null, null, null, null);
        if (cursor.moveToFirst()) {
          // just grab latest 25
          int rowCount = cursor.getCount();
          // This keeps the last 25 rows in query order. For example, with 40 rows the cursor moves
          // to 15 and reads rows 15 to 39. If moveToPosition fails, rowCount stays at 40 and
          // reading starts from row 0.
          if (rowCount > 25 && cursor.moveToPosition(rowCount - 25)){
            rowCount = 25;
          }
          final String[] queries = new String[rowCount];
          for (int i = 0; i < rowCount; i ++) {
            queries[i] = cursor.getString(0);
            // If the cursor runs out early, the rest of the array stays null, and
            // TextUtils.isEmpty skips those entries below.
            if (!cursor.moveToNext()) {
              break;
            }
          }
          SystemUtils.closeQuietly(cursor);
          for (String query : queries) {
            if (!TextUtils.isEmpty(query)) {
              try {
                cursor = db.rawQuery("SELECT _id, word_value FROM all_words WHERE word_value = ?", new String[] { query });
                if (cursor != null && cursor.moveToFirst()) {
                  final ContentValues contentValues = new ContentValues(3);
                  do {
                    contentValues.put("word_id", cursor.getLong(0));
                    contentValues.put("word_value", cursor.getString(1));
                    contentValues.put("word_created", System.currentTimeMillis());
                    database.insertWithOnConflict("search_history", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    database.delete("recent_searches", "search_query = ?", new String[] {query});
                  } while (cursor.moveToNext());
                }
              } finally {
                SystemUtils.closeQuietly(cursor);
              }
            }
          }
        }
        database.execSQL("DROP TABLE IF EXISTS recent_searches");
        application.getContentResolver().notifyChange(Data.uri().searchHistory(), null, false);
      }
    } catch (final Throwable thx) {
      MWStatsManager.get(application).error(BEAN_NAME, thx);
    } finally {
      SystemUtils.closeQuietly(cursor);
    }
  }

  /**
   * Updates word ids in the favorites table.
   *
   * @param db  database
   */
  void updateFavorites(final SQLiteDatabase db) {
    // Observers are notified even if the update failed, because updateFaveRecentTable catches its
    // own errors.
    updateFaveRecentTable(db, "search_favorites");
    application.getContentResolver().notifyChange(Data.uri().favorites(), null, false);
  }

  /**
   * Updates word ids in the search history table.
   *
   * @param db  database
   */
  void updateRecent(final SQLiteDatabase db) {
    updateFaveRecentTable(db, "search_history");
    application.getContentResolver().notifyChange(Data.uri().searchHistory(), null, false);
  }

  /**
   * Update favorites and recent searches table.
   *
   * @param db  database
   * @param tableName  table to update.
   */
  void updateFaveRecentTable(final SQLiteDatabase db, final String tableName) {
    Cursor cursor = null;
    try {
      final SQLiteDatabase database = dbManager.getWritableDatabase();
      cursor = database.query(tableName, Contract.PROJECTION, null, null, null, null, null);
      // Turns the table's rows into WordRecords via Contract.PROJECTION, and the cursor is closed
      // right away.
      final List<WordRecord> values = ContentLoaderUtils.createListLoaderFactory(WordRecord.FACTORY).createWithCursor(cursor);
      SystemUtils.closeQuietly(cursor);

      if (values != null && !values.isEmpty()) {
        // point each record at the matching word id of the given database
        for (WordRecord record : values) {
          try {
            // Only the first all_words match is used; a record whose word has no match keeps its
            // old word_id.
            cursor = db.rawQuery("SELECT _id, word_value FROM all_words WHERE word_value = ?", new String[] { record.getWord() });
            if (cursor != null && cursor.moveToFirst()) {
              final ContentValues contentValues = new ContentValues(3);
              contentValues.put("word_id", cursor.getLong(0));
              // The update touches only the row whose _id equals the record's id.
              database.update(tableName, contentValues, "_id=" + record.getId(), null);
            }
          } finally {
            SystemUtils.closeQuietly(cursor);
          }
        }
      }
    } catch (final Throwable thx) {
      MWStatsManager.get(application).error(BEAN_NAME, thx);
    } finally {
      SystemUtils.closeQuietly(cursor);
    }
  }

}
