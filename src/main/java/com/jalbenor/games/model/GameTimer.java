package com.jalbenor.games.model;

/**
 * The time a question may take.
 */
public interface GameTimer {

    int getTotalSeconds();
}
