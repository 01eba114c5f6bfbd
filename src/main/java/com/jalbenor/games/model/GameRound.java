/*
 * Holds a round's config together with parallel lists of level configs and question lists, where
 * the questions at index i belong to the level at index i.
 */
package com.jalbenor.games.model;

import java.io.Serializable;
import java.util.List;

/**
 * A quiz round: its config, its levels and each level's questions.
 */
public class GameRound implements Serializable {

    private final GameConfig config;
    private final List<GameConfig> levels;
    private final List<List<Question>> questions;

    public GameRound(GameConfig config, List<GameConfig> levels, List<List<Question>> questions) {
        this.config = config;
        this.levels = levels;
        this.questions = questions;
    }

    public GameConfig getConfig() {
        return config;
    }

    public List<GameConfig> getLevels() {
        return levels;
    }

    /** The position of the level in this round, or -1. */
    public int indexOf(GameConfig level) {
        for (int index = 0; index < levels.size(); index++) {
            // Levels match by level code alone; the round code is not compared.
            if (levels.get(index).getLevelCode().equals(level.getLevelCode())) {
                return index;
            }
        }
        return -1;
    }

    public List<Question> getQuestions(GameConfig level) {
        // The level must be in this round: otherwise indexOf gives -1 and get throws
        // IndexOutOfBoundsException.
        return questions.get(indexOf(level));
    }
}
