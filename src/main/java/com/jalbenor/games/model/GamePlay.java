package com.jalbenor.games.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One game: a level's questions, the answers given and the score.
 */
public class GamePlay implements Serializable {

    /** Speed bonus for each second left, in tens as ScoreView counts. */
    static final int BONUS_PER_SECOND = 10;

    private final GameRound round;
    private final GameConfig level;
    private final List<Question> questions;
    private final List<QuizAnswer> answers = new ArrayList<>();

    private boolean running;
    private boolean paused;
    private int score;
    private int previousScore;

    public GamePlay(GameRound round, GameConfig level, List<Question> questions) {
        this.round = round;
        this.level = level;
        this.questions = questions;
    }

    public GameRound getRound() {
        return round;
    }

    public GameConfig getLevel() {
        return level;
    }

    /** The round's next level, or null after the last. */
    public GameConfig getNextLevel() {
        final int next = round.indexOf(level) + 1;
        return next < round.getLevels().size() ? round.getLevels().get(next) : null;
    }

    public void start() {
        running = true;
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isOver() {
        return answers.size() >= questions.size();
    }

    /** A correct answer scores the base score plus the speed bonus; others score nothing. */
    public void applyAnswer(QuizAnswer answer) {
        previousScore = score;
        answers.add(answer);
        if (answer.isCorrect()) {
            score += getBaseScore() + getSpeedBonus();
        }
    }

    public int getScore() {
        return score;
    }

    public int getPreviousScore() {
        return previousScore;
    }

    public int getBaseScore() {
        return level.getBaseScore();
    }

    /** The speed bonus of the last answer. */
    public int getSpeedBonus() {
        final QuizAnswer last = getLastAnswer();
        return last != null && last.isCorrect() ? BONUS_PER_SECOND * last.getTimeLeftSeconds() : 0;
    }

    public int getQuestionIndex() {
        return answers.size();
    }

    public int getQuestionCount() {
        return questions.size();
    }

    /** The question to answer now, or null when all are answered. */
    public Question getCurrentQuestion() {
        return isOver() ? null : questions.get(answers.size());
    }

    /** True after an answer to a question that carries feedback. */
    public boolean isFeedbackPending() {
        final QuizAnswer last = getLastAnswer();
        return last != null && !TextUtils.isEmpty(last.getQuestion().getFeedback());
    }

    private QuizAnswer getLastAnswer() {
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    public List<QuizAnswer> getAnswers() {
        return answers;
    }
}
