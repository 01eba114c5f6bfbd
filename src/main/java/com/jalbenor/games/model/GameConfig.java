package com.jalbenor.games.model;

import java.io.Serializable;

/**
 * A quiz round's settings, or one of its levels when a level code is set.
 */
public class GameConfig implements GameTimer, Serializable {

    private final String code;
    private final int titleRes;
    private final int duration;
    private final String levelCode;
    private final int nameRes;
    private final int baseScore;

    public GameConfig(String code, int titleRes, int duration, String levelCode, int nameRes, int baseScore) {
        this.code = code;
        this.titleRes = titleRes;
        this.duration = duration;
        this.levelCode = levelCode;
        this.nameRes = nameRes;
        this.baseScore = baseScore;
    }

    public String getCode() {
        return code;
    }

    public int getTitleRes() {
        return titleRes;
    }

    /** Seconds a question. */
    public int getDuration() {
        return duration;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public int getNameRes() {
        return nameRes;
    }

    /** What a correct answer scores at this level before the speed bonus. */
    public int getBaseScore() {
        return baseScore;
    }

    @Override
    public int getTotalSeconds() {
        return duration;
    }
}
