/*
 * Loads every quiz round from a raw JSON resource once, in the constructor, and keeps the player's
 * progress in the SharedPreferences file "games". The JSON is an array of rounds, each with a
 * code, a title resource name, a duration and a levels array. Each level has a code, a name
 * resource name, a score and its questions. Each round becomes a GameRound whose level configs and
 * question lists are parallel lists, so createGamePlay can find a level's questions by position.
 * Saving a result raises a global completed count and a per-level best score, and the two flag
 * checks record themselves on their first call.
 */
package com.jalbenor.games.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jalbenor.games.model.GameConfig;
import com.jalbenor.games.model.GamePlay;
import com.jalbenor.games.model.GameRound;
import com.jalbenor.games.model.Question;
import com.jalbenor.premium.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The quiz rounds, read from res/raw/quiz_rounds.json, and what the player has done, kept in
 * SharedPreferences.
 */
public class GamePlayStore {

    /**
     * One count for all rounds and levels together.
     */
    private static final String KEY_COMPLETED = "completed_games";
    private static final String KEY_HELP_TOOLTIP = "help_tooltip_shown";

    private final SharedPreferences preferences;
    private final List<GameRound> rounds = new ArrayList<>();

    public GamePlayStore(Context context) {
        // SoundPlayer opens the same "games" file, so both classes read and write one set of
        // preferences.
        preferences = context.getSharedPreferences("games", Context.MODE_PRIVATE);
        final Resources resources = context.getResources();
        try (InputStream in = resources.openRawResource(R.raw.quiz_rounds)) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // resource as one string.
            final JSONArray roundsJson = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int r = 0; r < roundsJson.length(); r++) {
                final JSONObject round = roundsJson.getJSONObject(r);
                final String code = round.getString("code");
                final int titleRes = stringRes(context, round.getString("title"));
                final int duration = round.getInt("duration");
                final List<GameConfig> levels = new ArrayList<>();
                final List<List<Question>> questions = new ArrayList<>();
                final JSONArray levelsJson = round.getJSONArray("levels");
                for (int l = 0; l < levelsJson.length(); l++) {
                    final JSONObject level = levelsJson.getJSONObject(l);
                    // Every level config repeats its round's code, title and duration, so a level
                    // config alone can key both the best score and the round's instructions flag.
                    levels.add(new GameConfig(code, titleRes, duration, level.getString("code"),
                            stringRes(context, level.getString("name")), level.getInt("score")));
                    // This add runs right after levels.add, so index l is the same in both lists;
                    // GameRound.getQuestions depends on that pairing.
                    questions.add(readQuestions(level.getJSONArray("questions")));
                }
                // The round's own config has a null level code, a name of 0 and a base score of 0.
                rounds.add(new GameRound(new GameConfig(code, titleRes, duration, null, 0, 0), levels, questions));
            }
        } catch (IOException | JSONException e) {
            // A missing field or malformed JSON fails the whole store at construction, rather than
            // leaving only some rounds loaded.
            throw new IllegalStateException("Cannot read the quiz rounds", e);
        }
    }

    private static int stringRes(Context context, String name) {
        // Resolves a resource name from the JSON to an id at run time; getIdentifier gives 0 when
        // no string of that name exists.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    private static List<Question> readQuestions(JSONArray questionsJson) throws JSONException {
        final List<Question> questions = new ArrayList<>();
        for (int q = 0; q < questionsJson.length(); q++) {
            final JSONObject question = questionsJson.getJSONObject(q);
            final JSONArray answersJson = question.getJSONArray("answers");
            final String[] answers = new String[answersJson.length()];
            for (int a = 0; a < answers.length; a++) {
                answers[a] = answersJson.getString(a);
            }
            // optString with a null fallback leaves the feedback null when the key is absent;
            // GamePlay treats null and empty text alike as no feedback.
            questions.add(new Question(question.getString("text"), answers, question.getInt("correct"),
                    question.optString("feedback", null)));
        }
        return questions;
    }

    public List<GameRound> getRounds() {
        // Returns the store's own list, not a copy.
        return rounds;
    }

    public GamePlay createGamePlay(GameRound round, GameConfig level) {
        return new GamePlay(round, level, round.getQuestions(level));
    }

    /** Counts a completed game and keeps the level's best score. */
    public void saveGamePlayResult(GamePlay gamePlay) {
        final String bestKey = bestScoreKey(gamePlay.getLevel());
        // Example: with 500 stored, a score of 300 keeps 500 and a score of 750 replaces it. Both
        // values go out in one apply, and the count is read just before the write.
        preferences.edit()
                .putInt(KEY_COMPLETED, getCompletedGamesCount() + 1)
                .putInt(bestKey, Math.max(preferences.getInt(bestKey, 0), gamePlay.getScore()))
                .apply();
    }

    public int getCompletedGamesCount() {
        return preferences.getInt(KEY_COMPLETED, 0);
    }

    public int getBestScore(GameConfig level) {
        return preferences.getInt(bestScoreKey(level), 0);
    }

    /** False the first time for the round, which is recorded; true after that. */
    public boolean isInstructionsShow(GameConfig config) {
        // The key uses the round code, which every level config of the round shares, so all levels
        // of a round use one flag.
        return checkAndRecord("instructions_shown_" + config.getCode());
    }

    /** False the first time, which is recorded; true after that. */
    public boolean isHelpTooltipShown() {
        return checkAndRecord(KEY_HELP_TOOLTIP);
    }

    /**
     * Asking counts as showing: the first call writes true but still returns false, so only the
     * first caller of a key ever gets false.
     */
    private boolean checkAndRecord(String key) {
        final boolean shown = preferences.getBoolean(key, false);
        if (!shown) {
            preferences.edit().putBoolean(key, true).apply();
        }
        return shown;
    }

    private static String bestScoreKey(GameConfig level) {
        return "best_score_" + level.getCode() + "_" + level.getLevelCode();
    }
}
