/*
 * Holds a row id and a word's text. FACTORY makes one from a cursor row and CREATOR makes one from
 * a parcel, so a record can travel in fragment arguments. writeToParcel writes the id and then the
 * word, and createFromParcel reads them back in that same order.
 */
package com.jalbenor.dictionary.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalbenor.dictionary.data.ContentLoaderUtils;

/**
 * A word kept in the favorites or the search history.
 */
public class WordRecord implements Parcelable {

  /** The columns of the search_favorites and search_history tables. */
  public static final class Contract {
    public static final String[] PROJECTION = {"_id", "word_id", "word_value", "word_created"};

    private Contract() {
    }
  }

  public static final ContentLoaderUtils.RowFactory<WordRecord> FACTORY = new ContentLoaderUtils.RowFactory<WordRecord>() {
    @Override
    public WordRecord create(final Cursor cursor) {
      // Only _id and word_value are read, so word_id and word_created are dropped.
      // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks either column,
      // so queries need a projection that includes both, such as PROJECTION.
      return new WordRecord(cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
          cursor.getString(cursor.getColumnIndexOrThrow("word_value")));
    }
  };

  public static final Creator<WordRecord> CREATOR = new Creator<WordRecord>() {
    @Override
    public WordRecord createFromParcel(final Parcel source) {
      return new WordRecord(source.readLong(), source.readString());
    }

    @Override
    public WordRecord[] newArray(final int size) {
      return new WordRecord[size];
    }
  };

  private final long id;
  private final String word;

  public WordRecord(final long id, final String word) {
    this.id = id;
    this.word = word;
  }

  public long getId() {
    return id;
  }

  public String getWord() {
    return word;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    dest.writeLong(id);
    dest.writeString(word);
  }

}
