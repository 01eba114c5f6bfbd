/*
 * Builds a controller that shows the played level's name, the score and the stored best score for
 * that level. Each number is formatted into a string resource. Its three buttons pass retry, next
 * and exit to the hosting activity's GamePlayCallbacks and add no logic of their own.
 */
package com.jalbenor.games.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.dictionary.activity.BaseActivity;
import com.jalbenor.dictionary.activity.Controller;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.games.data.GamePlayStore;
import com.jalbenor.games.model.GamePlay;
import com.jalbenor.premium.R;

/**
 * The result screen: score, level and best score, with retry, next level and exit.
 */
public final class QuizResultFactory {

    private QuizResultFactory() {
    }

    public static Controller create(final GamePlay gamePlay) {
        return new Controller() {
            @Override
            protected View createView(BaseActivity activity, ViewGroup parent) {
                // The activity is cast when the view is first created. A host without
                // GamePlayCallbacks therefore throws ClassCastException here, not on a click.
                final GamePlayCallbacks callbacks = (GamePlayCallbacks) activity;
                final GamePlayStore store = com.stanfy.enroscar.c.c_2.a(activity).b().a(GamePlayStore.class);
                // The best score is read only once, when the view is made. Controller caches its
                // view, so a later change in the store does not show on this screen.
                final View view = LayoutInflater.from(activity).inflate(R.layout.controller_quiz_result, parent, false);
                ((TextView) ViewFinder.find(view, R.id.quiz_result_level)).setText(gamePlay.getLevel().getNameRes());
                ((TextView) ViewFinder.find(view, R.id.quiz_result_score)).setText(
                        activity.getString(R.string.quiz_result_score, gamePlay.getScore()));
                ((TextView) ViewFinder.find(view, R.id.quiz_result_best)).setText(
                        activity.getString(R.string.quiz_result_best, store.getBestScore(gamePlay.getLevel())));
                ViewFinder.find(view, R.id.quiz_result_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callbacks.onRetry();
                    }
                });
                ViewFinder.find(view, R.id.quiz_result_next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callbacks.onNext();
                    }
                });
                ViewFinder.find(view, R.id.quiz_result_exit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callbacks.onExit();
                    }
                });
                return view;
            }
        };
    }
}
