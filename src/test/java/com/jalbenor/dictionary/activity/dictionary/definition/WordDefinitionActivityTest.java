/*
 * Opens the definition screen through its intent factory and checks three cases. A known word
 * shows its text and definition, and back finishes the activity. An unknown word shows the
 * cannot-load message, and an intent with no word record adds nothing to the fragment container.
 */
package com.jalbenor.dictionary.activity.dictionary.definition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.dictionary.model.WordRecord;
import com.jalbenor.premium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordDefinitionActivityTest {

  private WordDefinitionActivity start(final Intent intent) {
    // setup() brings the activity to the resumed state, so its fragment has created its views
    // before any check runs.
    return Robolectric.buildActivity(WordDefinitionActivity.class, intent).setup().get();
  }

  @Test
  public void showsTheWordAndItsDefinitionAndBackFinishes() {
    final WordDefinitionActivity activity = start(WordDefinitionActivity.createIntent(
        RuntimeEnvironment.getApplication(), new WordRecord(1, "candid")));
    assertEquals("candid", ((TextView) activity.findViewById(R.id.word_definition_word)).getText().toString());
    assertEquals("Truthful and straightforward; frank.",
        ((TextView) activity.findViewById(R.id.word_definition_text)).getText().toString());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void unknownWordShowsMessageAndNoRecordLeavesContainerEmpty() {
    WordDefinitionActivity activity = start(WordDefinitionActivity.createIntent(
        RuntimeEnvironment.getApplication(), new WordRecord(1, "zzz")));
    ViewGroup container = activity.findViewById(R.id.fragment_container);
    // The message is the container's first child, in the place the definition would take.
    assertEquals(activity.getString(R.string.error_cannot_load), ((TextView) container.getChildAt(0)).getText().toString());

    activity = start(new Intent(RuntimeEnvironment.getApplication(), WordDefinitionActivity.class));
    container = activity.findViewById(R.id.fragment_container);
    // An intent without a record leaves the container empty, with no error message.
    assertEquals(0, container.getChildCount());
  }
}
