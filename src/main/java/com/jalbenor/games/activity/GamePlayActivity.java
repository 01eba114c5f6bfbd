/*
 * Runs one quiz session on screen. It reads a serialized game play from the launching intent,
 * shows instructions and a help tooltip before the first start when the store says they are still
 * needed, then steps through questions until the game play reports it is over and a review
 * controller is pushed. Answers arrive on the question controller's stream: each is scored at
 * once, and one second later the screen advances, unless feedback is pending, in which case a
 * blocking overlay waits for a tap. The pause button, back key and onPause all go through the same
 * pause/resume pair, which keeps the game play's paused flag, the timer view and the pause menu in
 * step.
 */
package com.jalbenor.games.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jalbenor.dictionary.AdManager;
import com.jalbenor.dictionary.activity.BaseActivity;
import com.jalbenor.dictionary.util.AnimatorEndListener;
import com.jalbenor.dictionary.util.MWStatsManager;
import com.jalbenor.dictionary.util.SimpleSubscriber;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.dictionary.widget.ToolTipHelper;
import com.jalbenor.games.data.GamePlayStore;
import com.jalbenor.games.sound.SoundPlayer;
import com.jalbenor.games.model.GameConfig;
import com.jalbenor.games.model.GamePlay;
import com.jalbenor.games.model.QuizAnswer;
import com.jalbenor.games.widget.ScoreView;
import com.jalbenor.games.widget.TimerView;
import com.jalbenor.premium.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class GamePlayActivity extends BaseActivity implements GamePlayCallbacks {

    /**
     * Records whether the help tooltip is up; back handling, configuration changes and the
     * quiz-visibility check all consult it.
     */
    final ToolTipHelper tooltipHelper = new ToolTipHelper();

    /**
     * Back presses are pushed here instead of being handled directly, so onCreate can throttle
     * them before they reach handleBackPressed.
     */
    final PublishSubject<Void> backPressedSubject = PublishSubject.create();

    /**
     * Current session state. Restart and next level replace it with a new instance from the store,
     * so code must read the field again rather than keep the old reference.
     */
    GamePlay gamePlay;

    // Controllers
    QuestionController questionController;
    private GamePlayStore gamePlayStore;
    /**
     * Holds the sound player, which the pause menu's audio buttons read and toggle.
     */
    SoundPlayer soundSettings;

    // Views
    private View mainContainer;
    View contentContainer;
    private View instructionsContainer;
    View timeIsUpContainer;
    private View pauseContainer;
    private View blockContainer;
    View pauseImage;
    private TextView questionsCountText;
    TimerView timerView;
    private ScoreView scoreView;
    private TextView baseScoreText;

    /**
     * Created on the thread that builds the activity, so the staged timeout steps posted through
     * it run on that thread; onDestroy clears its queue.
     */
    private Handler handler = new Handler();

    /**
     * Every use is null-checked, so ad calls are skipped whenever no manager is set.
     */
    private AdManager adManager;

    /**
     * The game play travels as a Serializable extra under "game_play", the same key onCreate reads
     * back.
     */
    public static Intent newIntent(Context context, GamePlay gamePlay) {
        return new Intent(context, GamePlayActivity.class).putExtra("game_play", gamePlay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_play);

        // Both collaborators are looked up by class on every creation, before the game play is
        // read.
        gamePlayStore = com.stanfy.enroscar.c.c_2.a(this).b().a(GamePlayStore.class);
        soundSettings = com.stanfy.enroscar.c.c_2.a(this).b().a(SoundPlayer.class);

        if (getIntent() != null && getIntent().getExtras() != null) {
            gamePlay = (GamePlay) getIntent().getSerializableExtra("game_play");
        }

        // Without a game play only a report is made; views, the timer and the back-press pipeline
        // are left unbound.
        if (gamePlay == null) {
            ViewFinder.report(this, "GamePlay can't be null.");
        } else {
            initViews();
            // Wraps the subject so throttleFirst passes only the first press in each 500 ms
            // window; presses at 0, 200 and 600 ms are handled at 0 and 600 only.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(final Subscriber<? super Void> subscriber) {
                    bindSubscription(backPressedSubject.subscribe(new SimpleSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            subscriber.onNext(aVoid);
                        }
                    }));
                }
            })
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(new SimpleSubscriber<Void>() {
                        @Override
                        public void onNext(Void aVoid) {
                            handleBackPressed();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen mid-game pauses it, stopping the timer and showing the pause menu on
        // return; finished games are left alone.
        if (!gamePlay.isOver()) {
            pauseQuiz();
        }
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the timeout steps still queued, so they do not run on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super here; handleBackPressed decides whether default back behavior
        // applies.
        backPressedSubject.onNext(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (tooltipHelper.isShowingToolTip()) {
            // Re-show the help tooltip once the new layout is drawn
            pauseImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so it runs once; the tooltip is hidden and shown
                    // again 100 ms later, anchored to the pause image's new position, and
                    // returning false skips this one frame.
                    pauseImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    tooltipHelper.hideToolTip(true);
                    pauseImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHelpTooltip();
                        }
                    }, 100L);
                    return false;
                }
            });
        }
        // Rebuilds the question controller for the new configuration while carrying its state
        // over.
        refreshQuestion();
    }

    private void initViews() {
        mainContainer = ViewFinder.find(this, R.id.game_play_main_container);

        contentContainer = ViewFinder.find(this, R.id.content_container);
        instructionsContainer = ViewFinder.find(this, R.id.game_play_instructions_container);
        timeIsUpContainer = ViewFinder.find(this, R.id.game_play_time_is_up_container);
        pauseContainer = ViewFinder.find(this, R.id.game_play_pause_container);
        blockContainer = ViewFinder.find(this, R.id.game_play_block_container);

        View pauseButton = ViewFinder.find(this, R.id.game_play_pause);
        pauseImage = ViewFinder.find(this, R.id.game_play_pause_image);
        questionsCountText = ViewFinder.find(this, R.id.game_play_questions_count);
        timerView = ViewFinder.find(this, R.id.game_play_timer);
        scoreView = ViewFinder.find(this, R.id.game_play_score);
        baseScoreText = ViewFinder.find(this, R.id.game_play_base_score);

        // Init timer
        timerView.bind(gamePlay.getRound().getConfig(), new Action0() {
            @Override
            public void call() {
                onTimeout();
            }
        });

        // Draws the starting question count and score before any question is shown.
        updateScore();

        // Init pause menu
        bindPauseMenu();
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseQuiz();
            }
        });

        // The controller is created now, but the game starts only in the pre-draw listener below.
        loadQuestion();

        // Defers startGameIfReady until the timer view is about to draw for the first time, so
        // instructions, tooltip anchoring and the timer start on a laid-out screen; the listener
        // removes itself so this runs once.
        timerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                timerView.getViewTreeObserver().removeOnPreDrawListener(this);
                startGameIfReady();
                return false;
            }
        });
    }

    private void loadQuestion() {
        // Each call builds a fresh controller for the round's config and subscribes to its
        // answers.
        questionController = QuestionController.create(gamePlay.getRound().getConfig());
        showController(R.id.content_container, questionController);

        // Handle user answers
        bindSubscription(questionController.answers()
                .doOnNext(new Action1<QuizAnswer>() {
                    @Override
                    public void call(QuizAnswer answer) {
                        showAnswer(answer);
                    }
                })
                .delay(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()) // Delay advance step a little
                .subscribe(new SimpleSubscriber<QuizAnswer>() {
                    @Override
                    public void onNext(QuizAnswer answer) {
                        advanceQuestion();
                    }
                }));
    }

    private void refreshQuestion() {
        // The old controller is kept so its state can be copied after loadQuestion has replaced
        // the field.
        QuestionController oldQuestionController = questionController;
        loadQuestion();
        questionController.copyStateFrom(oldQuestionController);
    }

    /**
     * Order matters: instructions first, then the help tooltip, then the game. The instructions
     * button and the tooltip action start the quiz themselves, so this starts it only when neither
     * is shown and the game is not already running.
     */
    final void startGameIfReady() {
        if (!showInstructionsIfNeeded()) {
            if (showHelpTooltipIfNeeded()) {
                // Dont start a game
            } else {
                if (!gamePlay.isRunning()) {
                    startQuiz();
                }
            }
        }
    }

    /**
     * Priority: an open tooltip is closed first; with the quiz visible and not over, back toggles
     * pause; otherwise default back behavior applies.
     */
    final void handleBackPressed() {
        MWStatsManager.event(this, MWStatsManager.Event.NavBack);

        if (tooltipHelper.isShowingToolTip()) {
            tooltipHelper.hideToolTip();
        } else if (isQuizVisible() && !gamePlay.isOver()) {
            if (gamePlay.isPaused()) {
                resumeQuiz();
            } else {
                pauseQuiz();
            }
        } else {
            super.onBackPressed();
        }
    }

    final void restartGame() {
        // A new game play for the same round and level replaces the current one; score and count
        // are redrawn before startQuiz shows its first question.
        gamePlay = gamePlayStore.createGamePlay(this.gamePlay.getRound(), this.gamePlay.getLevel());
        updateScore();
        startQuiz();
    }

    private void loadNextGame() {
        GameConfig nextLevel = gamePlay.getNextLevel();
        // When there is no next level, the current level is played again.
        gamePlay = gamePlayStore.createGamePlay(gamePlay.getRound(), nextLevel == null ? gamePlay.getLevel() : nextLevel);
        updateScore();
        startQuiz();
    }

    final void startQuiz() {
        gamePlay.start();
        showQuestion();

        showBannerAd(R.string.quiz_ad_banner_unit_id);

        // The round code is upper-cased with Locale.US so event names do not depend on the device
        // locale; code "abc" at level code "L1" logs "QuizPlay-ABC" then "QuizPlay-ABC-L1".
        final String eventName = "QuizPlay-" + gamePlay.getRound().getConfig().getCode().toUpperCase(Locale.US);
        // Track quiz type selection
        MWStatsManager.event(this, eventName);
        // Track current quiz start
        MWStatsManager.event(this, eventName + "-" + gamePlay.getLevel().getLevelCode());
    }

    final void pauseQuiz() {
        // The guard makes repeated calls from the pause button, back key and onPause harmless and
        // keeps the menu from fading in twice.
        if (!gamePlay.isPaused()) {
            gamePlay.pause();
            timerView.pause();
            showPauseMenu();
        }
    }

    final void resumeQuiz() {
        if (gamePlay.isPaused()) {
            gamePlay.resume();
            // While the feedback overlay is up the timer stays paused, since only a tap on the
            // overlay moves on to the next question.
            if (!isBlockVisible()) {
                timerView.resume();
            }
            hidePauseMenu();
        }
    }

    final void exitActivity() {
        finish();
    }

    private void showAnswer(QuizAnswer answer) {
        // The timer stops before its remaining seconds are read, so the value stored on the answer
        // is the one applyAnswer scores.
        timerView.pause();
        answer.setTimeLeftSeconds(timerView.getTimeLeftSeconds());
        gamePlay.applyAnswer(answer);
        scoreView.setScoreWithAnimation(gamePlay);
        showScoreAnimation(answer);
        // With feedback pending, the delayed advanceQuestion call does nothing; tapping the
        // overlay forces progress instead.
        if (gamePlay.isFeedbackPending()) {
            showBlock(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBlock();
                    checkProgress(true);
                }
            });
        }

        MWStatsManager.event(this, answer.isCorrect() ? "QuizPlay-AnswerCorrect" : "QuizPlay-AnswerIncorrect");
    }

    private void showResults() {
        // The timer is reset and the result saved before the answer review controller is pushed.
        timerView.reset();
        gamePlayStore.saveGamePlayResult(gamePlay);
        pushController(QuizAnswerFactory.create(gamePlay));
        showBannerAd(R.string.quiz_result_ad_banner_unit_id);
    }

    // Handle callback/state

    final void onTimeout() {
        // Staged on the handler: "time is up" shows for 2 s, fades out, 500 ms later the answer is
        // revealed, and 1000 ms after that an answer built from the current question alone is
        // recorded, so about 3.5 s pass before the next question.
        fadeInView(timeIsUpContainer);
        postDelayed(2000L, new Runnable() {
            @Override
            public void run() {
                fadeOutView(timeIsUpContainer);
                postDelayed(500L, new Runnable() {
                    @Override
                    public void run() {
                        questionController.revealAnswer();
                        postDelayed(1000L, new Runnable() {
                            @Override
                            public void run() {
                                QuizAnswer timeoutAnswer = new QuizAnswer(gamePlay.getCurrentQuestion());
                                showAnswer(timeoutAnswer);
                                // Advances directly, since this answer never passes through the
                                // controller's delayed answer stream.
                                advanceQuestion();
                            }
                        });
                    }
                });
            }
        });

        MWStatsManager.event(this, "QuizPlay-AnswerTimeout");
    }

    final void advanceQuestion() {
        checkProgress(false);
    }

    private void checkProgress(boolean forced) {
        // forced skips the feedback check; unforced calls from the answer stream stop here while
        // feedback is pending.
        if (forced || !gamePlay.isFeedbackPending()) {
            if (gamePlay.isOver()) {
                showResults();
            } else {
                showQuestion();
                int current = gamePlay.getQuestionIndex();
                // Runs after the question is shown, so a banner is requested for question indexes
                // 0 and 5, the first and sixth questions.
                if (current == 0 || current == 5) {
                    showBannerAd(R.string.quiz_ad_banner_unit_id);
                }
            }
        }
    }

    private void showQuestion() {
        updateQuestionCount();
        questionController.showQuestion(gamePlay.getCurrentQuestion(), new Action0() {
            @Override
            public void call() {
                // The timer starts only once the controller reports the question shown; if the
                // game was paused meanwhile, it is paused right after starting so no time runs
                // behind the pause menu.
                timerView.start();
                if (gamePlay.isPaused()) {
                    timerView.pause();
                }
            }
        });

        // The event number is one-based: index 0 logs "QuizPlay-ViewQuestion-1".
        MWStatsManager.event(this, "QuizPlay-ViewQuestion-" + (gamePlay.getQuestionIndex() + 1));
    }

    private void updateScore() {
        updateQuestionCount();
        scoreView.setScore(gamePlay.getScore());
    }

    private void updateQuestionCount() {
        int questionIndex = gamePlay.getQuestionIndex();
        // Shows a one-based position while questions remain, and the count itself once the index
        // reaches it; with 10 questions, index 3 shows 4 and 10, and index 10 shows 10 and 10, not
        // 11.
        questionsCountText.setText(
                getString(R.string.play_game_section_question_value,
                        questionIndex < gamePlay.getQuestionCount() ? questionIndex + 1 : questionIndex,
                        gamePlay.getQuestionCount()));
    }

    private void showScoreAnimation(QuizAnswer answer) {
        if (answer.isCorrect()) {
            baseScoreText.setText(String.valueOf(gamePlay.getBaseScore()));
            // Measures with unspecified specs so the label's size is known before layout, as
            // needed to place it above the touch point.
            baseScoreText.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.UNSPECIFIED));

            int[] location = new int[2];
            mainContainer.getLocationOnScreen(location);

            // Converts the answer's screen coordinates into the main container's frame, centering
            // the label horizontally with its bottom at the touch; touch (300, 800), container at
            // (0, 100) and label 40 by 20 give x 280, y 680.
            float x = answer.getX() - location[0] - baseScoreText.getMeasuredWidth() / 2;
            float y = answer.getY() - location[1] - baseScoreText.getMeasuredHeight();

            baseScoreText.setX(x);
            baseScoreText.setY(y);

            // Rises by 1.5 times the label's laid-out height, not its measured one, while the
            // alpha fades in and out.
            createScoreAnimator(y, y - baseScoreText.getHeight() * 1.5f).start();
        }
    }

    private boolean showInstructionsIfNeeded() {
        // Only reads the store's flag; the instructions keep showing until the store reports them
        // shown.
        boolean instructionsRequired = !gamePlayStore.isInstructionsShow(gamePlay.getRound().getConfig());
        if (instructionsRequired) {
            bindInstructions(instructionsContainer);
            // Content stays hidden behind the instructions until their play button or the tooltip
            // action reveals it.
            contentContainer.setVisibility(View.INVISIBLE);
            fadeInView(instructionsContainer);
        }
        return instructionsRequired;
    }

    private void bindInstructions(final View root) {
        TextView title = ViewFinder.find(root, R.id.game_play_instructions_title);
        title.setText(getString(gamePlay.getRound().getConfig().getTitleRes()));

        TextView text1 = ViewFinder.find(root, R.id.game_play_instructions_text1);
        text1.setText(getString(R.string.play_game_instructions_text1, gamePlay.getRound().getConfig().getDuration()));

        ViewFinder.find(root, R.id.game_play_instructions_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fadeOutView(root);
                // The tooltip may still be needed after the instructions; in that case the
                // tooltip's action starts the quiz instead of this button.
                if (!showHelpTooltipIfNeeded()) {
                    contentContainer.setVisibility(View.VISIBLE);
                    startQuiz();
                }
            }
        });
    }

    final boolean showHelpTooltipIfNeeded() {
        boolean helpTooltipRequired = !gamePlayStore.isHelpTooltipShown();
        if (helpTooltipRequired) {
            contentContainer.setVisibility(View.INVISIBLE);
            showHelpTooltip();
        }
        return helpTooltipRequired;
    }

    final void showHelpTooltip() {
        // The action reveals the content and starts the quiz, so whatever runs it is what begins
        // the game after the tooltip.
        tooltipHelper.showToolTip(this, pauseImage,
                getString(R.string.play_game_help_text),
                new Action0() {
                    @Override
                    public void call() {
                        contentContainer.setVisibility(View.VISIBLE);
                        startQuiz();
                    }
                },
                it.sephiroth.android.library.tooltip.l.BOTTOM, R.style.ToolTipLayoutStyle, true);
    }

    private void showPauseMenu() {
        fadeInView(pauseContainer);
        fadeOutView(contentContainer);
        // Closes any open tooltip so it does not sit over the pause menu.
        tooltipHelper.hideToolTip();

        MWStatsManager.event(this, "QuizPaused");
    }

    final void hidePauseMenu() {
        fadeOutView(pauseContainer);
        fadeInView(contentContainer);

        MWStatsManager.event(this, "QuizPaused-Resume");
    }

    private void bindPauseMenu() {
        // The retry label names the level current when the pause menu is bound.
        TextView tryAgain = ViewFinder.find(pauseContainer, R.id.game_play_pause_new);
        tryAgain.setText(getString(R.string.play_game_pause_new_title, getString(gamePlay.getLevel().getNameRes())));
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new game play is started while this one is paused, and only then is the menu
                // faded out.
                restartGame();
                hidePauseMenu();

                MWStatsManager.event(GamePlayActivity.this, "QuizPaused-Retry");
            }
        });

        TextView resume = ViewFinder.find(pauseContainer, R.id.game_play_pause_resume);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resumeQuiz();
            }
        });

        TextView exit = ViewFinder.find(pauseContainer, R.id.game_play_pause_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();

                MWStatsManager.event(GamePlayActivity.this, "QuizPaused-Exit");
            }
        });

        final TextView audioOn = ViewFinder.find(pauseContainer, R.id.game_play_pause_audio_on);
        final TextView audioOff = ViewFinder.find(pauseContainer, R.id.game_play_pause_audio_off);
        updateSoundButtons(audioOn, audioOff);
        audioOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundSettings.enableSound();
                updateSoundButtons(audioOn, audioOff);
            }
        });
        audioOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundSettings.disableSound();
                updateSoundButtons(audioOn, audioOff);
            }
        });
    }

    /**
     * Each button is enabled only when tapping it would change the setting: with sound on, only
     * the off button is tappable.
     */
    private void updateSoundButtons(TextView audioOn, TextView audioOff) {
        final boolean isSoundOn = soundSettings.isPlaySoundEnabled();
        audioOn.setEnabled(!isSoundOn);
        audioOff.setEnabled(isSoundOn);
    }

    /**
     * Retry and next build a new game play and pop the review controller to return to the quiz.
     */
    @Override
    public void onRetry() {
        restartGame();
        popController();
    }

    @Override
    public void onNext() {
        loadNextGame();
        popController();
    }

    @Override
    public void onExit() {
        exitActivity();
    }

    @Override
    public void onShowResult() {
        pushController(QuizResultFactory.create(gamePlay));
    }

    @Override
    public boolean showInterstitial(Action0 onInterstitialDismissed) {
        boolean shown = false;
        // Interstitials are tried only when the completed-games count is odd, such as 1 or 3 but
        // not 2; the result tells the caller whether one was shown.
        if (adManager != null && gamePlayStore.getCompletedGamesCount() % 2 == 1) {
            shown = adManager.showInterstitial(this, R.string.quiz_result_ad_interstitial_unit_id, onInterstitialDismissed);
        }
        return shown;
    }

    private void showBannerAd(int adUnitId) {
        if (adManager != null) {
            adManager.loadBanner(R.id.ad_dfp_titlebar, adUnitId);
        }
    }

    private boolean isQuizVisible() {
        // The quiz counts as visible only once the instructions are GONE, which fadeOutView sets
        // when its animation ends, and no tooltip is showing.
        return instructionsContainer.getVisibility() == View.GONE && !tooltipHelper.isShowingToolTip();
    }

    // Animation
    private Animator createScoreAnimator(float... yPoints) {
        // Alpha goes 0 to 1 to 0 across the same 1000 ms as the rise.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(baseScoreText, "alpha", 0f, 1f, 0f);
        ObjectAnimator y = ObjectAnimator.ofFloat(baseScoreText, "y", yPoints);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.playTogether(alpha, y);

        return animatorSet;
    }

    // Block screen when question has feedback
    private void showBlock(View.OnClickListener onClickListener) {
        // The overlay takes taps meant for the quiz; hideBlock clears the listener so a late tap
        // cannot force progress twice.
        blockContainer.setVisibility(View.VISIBLE);
        blockContainer.setOnClickListener(onClickListener);
    }

    final void hideBlock() {
        blockContainer.setVisibility(View.GONE);
        blockContainer.setOnClickListener(null);
    }

    private boolean isBlockVisible() {
        return blockContainer.getVisibility() == View.VISIBLE;
    }

    // Utility methods

    private void postDelayed(long delay, Runnable task) {
        handler.postDelayed(task, delay);
    }

    private void fadeInView(View view) {
        fadeInView(view, null);
    }

    private void fadeInView(View view, Action0 onAnimationFinishedCallback) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                .setDuration(500L);
        runFadeIn(view, View.VISIBLE, animator, onAnimationFinishedCallback);
    }

    final void fadeOutView(View view) {
        fadeOutView(view, null);
    }

    private void fadeOutView(View view, Action0 onAnimationFinishedCallback) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
                .setDuration(500L);
        runFadeOut(view, View.GONE, animator, onAnimationFinishedCallback);
    }

    private void runFadeIn(final View v, final int visibility, ObjectAnimator animator, final Action0 onAnimationFinishedCallback) {
        // Views already at the target visibility are left as they are; otherwise visibility is set
        // when the animation starts, so the fade is seen from alpha 0.
        if (v.getVisibility() != visibility) {
            animator.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    v.setVisibility(visibility);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onAnimationFinishedCallback != null) onAnimationFinishedCallback.call();
                }
            });
            animator.start();
        } // else already visible
    }

    private void runFadeOut(final View v, final int visibility, ObjectAnimator animator, final Action0 onAnimationFinishedCallback) {
        if (animator != null) {
            if (v.getVisibility() != visibility) {
                // Fade-outs shorten the 500 ms duration to 300 ms, and GONE is set only at the end
                // so the view fades visibly first; views already GONE keep their alpha untouched.
                animator.setDuration(300L);
                animator.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setVisibility(visibility);
                        if (onAnimationFinishedCallback != null) onAnimationFinishedCallback.call();
                    }
                });
                animator.start();
            } // else already invisible
        }
    }
}
