/*
 * Shows one question and reports the answer the player taps. createView collects the answer
 * buttons from the children of the answers container, so the number of buttons follows the layout.
 * showQuestion sets the question text, the hidden feedback and one answer per button. A tap marks
 * every button as answered and publishes a QuizAnswer with the tapped button's on-screen centre.
 * revealAnswer marks the buttons without publishing anything, and copyStateFrom carries a shown
 * question over to a new controller. These methods use the fields createView sets, so getView has
 * to run first.
 */
package com.jalbenor.games.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbenor.dictionary.activity.BaseActivity;
import com.jalbenor.dictionary.activity.Controller;
import com.jalbenor.dictionary.util.ViewFinder;
import com.jalbenor.games.model.GameConfig;
import com.jalbenor.games.model.Question;
import com.jalbenor.games.model.QuizAnswer;
import com.jalbenor.games.widget.AnswerButton;
import com.jalbenor.premium.R;

import rx.functions.Action0;
import rx.subjects.PublishSubject;

/**
 * Shows a question with its four answers and reports the one the player taps.
 */
public class QuestionController extends Controller {

    /**
     * A PublishSubject gives subscribers only the answers published after they subscribe. Earlier
     * taps are not replayed.
     */
    private final PublishSubject<QuizAnswer> answers = PublishSubject.create();

    private Question question;
    private TextView questionText;
    private TextView feedbackText;
    private AnswerButton[] answerButtons;

    /** The question screen of a round; the round's config takes no part in it. */
    public static QuestionController create(GameConfig config) {
        return new QuestionController();
    }

    @Override
    protected View createView(BaseActivity activity, ViewGroup parent) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.controller_question, parent, false);
        questionText = ViewFinder.find(view, R.id.question_text);
        feedbackText = ViewFinder.find(view, R.id.question_feedback);
        final ViewGroup answersView = ViewFinder.find(view, R.id.question_answers);
        // Each child is cast to AnswerButton, so every child of question_answers has to be one.
        answerButtons = new AnswerButton[answersView.getChildCount()];
        for (int index = 0; index < answerButtons.length; index++) {
            answerButtons[index] = (AnswerButton) answersView.getChildAt(index);
        }
        return view;
    }

    public PublishSubject<QuizAnswer> answers() {
        return answers;
    }

    public void showQuestion(Question question, Action0 onShown) {
        bindQuestion(question);
        onShown.call();
    }

    private void bindQuestion(Question question) {
        this.question = question;
        // The question text is parsed as HTML. The feedback is set as plain text.
        questionText.setText(Html.fromHtml(question.getText()));
        feedbackText.setText(question.getFeedback());
        feedbackText.setVisibility(View.GONE);
        for (int index = 0; index < answerButtons.length; index++) {
            final int answerIndex = index;
            // Each button learns whether it holds the right answer by comparing its index with
            // getCorrectIndex. The answers array needs at least as many entries as there are
            // buttons.
            answerButtons[index].showAnswer(question.getAnswers()[index], index == question.getCorrectIndex(), new Action0() {
                @Override
                public void call() {
                    onAnswer(answerIndex);
                }
            });
        }
    }

    private void onAnswer(int answerIndex) {
        markAnswered();
        final AnswerButton button = answerButtons[answerIndex];
        final int[] location = new int[2];
        button.getLocationOnScreen(location);
        // The centre is the button's top-left position on screen plus half its size. For example,
        // a 200 by 80 button at (40, 600) gives (140, 640).
        answers.onNext(new QuizAnswer(question, answerIndex,
                location[0] + button.getWidth() / 2f, location[1] + button.getHeight() / 2f));
    }

    /** Marks the correct answer when the time is up. */
    public void revealAnswer() {
        markAnswered();
    }

    private void markAnswered() {
        for (AnswerButton button : answerButtons) {
            button.markAnswered();
        }
        if (!TextUtils.isEmpty(question.getFeedback())) {
            feedbackText.setVisibility(View.VISIBLE);
        }
    }

    /** Carries the shown question and the answers' state over from the controller this one replaces. */
    public void copyStateFrom(QuestionController old) {
        if (old != null && old.question != null) {
            bindQuestion(old.question);
            for (int index = 0; index < answerButtons.length; index++) {
                answerButtons[index].copyStateFrom(old.answerButtons[index]);
            }
            feedbackText.setVisibility(old.feedbackText.getVisibility());
        }
    }
}
