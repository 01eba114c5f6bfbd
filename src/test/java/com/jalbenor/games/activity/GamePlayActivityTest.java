/*
 * Drives GamePlayActivity through a quiz round under Robolectric, with the Rx computation timers
 * moved onto a TestScheduler. Ticks, delays and throttles therefore move only when the test
 * advances them. Each test starts the first round's first level, optionally after marking the
 * instructions and help tooltip as already seen, then plays by clicking views and advancing both
 * clocks together. The tests cover the one-time intro, scoring and feedback blocking, timeouts,
 * the pause menu and back presses, the results screens, the two-column answer layout and an
 * activity started without a game.
 */
package com.jalbenor.games.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalbenor.games.data.GamePlayStore;
import com.jalbenor.games.model.GamePlay;
import com.jalbenor.games.model.GameRound;
import com.jalbenor.games.sound.SoundPlayer;
import com.jalbenor.games.widget.TwoColumnView;
import com.jalbenor.premium.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

    /**
     * One scheduler for the whole test, so every Rx timer shares its clock.
     */
    private final TestScheduler scheduler = new TestScheduler();
    private GamePlayStore store;
    private GameRound round;
    private ActivityController<GamePlayActivity> controller;
    private GamePlayActivity activity;

    @Before
    public void setUp() {
        // Rx timers (ticks, answer delay, back press throttle) follow the test's clock.
        RxJavaHooks.setOnComputationScheduler(s -> scheduler);
        store = com.stanfy.enroscar.c.c_2.a(RuntimeEnvironment.getApplication()).b().a(GamePlayStore.class);
        round = store.getRounds().get(0);
    }

    @After
    public void tearDown() {
        // Resetting the hooks keeps the test scheduler out of other test classes.
        RxJavaHooks.reset();
    }

    private void start(boolean introSeen) {
        if (introSeen) {
            // Both checks record their flag on the first call, so calling them here makes the
            // activity find the instructions and tooltip already shown and go straight to the
            // quiz.
            store.isInstructionsShow(round.getConfig());
            store.isHelpTooltipShown();
        }
        // Each start builds a new GamePlay on the first level, so a start after destroy begins a
        // fresh game.
        final GamePlay gamePlay = store.createGamePlay(round, round.getLevels().get(0));
        controller = Robolectric.buildActivity(GamePlayActivity.class,
                GamePlayActivity.newIntent(RuntimeEnvironment.getApplication(), gamePlay)).setup();
        activity = controller.get();
        // The first 100 ms let the screen's opening steps run.
        advance(100);
    }

    private void advance(long millis) {
        // Both clocks move in 20 ms steps in lockstep, so Rx timers and main-looper work
        // interleave as they would in real time. A span that is not a multiple of 20 rounds up:
        // 1110 ms runs 56 steps, which is 1120 ms.
        for (long done = 0; done < millis; done += 20) {
            scheduler.advanceTimeBy(20, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void rotate() {
        final Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Only the orientation changes; every other setting is copied from the current
        // configuration.
        controller.configurationChange(landscape);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void answer(int index) {
        final ViewGroup answers = activity.findViewById(R.id.question_answers);
        // The click goes to the answer_button_main view inside the row, not to the row itself.
        answers.getChildAt(index).findViewById(R.id.answer_button_main).performClick();
        // 1100 ms lets the delayed steps after an answer run before the caller checks the screen.
        advance(1100);
    }

    private void answerCorrectly() {
        // The correct index is read from the game itself, so this works for any question order in
        // the resource.
        answer(activity.gamePlay.getCurrentQuestion().getCorrectIndex());
        final View block = activity.findViewById(R.id.game_play_block_container);
        // A question with feedback blocks the screen after it is answered, and tapping the block
        // moves on; without feedback the block stays hidden and nothing is clicked.
        if (block.getVisibility() == View.VISIBLE) {
            block.performClick();
        }
    }

    @Test
    public void instructionsOncePerRoundThenHelpTooltipOnceThenQuiz() {
        start(false);
        // Robolectric starts each test with empty preferences, so this first start shows the
        // instructions.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_play_instructions_container).getVisibility());
        assertEquals(activity.getString(R.string.round_words), text(R.id.game_play_instructions_title));
        activity.findViewById(R.id.game_play_instructions_play).performClick();
        advance(600);
        // After Play, the tooltip shows and the game is not yet running.
        assertTrue(activity.tooltipHelper.isShowingToolTip());
        assertFalse(activity.gamePlay.isRunning());
        // A rotation shows the tooltip again while the old one fades out.
        rotate();
        advance(800);
        assertTrue(activity.tooltipHelper.isShowingToolTip());
        // Back dismisses the tooltip and starts the game.
        activity.onBackPressed();
        advance(100);
        assertFalse(activity.tooltipHelper.isShowingToolTip());
        assertTrue(activity.gamePlay.isRunning());
        assertEquals("1 of 3", text(R.id.game_play_questions_count));
        assertEquals("What does frugal mean?", text(R.id.question_text));

        controller.pause().stop().destroy();
        start(false);
        // The instructions flag for this round is now recorded, and the tooltip flag is one key
        // for all rounds, so the second start shows neither.
        assertEquals(View.GONE, activity.findViewById(R.id.game_play_instructions_container).getVisibility());
        assertFalse(activity.tooltipHelper.isShowingToolTip());
        assertTrue(activity.gamePlay.isRunning());
    }

    @Test
    public void answersScoreBaseAndSpeedBonusAndFeedbackBlocksUntilTapped() {
        start(true);
        answerCorrectly();
        // 100 base + 15 seconds left x 10
        assertEquals(250, activity.gamePlay.getScore());
        // getSpeedBonus reads the last answer, which here is the first one.
        assertEquals(150, activity.gamePlay.getSpeedBonus());
        assertEquals("2 of 3", text(R.id.game_play_questions_count));

        // The second question carries feedback: a wrong answer scores nothing and blocks.
        answer((activity.gamePlay.getCurrentQuestion().getCorrectIndex() + 1) % 4);
        assertEquals(250, activity.gamePlay.getScore());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.question_feedback).getVisibility());
        final View block = activity.findViewById(R.id.game_play_block_container);
        assertEquals(View.VISIBLE, block.getVisibility());
        // The count stays at 2 of 3 until the block is tapped.
        assertEquals("2 of 3", text(R.id.game_play_questions_count));
        // A rotation rebuilds the question screen with the answered question on it.
        rotate();
        assertEquals("What does candid mean?", text(R.id.question_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.question_feedback).getVisibility());
        block.performClick();
        // Tapping the block after the rotation moves on to the third question.
        assertEquals("3 of 3", text(R.id.game_play_questions_count));
    }

    @Test
    public void timeoutRevealsAnswerScoresNothingAndMovesOn() {
        start(true);
        // Fifteen seconds without an answer run the question's timer out.
        advance(15000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_play_time_is_up_container).getVisibility());
        // Another 3.6 s takes the game past the time-is-up screen. The timeout is then stored as
        // an answer with index -1 and scores nothing.
        advance(3600);
        assertEquals(0, activity.gamePlay.getScore());
        assertEquals(-1, activity.gamePlay.getAnswers().get(0).getAnswerIndex());
        assertEquals("2 of 3", text(R.id.game_play_questions_count));
    }

    @Test
    public void pauseMenuResumesRestartsTogglesSoundAndLeavingPauses() {
        start(true);
        // The click pauses the game at once; the pause screen is checked after 600 ms more.
        activity.findViewById(R.id.game_play_pause).performClick();
        assertTrue(activity.gamePlay.isPaused());
        advance(600);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_play_pause_container).getVisibility());
        // The timer text is read while paused and must stay the same over the next two seconds.
        final String time = text(R.id.game_play_timer_value);
        advance(2000);
        assertEquals(time, text(R.id.game_play_timer_value));

        activity.findViewById(R.id.game_play_pause_audio_off).performClick();
        // The choice is written to preferences, and only the opposite button stays enabled.
        assertFalse(activity.soundSettings.isPlaySoundEnabled());
        assertTrue(activity.findViewById(R.id.game_play_pause_audio_on).isEnabled());
        assertFalse(activity.findViewById(R.id.game_play_pause_audio_off).isEnabled());

        activity.findViewById(R.id.game_play_pause_resume).performClick();
        assertFalse(activity.gamePlay.isPaused());
        // Two quick back presses count as one.
        activity.onBackPressed();
        activity.onBackPressed();
        advance(100);
        assertTrue(activity.gamePlay.isPaused());
        // After 600 ms the next back press counts again and resumes the game.
        advance(600);
        activity.onBackPressed();
        advance(100);
        assertFalse(activity.gamePlay.isPaused());

        answerCorrectly();
        // Leaving the screen through onPause pauses the game without a click.
        controller.pause();
        assertTrue(activity.gamePlay.isPaused());
        // The restart button names the current level, here Easy.
        assertEquals(activity.getString(R.string.play_game_pause_new_title, "Easy"), text(R.id.game_play_pause_new));
        activity.findViewById(R.id.game_play_pause_new).performClick();
        // Restart drops the answered question and its score.
        assertEquals(0, activity.gamePlay.getScore());
        assertEquals("1 of 3", text(R.id.game_play_questions_count));

        activity.findViewById(R.id.game_play_pause).performClick();
        activity.findViewById(R.id.game_play_pause_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsShowAnswersThenResultWithRetryNextAndExit() {
        start(true);
        for (int i = 0; i < 3; i++) {
            answerCorrectly();
        }
        // Three correct answers of 250 each give 750, stored as the level's best, and the game is
        // counted once it ends.
        assertEquals(1, store.getCompletedGamesCount());
        assertEquals(750, store.getBestScore(round.getLevels().get(0)));
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final ViewGroup answers = activity.findViewById(R.id.quiz_answers_list);
        assertEquals(3, answers.getChildCount());
        // Each answer row shows the text of the right answer.
        assertTrue(((TextView) answers.getChildAt(0)).getText().toString().contains("Right answer: Sparing with money"));

        activity.findViewById(R.id.quiz_answers_result).performClick();
        // The result screen replaces the answers list, so the list is no longer in the view tree.
        assertEquals(null, activity.findViewById(R.id.quiz_answers_list));
        assertEquals("Score: 750", text(R.id.quiz_result_score));
        activity.findViewById(R.id.quiz_result_retry).performClick();
        // Retry replaces the results with one new game screen instead of stacking it on top.
        assertEquals(1, content.getChildCount());
        assertEquals(0, activity.gamePlay.getScore());
        assertEquals("easy", activity.gamePlay.getLevel().getLevelCode());

        for (int i = 0; i < 3; i++) {
            answerCorrectly();
        }
        activity.findViewById(R.id.quiz_answers_result).performClick();
        activity.findViewById(R.id.quiz_result_next).performClick();
        assertEquals(1, content.getChildCount());
        // Next moves from the easy level to the hard one and resets the shown score.
        assertEquals("hard", activity.gamePlay.getLevel().getLevelCode());
        assertEquals("0", text(R.id.game_play_score_value));
        // The retried game counts too, so two games are complete at this point.
        assertEquals(2, store.getCompletedGamesCount());

        for (int i = 0; i < 3; i++) {
            answerCorrectly();
        }
        activity.findViewById(R.id.quiz_answers_result).performClick();
        activity.findViewById(R.id.quiz_result_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answerRowsStartBelowTheTallerAnswer() {
        final TwoColumnView answers = new TwoColumnView(RuntimeEnvironment.getApplication());
        // Four answers in two columns: heights 100 and 50 in the first row, 50 and 80 in the
        // second.
        for (int height : new int[] {100, 50, 50, 80}) {
            answers.addView(new View(RuntimeEnvironment.getApplication()),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        answers.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        answers.layout(0, 0, 400, answers.getMeasuredHeight());
        // The second row starts at 100, the taller of the first row, and the total height is 100 +
        // 80 = 180.
        assertEquals(100, answers.getChildAt(2).getTop());
        assertEquals(100, answers.getChildAt(3).getTop());
        assertEquals(180, answers.getMeasuredHeight());
    }

    @Test
    public void noGameClosesTheScreen() {
        // Built with no intent extras, the activity has no game and finishes during create.
        final GamePlayActivity empty = Robolectric.buildActivity(GamePlayActivity.class).create().get();
        assertTrue(empty.isFinishing());
    }
}
