/*
 * Builds a controller whose view lists every answer in the game play, one row per QuizAnswer. Each
 * row is formatted from the quiz_answer_row string as HTML, with a right or wrong icon. The result
 * button either shows an interstitial and moves on when the ad is dismissed, or moves on at once
 * when no ad is shown. Moving on pops this controller and calls onShowResult on the hosting
 * activity, which must implement GamePlayCallbacks.
 */
package com.jalbenor.games.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.dictionary.activity.BaseActivity;
import com.jalbenor.dictionary.activity.Controller;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.games.model.GamePlay;
import com.jalbenor.games.model.Question;
import com.jalbenor.games.model.QuizAnswer;
import com.jalbenor.premium.R;

import rx.functions.Action0;

/**
 * The answers screen: each question with the player's answer and the right one.
 */
public final class QuizAnswerFactory {

    private QuizAnswerFactory() {
    }

    public static Controller create(final GamePlay gamePlay) {
        return new Controller() {
            @Override
            protected View createView(final BaseActivity activity, ViewGroup parent) {
                final LayoutInflater inflater = LayoutInflater.from(activity);
                final View view = inflater.inflate(R.layout.controller_quiz_answers, parent, false);
                final ViewGroup list = ViewFinder.find(view, R.id.quiz_answers_list);
                for (QuizAnswer answer : gamePlay.getAnswers()) {
                    final Question question = answer.getQuestion();
                    final TextView row = (TextView) inflater.inflate(R.layout.item_quiz_answer, list, false);
                    // A negative answer index shows the quiz_answer_none text instead of indexing
                    // the answers array. The third argument is always the correct answer's text.
                    row.setText(Html.fromHtml(activity.getString(R.string.quiz_answer_row, question.getText(),
                            answer.getAnswerIndex() < 0 ? activity.getString(R.string.quiz_answer_none)
                                    : question.getAnswers()[answer.getAnswerIndex()],
                            question.getAnswers()[question.getCorrectIndex()])));
                    // The icon depends only on isCorrect, so an unanswered question gets the wrong
                    // icon unless isCorrect says otherwise.
                    row.setCompoundDrawablesWithIntrinsicBounds(
                            answer.isCorrect() ? R.drawable.ic_answer_correct : R.drawable.ic_answer_wrong, 0, 0, 0);
                    list.addView(row);
                }
                ViewFinder.find(view, R.id.quiz_answers_result).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast throws ClassCastException unless the hosting activity
                        // implements GamePlayCallbacks.
                        final GamePlayCallbacks callbacks = (GamePlayCallbacks) activity;
                        // The result replaces this screen, so one pop later leaves the quiz.
                        final Action0 showResult = new Action0() {
                            @Override
                            public void call() {
                                activity.popController();
                                callbacks.onShowResult();
                            }
                        };
                        // showResult runs once on either path: from the ad's dismissal, or right
                        // here when no ad is shown.
                        if (!callbacks.showInterstitial(showResult)) {
                            showResult.call();
                        }
                    }
                });
                return view;
            }
        };
    }
}
