/*
 * Plays short sounds through one SoundPool. Each raw resource is loaded on its first request, and
 * its sound id is kept for later plays. The on/off setting lives in the shared "games" preferences
 * and defaults to on.
 */
package com.jalbenor.games.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the games' short sounds, unless the player turned sound off.
 */
public class SoundPlayer {

    private static final String KEY_SOUND_ENABLED = "sound_enabled";

    private final Context context;
    private final SharedPreferences preferences;
    private final SoundPool soundPool;
    /** Sound ids by raw resource id. */
    private final SparseIntArray soundIds = new SparseIntArray();

    public SoundPlayer(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("games", Context.MODE_PRIVATE);
        // At most two sounds play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME).build()).build();
        // A sound is loaded when first asked for, and played once it is loaded.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Status 0 means the load succeeded. Only then is the sound played, which
                // completes a first request made in playResourceSound.
                if (status == 0) {
                    play(sampleId);
                }
            }
        });
    }

    public void playResourceSound(int resId) {
        if (isPlaySoundEnabled()) {
            // SparseIntArray.get gives 0 for a resource not seen yet, so 0 marks a sound that
            // still has to be loaded.
            final int soundId = soundIds.get(resId);
            if (soundId == 0) {
                // The id is stored as soon as load returns, before loading completes; this first
                // request is played by the listener, not here.
                soundIds.put(resId, soundPool.load(context, resId, 1));
            } else {
                play(soundId);
            }
        }
    }

    private void play(int soundId) {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public boolean isPlaySoundEnabled() {
        return preferences.getBoolean(KEY_SOUND_ENABLED, true);
    }

    public void enableSound() {
        preferences.edit().putBoolean(KEY_SOUND_ENABLED, true).apply();
    }

    public void disableSound() {
        preferences.edit().putBoolean(KEY_SOUND_ENABLED, false).apply();
    }
}
