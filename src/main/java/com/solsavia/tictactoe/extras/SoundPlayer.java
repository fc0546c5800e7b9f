package com.solsavia.tictactoe.extras;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.solsavia.tictactoe.ads.Analytics;

/**
 * Plays one sound at a time through a single shared MediaPlayer. Starting a sound stops and
 * releases the one before it.
 */
public class SoundPlayer {

    private final static String tag = SoundPlayer.class.getSimpleName();

    private static MediaPlayer mp = null;

    /**
     * Stop and release the current sound, if any.
     */
    public static void stop(Context context) {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    /**
     * Play the requested sound.
     *
     * @param resId the resource ID of the sound to play
     */
    public static void play(Context context, int resId) {
        // Sound stays off unless pref_sound has been set to true.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_sound", false)) {
            try {
                // The previous player is released first, so at most one is held at any time.
                stop(context);
                // MediaPlayer.create returns null on failure. The exception that follows is
                // reported by the catch below.
                mp = MediaPlayer.create(context, resId);
                mp.setLooping(false);
                mp.start();
            } catch (Exception e) {
                Analytics.trackException(context, tag, e, 2);
            }
        }
    }
}
