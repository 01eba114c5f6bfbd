package com.jalbenor.games.activity;

import rx.functions.Action0;

/**
 * What the answers and result screens ask of the quiz screen.
 */
public interface GamePlayCallbacks {

    void onRetry();

    void onNext();

    void onExit();

    void onShowResult();

    /** Shows an interstitial ad that calls the action when dismissed; false when none is shown. */
    boolean showInterstitial(Action0 onInterstitialDismissed);
}
