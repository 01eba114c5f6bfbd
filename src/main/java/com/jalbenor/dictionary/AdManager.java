package com.jalbenor.dictionary;

import android.app.Activity;

import rx.functions.Action0;

/**
 * Plain stand-in for the ad service. This premium build shows no ads and creates no AdManager.
 */
public class AdManager {

    public void loadBanner(int containerId, int adUnitId) {
    }

    public boolean showInterstitial(Activity activity, int adUnitId, Action0 onDismissed) {
        return false;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
