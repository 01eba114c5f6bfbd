/*
 * Shows the definition of one WordRecord. createIntent stores the record as a parcelable extra,
 * and onCreate reads it back under the same key. When the record is present, onCreate adds a
 * WordDefinitionFragment to the container; without it, the activity shows only the toolbar and an
 * empty container.
 */
package com.jalbenor.dictionary.activity.dictionary.definition;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.jalbenor.dictionary.activity.BaseActivity;
import com.jalbenor.dictionary.model.WordRecord;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.premium.R;

/**
 * Activity hosting WordDefinitionFragment for a given word.
 */
public class WordDefinitionActivity extends BaseActivity {

  public static Intent createIntent(final Context context, final WordRecord record) {
    // The extra key must match the one read in onCreate.
    return new Intent(context, WordDefinitionActivity.class).putExtra("word_definition_value", record);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_word_definition);

    final Toolbar toolbar = ViewFinder.find(this, R.id.toolbar);
    setToolbar(toolbar);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The status bar color is set only on Lollipop and later, where Window.setStatusBarColor
      // exists.
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_background));
    }

    final WordRecord wordDefinition = getIntent() == null ? null : getIntent().getParcelableExtra("word_definition_value");
    if (wordDefinition != null) {
      // Both a missing intent and a missing extra leave the container empty.
      addFragment(R.id.fragment_container, WordDefinitionFragment.newInstance(wordDefinition));
    }
  }

  @Override
  public void onBackPressed() {
    // Back always finishes the activity outright.
    finish();
  }

}
