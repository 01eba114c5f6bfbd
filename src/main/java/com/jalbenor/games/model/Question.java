package com.jalbenor.games.model;

import java.io.Serializable;

/**
 * A quiz question with four answers, one of them correct, and an optional feedback text.
 */
public class Question implements Serializable {

    private final String text;
    private final String[] answers;
    private final int correctIndex;
    private final String feedback;

    public Question(String text, String[] answers, int correctIndex, String feedback) {
        this.text = text;
        this.answers = answers;
        this.correctIndex = correctIndex;
        this.feedback = feedback;
    }

    public String getText() {
        return text;
    }

    public String[] getAnswers() {
        return answers;
    }

    public int getCorrectIndex() {
        return correctIndex;
    }

    /** The text shown once the question is answered, or null. */
    public String getFeedback() {
        return feedback;
    }
}
