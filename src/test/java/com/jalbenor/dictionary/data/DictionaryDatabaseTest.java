/*
 * Tests the move of favorites and recent searches from the older user database into the
 * search_favorites and search_history tables. Each test rebuilds the older database with three
 * words, runs the app's onCreate again over it, and reads the result through a new
 * MWDatabaseManager. Rows are compared as word:id pairs sorted by word, with the ids looked up in
 * the dictionary's all_words table.
 */
package com.jalbenor.dictionary.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalbenor.dictionary.JalbeNorDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDatabaseTest {

  private final JalbeNorDictionary app = (JalbeNorDictionary) RuntimeEnvironment.getApplication();

  /** Leaves a user database as the older version left it, and starts the app again over it. */
  private SQLiteDatabase restartOverOldData(final String favoritesColumn) {
    // The dictionary database is closed before both files are deleted, so the restart opens them
    // fresh.
    app.getDictionaryDatabase().close();
    app.deleteDatabase(DictionaryDatabase.DATABASE_NAME);
    app.deleteDatabase(MWDatabaseManager.DATABASE_NAME);
    final SQLiteDatabase old = app.openOrCreateDatabase(MWDatabaseManager.DATABASE_NAME, 0, null);
    // The favorites column name is a parameter, so a test can give the old table a layout the
    // migration does not expect.
    old.execSQL("CREATE TABLE favorites (" + favoritesColumn + " TEXT)");
    old.execSQL("CREATE TABLE recent_searches (search_query TEXT)");
    for (String word : new String[] {"frugal", "candid", "nonsense"}) {
      old.execSQL("INSERT INTO favorites VALUES (?)", new Object[] {word});
      old.execSQL("INSERT INTO recent_searches VALUES (?)", new Object[] {word});
    }
    // Version 1 marks the file as the older schema.
    old.setVersion(1);
    old.close();
    // Running onCreate again performs the startup migration over the data just written.
    app.onCreate();
    return new MWDatabaseManager(app).getReadableDatabase();
  }

  private static String words(final SQLiteDatabase db, final String table) {
    // group_concat joins the rows into one comma-separated string such as candid:<id>,frugal:<id>,
    // and the inner ORDER BY fixes the order.
    return DatabaseUtils.stringForQuery(db, "SELECT group_concat(word_value || ':' || word_id) FROM "
        + "(SELECT * FROM " + table + " ORDER BY word_value)", null);
  }

  private long wordId(final String word) {
    return DatabaseUtils.longForQuery(app.getDictionaryDatabase().getReadableDatabase(),
        "SELECT _id FROM all_words WHERE word_value = ?", new String[] {word});
  }

  @Test
  public void firstStartMovesOldFavoritesAndRecentsAndUpgradeRepointsIds() {
    final SQLiteDatabase user = restartOverOldData("fav_item");
    // Only candid and frugal are expected; the third word, nonsense, must not arrive in either
    // table.
    final String expected = "candid:" + wordId("candid") + ",frugal:" + wordId("frugal");
    assertEquals(expected, words(user, "search_favorites"));
    assertEquals(expected, words(user, "search_history"));
    // After a successful move, both old tables must be gone.
    assertEquals(0, DatabaseUtils.longForQuery(user,
        "SELECT count(*) FROM sqlite_master WHERE name IN ('favorites', 'recent_searches')", null));

    // Setting every word_id to 999 breaks the links, so the upgrade from 1 to 2 must rebuild them
    // from the word text.
    user.execSQL("UPDATE search_favorites SET word_id = 999");
    user.execSQL("UPDATE search_history SET word_id = 999");
    final DictionaryDatabase dictionary = app.getDictionaryDatabase();
    dictionary.onUpgrade(dictionary.getWritableDatabase(), 1, 2);
    assertEquals(expected, words(user, "search_favorites"));
    assertEquals(expected, words(user, "search_history"));
  }

  @Test
  public void migrationErrorIsReportedAndTheAppGoesOn() {
    final SQLiteDatabase user = restartOverOldData("other_column");
    // The failed favorites move must be logged under MWStats with its exception, and startup must
    // go on.
    assertTrue(ShadowLog.getLogsForTag("MWStats").stream().anyMatch(log -> log.throwable != null));
    // The favorites stay for another try; the recent searches still move.
    try (Cursor cursor = user.rawQuery("SELECT * FROM favorites", null)) {
      assertEquals(3, cursor.getCount());
    }
    assertEquals("candid:" + wordId("candid") + ",frugal:" + wordId("frugal"), words(user, "search_history"));
    // The dictionary still answers lookups after the failure.
    assertEquals("Sparing or economical with regard to money or food.", app.getDictionaryDatabase().getDefinition("frugal"));
  }
}
