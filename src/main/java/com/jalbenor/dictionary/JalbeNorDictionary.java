package com.jalbenor.dictionary;

import android.app.Application;

import com.jalbenor.dictionary.data.DictionaryDatabase;
import com.jalbenor.dictionary.data.MWDatabaseManager;

/**
 * The application: opens the databases at start, so an older version's data is migrated then.
 */
public class JalbeNorDictionary extends Application {

  private DictionaryDatabase dictionaryDatabase;

  @Override
  public void onCreate() {
    super.onCreate();
    dictionaryDatabase = new DictionaryDatabase(this, new MWDatabaseManager(this));
    dictionaryDatabase.getWritableDatabase();
  }

  public DictionaryDatabase getDictionaryDatabase() {
    return dictionaryDatabase;
  }

}
