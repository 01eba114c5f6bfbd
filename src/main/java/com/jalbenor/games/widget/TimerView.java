/*
 * A countdown display driven by a 20 ms Rx interval. bind sets the GameTimer and the end callback,
 * and it has to come before start, which reads the timer's total seconds. Each tick takes 20 ms
 * off the time left, refreshes both text views, runs the warning check for the last five seconds
 * and fires the end callback on the tick that reaches zero. pause and reset unsubscribe; resume
 * and start subscribe again. The time left survives a pause, and ticks keep arriving after zero
 * until one of those calls.
 */
package com.jalbenor.games.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalbenor.dictionary.util.SimpleSubscriber;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.games.sound.SoundPlayer;
import com.jalbenor.games.model.GameTimer;
import com.jalbenor.premium.R;
import com.stanfy.enroscar.c.c_2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class TimerView extends FrameLayout {

    private static final String TAG = "TimerView";

    private TextView timerText;
    private TextView warnText;
    private FrameLayout warnContainer;

    private Action0 onTimerEnd;
    private GameTimer gameTimer;

    // ticks every 20 ms on the main thread
    private final Observable<Long> ticker = Observable.interval(0L, 20L, TimeUnit.MILLISECONDS)
            .onBackpressureDrop(new Action1<Long>() {
                @Override
                public void call(Long value) {
                    Log.d(TAG, "Drop value: " + value);
                }
            })
            .observeOn(AndroidSchedulers.mainThread());

    private Subscription subscription;

    private ValueAnimator warnAnimator;

    /**
     * Remaining time in ms; 0 before start and after reset.
     */
    private long timeLeftMillis = 0L;

    private SoundPlayer soundPlayer;
    /**
     * Checked in onNext so that a tick delivered after pause does not count down.
     */
    boolean paused;

    public TimerView(Context context) {
        super(context);
        initViews(context);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // In edit mode nothing is inflated and the text views stay null.
        if (!isInEditMode()) {
            soundPlayer = c_2.a(context).b().a(SoundPlayer.class);
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.include_timer_view, this);
            timerText = ViewFinder.find(this, R.id.game_play_timer_value);
            warnText = ViewFinder.find(this, R.id.game_play_timer_value_warn);
            warnContainer = ViewFinder.find(this, R.id.game_play_timer_warn_container);

            warnAnimator = ObjectAnimator.ofFloat(warnContainer, "alpha", 0f, 1f, 0f).setDuration(500);
        }
    }

    /**
     * The text refreshes from the current time left, so it shows 0 until start has run.
     */
    public void bind(final GameTimer gameTimer, final Action0 onTimerEnd) {
        this.gameTimer = gameTimer;
        updateText();
        setOnTimerEndAction(onTimerEnd);
    }

    public void setOnTimerEndAction(final Action0 onTimerEnd) {
        this.onTimerEnd = onTimerEnd;
    }

    /**
     * Example: 4500 ms gives 4 whole seconds plus 1, so 5. A full 60000 ms with a 60 second total
     * stays 60. A bound timer is needed whenever the time left is nonzero.
     */
    public int getTimeLeftSeconds() {
        int value = (int) TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis);
        if (timeLeftMillis == 0L) {
            value = 0;
        } else if (gameTimer.getTotalSeconds() != value) {
            // always round leftSeconds up
            value += 1;
        }
        return value;
    }

    private void startTicking() {
        // Unsubscribing first keeps at most one live subscription.
        stopTicking();
        subscription = ticker
                .subscribe(new SimpleSubscriber<Long>() {

                    @Override
                    public void onNext(final Long ignored) {
                        if (!paused) {
                            onTick();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        Log.e(TAG, "Error happened: " + e.getMessage(), e);
                    }
                });
    }

    private void stopTicking() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void start() {
        reset();
        paused = false;
        timeLeftMillis = TimeUnit.SECONDS.toMillis(gameTimer.getTotalSeconds());
        updateText();
        startTicking();
    }

    public void pause() {
        paused = true;
        stopTicking();
    }

    /**
     * Resuming without a start only ticks at zero; wasStarted stays false, so the end callback
     * does not fire.
     */
    public void resume() {
        paused = false;
        startTicking();
    }

    public void reset() {
        stopTicking();
        timeLeftMillis = 0L;
    }

    final void onTick() {
        // wasStarted limits the callback to the tick that moves the time from above zero to zero,
        // not every tick spent at zero.
        final boolean wasStarted = timeLeftMillis > 0L;
        timeLeftMillis -= 20;
        // Example: 10 ms left drops to -10 and is clamped to 0.
        if (timeLeftMillis < 0) {
            timeLeftMillis = 0;
        }
        updateText();
        checkWarning();
        if (wasStarted && timeLeftMillis == 0) {
            if (onTimerEnd != null) {
                onTimerEnd.call();
                // The sound plays only when a callback is set.
                soundPlayer.playResourceSound(R.raw.incorrect_answer);
            }
        }
    }

    private void updateText() {
        final String text = getContext().getString(R.string.play_game_section_time_value, getTimeLeftSeconds());
        timerText.setText(text);
        warnText.setText(text);
    }

    private void checkWarning() {
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis);
        // Fires only at exactly 5000, 4000, 3000, 2000 and 1000 ms. Counting down in 20 ms steps
        // from a whole-second start hits each of these once. The 500 ms pulse has usually ended by
        // the next second, while the sound plays every time.
        if (seconds <= 5 & seconds > 0 && TimeUnit.SECONDS.toMillis(seconds) == timeLeftMillis) {
            if (!warnAnimator.isRunning()) {
                warnAnimator.start();
            }
            soundPlayer.playResourceSound(R.raw.seconds_remaining);
        }
    }

}
