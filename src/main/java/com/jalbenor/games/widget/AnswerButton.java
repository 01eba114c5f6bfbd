/*
 * A quiz answer widget that inflates a main button, a result button laid over it, a result icon
 * and a help view. showAnswer resets the widget for a new question and installs a click handler. A
 * click shows a correct or wrong icon, plays the matching sound and calls the caller's callback.
 * markAnswered then disables the main button and, for a correct answer, fades the result button
 * in. copyStateFrom carries visual state over from another instance, and saveOldX with getOldX
 * keeps an x position for callers.
 */
package com.jalbenor.games.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.dictionary.widget.MaxWidthFrameLayout;
import com.jalbenor.games.sound.SoundPlayer;
import com.jalbenor.premium.R;
import com.stanfy.enroscar.c.c_2;

import rx.functions.Action0;

public class AnswerButton extends MaxWidthFrameLayout {

    private Button mainButton;
    private Button resultButton;
    private View helpView;
    ImageView resultIcon;
    boolean correct = false;
    SoundPlayer soundPlayer;

    private float oldX;
    private ObjectAnimator fadeAnimator;

    public AnswerButton(Context context) {
        super(context);
        initViews(context);
    }

    public AnswerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // The sound player is looked up once here and reused by every click.
        soundPlayer = c_2.a(context).b().a(SoundPlayer.class);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_answer_button, this);
        mainButton = ViewFinder.find(this, R.id.answer_button_main);
        resultButton = ViewFinder.find(this, R.id.answer_button_result);
        resultIcon = ViewFinder.find(this, R.id.answer_icon_result);
        helpView = ViewFinder.find(this, R.id.answer_help);

        // The fade is built once and reused: result button alpha goes from 0 to 1 over 500 ms
        // after a 300 ms delay.
        fadeAnimator = ObjectAnimator.ofFloat(resultButton, "alpha", 0, 1)
               .setDuration(500);
        fadeAnimator.setStartDelay(300);
    }

    public void showAnswer(String answerText, boolean correct, final Action0 onAnswer) {
        this.correct = correct;
        // The text is parsed as HTML, and the same Spanned goes on both buttons so the overlay
        // label matches the main one.
        final Spanned formattedText = Html.fromHtml(answerText);
        mainButton.setText(formattedText);
        resultButton.setText(formattedText);
        mainButton.setEnabled(true);

        // Cancelling first matters: a fade still running from the previous question would
        // otherwise raise the alpha again after it is set to 0 below.
        cancelFade();
        resultButton.setAlpha(0);
        resultIcon.setVisibility(GONE);
        helpView.setVisibility(GONE);

        // Each call replaces the previous listener, so only the latest question's callback can
        // fire.
        setOnAnswerClick(onAnswer);
    }

    /**
     * Copies enabled state, icon visibility and drawable, and overlay alpha; text and the correct
     * flag are not copied. A null source leaves this widget unchanged.
     */
    public void copyStateFrom(AnswerButton button) {
        if (button == null) {
            return;
        }
        mainButton.setEnabled(button.mainButton.isEnabled());
        resultIcon.setVisibility(button.resultIcon.getVisibility());
        resultIcon.setImageDrawable(button.resultIcon.getDrawable());
        resultButton.setAlpha(button.resultButton.getAlpha());
    }

    private void setOnAnswerClick(final Action0 onAnswer) {
        mainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iconId;
                int soundId;
                // Reads the field at click time, so the result reflects the value set by the
                // latest showAnswer.
                if (correct) {
                    iconId = R.drawable.ic_answer_correct;
                    soundId = R.raw.correct_answer;
                } else {
                    iconId = R.drawable.ic_answer_wrong;
                    soundId = R.raw.incorrect_answer;
                }
                resultIcon.setImageResource(iconId);
                resultIcon.setVisibility(VISIBLE);
                soundPlayer.playResourceSound(soundId);
                // The callback may be null; the icon and sound are still shown and played.
                if (onAnswer != null) {
                    onAnswer.call();
                }
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // mainButton stays null until initViews has run, so the guard keeps calls made before then
        // from failing.
        if (mainButton != null) {
            mainButton.setEnabled(enabled);
        }
    }

    /**
     * Only a correct answer fades the overlay in; a wrong one leaves it at alpha 0. The main
     * button is disabled in both cases.
     */
    public void markAnswered() {
        if (correct) {
            cancelFade();
            startFade();
        }
        mainButton.setEnabled(false);
    }

    /**
     * Records the current x; getOldX returns 0 until this has been called.
     */
    public void saveOldX() {
        oldX = getX();
    }

    public float getOldX() {
        return oldX;
    }

    private void startFade() {
        if (fadeAnimator != null) {
            fadeAnimator.start();
        }
    }

    private void cancelFade() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

}
