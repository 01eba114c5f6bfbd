/*
 * Inflates layouts in a plain activity and checks custom widget behaviour. It covers the question
 * text's maximum width, the half-width answer column, the bold typeface on the word title, the
 * texts of the message state views, and a voice search button that stays visible when told to
 * hide.
 */
package com.jalbenor.dictionary.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalbenor.premium.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

  private final Activity activity = Robolectric.setupActivity(Activity.class);

  @Test
  public void layoutsApplyMaxWidthTypefaceAndMessages() {
    final View question = activity.getLayoutInflater().inflate(R.layout.controller_question, null);
    // An exact width of 4000 is far above any cap, so the measured widths below show the limits
    // the views set themselves.
    final int wide = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
    final View text = question.findViewById(R.id.question_text);
    text.measure(wide, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    // The cap is the feature card width scaled by 480/150: a dimension of 150 px gives a text
    // width of 480 px.
    assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.feature_card_width) * 480 / 150,
        text.getMeasuredWidth());
    final View answer = ((ViewGroup) question.findViewById(R.id.question_answers)).getChildAt(0);
    answer.measure(wide, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    // Each answer takes half the width of the question text.
    assertEquals(text.getMeasuredWidth() / 2, answer.getMeasuredWidth());

    final TextView word = activity.getLayoutInflater().inflate(R.layout.fragment_word_definition, null)
        .findViewById(R.id.word_definition_word);
    // assertSame requires the very same cached Typeface instance, not just an equal one.
    assertSame(Typeface.ROBOTO_BOLD.getTypeface(activity), word.getTypeface());
    assertNotEquals(android.graphics.Typeface.DEFAULT, word.getTypeface());

    final MessageStateViewCreator messages = new MessageStateViewCreator();
    final FrameLayout parent = new FrameLayout(activity);
    assertEquals("Offline", ((TextView) messages.a(activity, new com.stanfy.enroscar.d.a.i("Offline"), parent)).getText());
    assertEquals(activity.getString(R.string.error_cannot_load), ((TextView) messages.a(activity, null, parent)).getText());
  }

  @Test
  public void voiceSearchButtonStaysVisible() {
    final VoiceSearchButton button = new VoiceSearchButton(activity);
    button.setVisibility(View.GONE);
    assertEquals(View.VISIBLE, button.getVisibility());
  }
}
