/*
 * Keeps all_words in its own database file. SQLiteOpenHelper calls onCreate once for a new file
 * and onUpgrade when DATABASE_VERSION is higher than the stored version. Both paths fill all_words
 * from the asset before the migration helper runs on the same database. getDefinition reads a
 * single column by exact word and closes its cursor in every case.
 */
package com.jalbenor.dictionary.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalbenor.dictionary.JalbeNorDictionary;
import com.jalbenor.dictionary.util.SystemUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The dictionary database: all_words, filled from assets/dictionary.tsv (word, tab, definition).
 * Its creation migrates an older version's favorites and recent searches, and its upgrade points
 * them at the new word ids.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {

  static final String DATABASE_NAME = "dictionary.db";
  /**
   * Raising this value makes the helper call onUpgrade on the next open. That rebuilds all_words
   * from the asset and then runs the two update steps.
   */
  static final int DATABASE_VERSION = 1;

  private final JalbeNorDictionary application;
  private final DBMigrationUtils migrationUtils;

  public DictionaryDatabase(final JalbeNorDictionary application, final MWDatabaseManager dbManager) {
    super(application, DATABASE_NAME, null, DATABASE_VERSION);
    this.application = application;
    migrationUtils = new DBMigrationUtils(dbManager, application);
  }

  @Override
  public void onCreate(final SQLiteDatabase db) {
    fillWords(db);
    migrationUtils.fetchOldFavorites(db);
    migrationUtils.fetchOldRecents(db);
  }

  @Override
  public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    // The table is dropped first because fillWords runs a plain CREATE TABLE, which fails if the
    // table still exists.
    db.execSQL("DROP TABLE IF EXISTS all_words");
    fillWords(db);
    migrationUtils.updateFavorites(db);
    migrationUtils.updateRecent(db);
  }

  /** The definition of the word, or null when the dictionary has none. */
  public String getDefinition(final String word) {
    Cursor cursor = null;
    try {
      cursor = getReadableDatabase().query("all_words", new String[] {"word_definition"}, "word_value = ?",
          new String[] {word}, null, null, null);
      // Only the first row the query returns is read. When no row matches, the result is null.
      return cursor.moveToFirst() ? cursor.getString(0) : null;
    } finally {
      SystemUtils.closeQuietly(cursor);
    }
  }

  private void fillWords(final SQLiteDatabase db) {
    db.execSQL("CREATE TABLE all_words (_id INTEGER PRIMARY KEY AUTOINCREMENT, word_value TEXT, word_definition TEXT)");
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(
        application.getAssets().open("dictionary.tsv"), StandardCharsets.UTF_8))) {
      // One ContentValues object is reused for every row. Both keys are overwritten before each
      // insert.
      final ContentValues values = new ContentValues(2);
      for (String line = reader.readLine(); line != null; line = reader.readLine()) {
        // A limit of 2 splits only at the first tab, so tabs inside a definition stay in it, and
        // lines with no tab are skipped. For example, "cat\ta small\tpet" gives the word cat and
        // the definition "a small\tpet".
        final String[] fields = line.split("\t", 2);
        if (fields.length == 2) {
          values.put("word_value", fields[0]);
          values.put("word_definition", fields[1]);
          db.insert("all_words", null, values);
        }
      }
    } catch (final IOException e) {
      throw new IllegalStateException("Cannot read the dictionary", e);
    }
  }

}
