/*
 * Shows the game score and can animate a change from the previous score. setScoreWithAnimation
 * chains the steps: a speed bonus slides in over 300 ms and holds for 500 ms, then slides out over
 * 300 ms, then the count-up runs. Without a bonus it goes straight to the count-up. Each step
 * reads the GamePlay getters when it runs. setScore sets the text at once without animating.
 */
package com.jalbenor.games.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalbenor.dictionary.util.AnimatorEndListener;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.games.model.GamePlay;
import com.jalbenor.premium.R;

public class ScoreView extends FrameLayout {

    TextView scoreText;
    View speedContainer;
    private TextView speedText;

    public ScoreView(Context context) {
        super(context);
        initViews(context);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_score_view, this);
        scoreText = ViewFinder.find(this, R.id.game_play_score_value);
        speedContainer = ViewFinder.find(this, R.id.game_play_score_speed_container);
        speedText = ViewFinder.find(this, R.id.game_play_score_speed_value);
    }

    public void setScore(int score) {
        scoreText.setText(String.valueOf(score));
    }

    public void setScoreWithAnimation(final GamePlay gamePlay) {
        // With an unchanged score there is no animation, and a positive bonus is not shown either.
        if (gamePlay.getPreviousScore() == gamePlay.getScore()) {
            scoreText.setText(String.valueOf(gamePlay.getScore()));
        } else {
            // at first we need to show speed bonus
            if (gamePlay.getSpeedBonus() > 0) {
                slideInSpeedBonus(gamePlay);
            } else {
                // no bonus? so just animate score value
                animateScoreTo(gamePlay);
            }
        }
    }

    private void slideInSpeedBonus(final GamePlay gamePlay) {
        speedText.setText(String.valueOf(gamePlay.getSpeedBonus()));
        speedContainer.setVisibility(View.VISIBLE);
        // Animates the container's y from one container height down to 0, sliding it up into
        // place.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(speedContainer, "y",
                speedContainer.getHeight(), 0)
                .setDuration(300);
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                slideOutSpeedBonus(gamePlay);
            }
        });
        animator.start();
    }

    /**
     * Reverses the slide after a 500 ms hold. INVISIBLE hides the container but keeps its layout
     * space, and only then does the count-up start.
     */
    final void slideOutSpeedBonus(final GamePlay gamePlay) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(speedContainer, "y",
                0, speedContainer.getHeight())
                .setDuration(300);
        animator.setStartDelay(500);
        animator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                speedContainer.setVisibility(View.INVISIBLE);
                animateScoreTo(gamePlay);
            }
        });
        animator.start();
    }

    final void animateScoreTo(final GamePlay gamePlay) {
        final int delta = gamePlay.getScore() - gamePlay.getPreviousScore();
        // The animator's own int value is not used; only its fraction drives the text.
        final ValueAnimator animator = ObjectAnimator.ofInt(gamePlay.getPreviousScore(), gamePlay.getScore())
                .setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float fraction = animation.getAnimatedFraction();
                // Shown values step by tens. Example: previous 0, delta 125 gives 125 / 10 = 12;
                // at fraction 0.5, (int) 6.0 * 10 adds 60.
                int value = gamePlay.getPreviousScore() + (int) (delta / 10 * fraction) * 10;
                // The last frame shows the exact score, since the tens rounding would stop at 120
                // for a delta of 125.
                if (fraction == 1) {
                    value = gamePlay.getScore();
                }
                scoreText.setText(String.valueOf(value));
            }
        });
        animator.start();
    }

}
