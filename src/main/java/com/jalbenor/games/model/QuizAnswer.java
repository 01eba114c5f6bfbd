package com.jalbenor.games.model;

import java.io.Serializable;

/**
 * The player's answer to a question; an answer with no chosen index is a timeout.
 */
public class QuizAnswer implements Serializable {

    private final Question question;
    private final int answerIndex;
    private final float x;
    private final float y;
    private int timeLeftSeconds;

    /** A timeout: no answer was chosen. */
    public QuizAnswer(Question question) {
        this(question, -1, 0f, 0f);
    }

    /** The answer at the index, tapped at the point (x, y) on screen. */
    public QuizAnswer(Question question, int answerIndex, float x, float y) {
        this.question = question;
        this.answerIndex = answerIndex;
        this.x = x;
        this.y = y;
    }

    public Question getQuestion() {
        return question;
    }

    /** The chosen answer, or -1 for a timeout. */
    public int getAnswerIndex() {
        return answerIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getTimeLeftSeconds() {
        return timeLeftSeconds;
    }

    public void setTimeLeftSeconds(int timeLeftSeconds) {
        this.timeLeftSeconds = timeLeftSeconds;
    }

    public boolean isCorrect() {
        return answerIndex == question.getCorrectIndex();
    }
}
