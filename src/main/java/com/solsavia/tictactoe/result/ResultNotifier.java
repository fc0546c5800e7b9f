/*
 * Keeps win, loss and tie counts for three difficulty levels as ints in a private
 * SharedPreferences file. Readers return the stored count, or 0 when the key is absent, which
 * includes right after the file is cleared. The record methods take a difficulty of 1, 2 or 3 for
 * easy, medium and hard, read the current count through the matching getter, add one and commit
 * it.
 */
package com.solsavia.tictactoe.result;

import android.content.Context;
import android.content.SharedPreferences;

public class ResultNotifier {
    /**
     * Every read and write in this class goes through this one file, and ResetConfirmListener
     * clears it to reset the statistics.
     */
    public static SharedPreferences getPreferences(Context c) {
        return c.getSharedPreferences("StatisticsDatabase", Context.MODE_PRIVATE);
    }

    public static int getEasyWins(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        // The key holds the running count; 0 is returned if nothing has been recorded yet.
        int e = defaultSettings.getInt("easygames_won",0);

        return e;
    }

    public static int getMediumWins(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("mediumgames_won",0);

        return e;
    }

    public static int getHardWins(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("hardgames_won",0);

        return e;
    }

    /**
     * Losses per level use the lost keys and are read the same way as wins.
     */
    public static int getEasyLosses(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("easygames_lost",0);

        return e;
    }

    public static int getMediumLosses(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("mediumgames_lost",0);

        return e;
    }

    public static int getHardLosses(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("hardgames_lost",0);

        return e;
    }

    public static int getEasyTies(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("easygames_tied",0);

        return e;
    }

    public static int getMediumTies(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("mediumgames_tied",0);

        return e;
    }

    public static int getHardTies(Context context) {
        SharedPreferences defaultSettings = getPreferences(context);
        int e = defaultSettings.getInt("hardgames_tied",0);

        return e;
    }

    /**
     * Returns whether the commit succeeded. A dif other than 1, 2 or 3 matches no case, writes
     * nothing and returns false.
     */
    public static boolean recordWin(Context context, int dif) {
        boolean result = false;
        switch (dif) {
            case 1:
                SharedPreferences easySettings = getPreferences(context);

                // Example: with 4 easy wins stored, this writes 5 under the same key and returns
                // commit's result.
                int previousEasyValue = ResultNotifier.getEasyWins(context);
                // commit() writes synchronously, so the new count is stored before the method
                // returns. The increment uses int arithmetic and would wrap to a negative value at
                // Integer.MAX_VALUE.
                result = easySettings.edit().putInt("easygames_won", previousEasyValue + 1).commit();
                break;

            case 2:
                SharedPreferences mediumSettings = getPreferences(context);

                int previousMediumValue = ResultNotifier.getMediumWins(context);
                result = mediumSettings.edit().putInt("mediumgames_won", previousMediumValue + 1).commit();
                break;

            case 3:
                SharedPreferences hardSettings = getPreferences(context);

                int previousHardValue = ResultNotifier.getHardWins(context);
                result = hardSettings.edit().putInt("hardgames_won", previousHardValue + 1).commit();
                break;
        }
        return result;
    }


    /**
     * Same pattern as recordWin, but for the lost keys; an unknown dif returns false with nothing
     * stored.
     */
    public static boolean recordLoss(Context context, int dif) {
        boolean result = false;
        switch (dif) {
            case 1:
                SharedPreferences easySettings = getPreferences(context);

                int previousEasyValue = ResultNotifier.getEasyLosses(context);
                result = easySettings.edit().putInt("easygames_lost", previousEasyValue + 1).commit();

                break;

            case 2:
                SharedPreferences mediumSettings = getPreferences(context);

                int previousMediumValue = ResultNotifier.getMediumLosses(context);
                result = mediumSettings.edit().putInt("mediumgames_lost", previousMediumValue + 1).commit();
                break;

            case 3:
                SharedPreferences hardSettings = getPreferences(context);

                int previousHardValue = ResultNotifier.getHardLosses(context);
                result = hardSettings.edit().putInt("hardgames_lost", previousHardValue + 1).commit();
                break;
        }
        return result;
    }

    /**
     * Same pattern for ties; for example, dif 3 with 2 hard ties stored writes 3 under
     * hardgames_tied.
     */
    public static boolean recordTie(Context context, int dif) {
        boolean result = false;
        switch (dif) {
            case 1:
                SharedPreferences easySettings = getPreferences(context);

                int previousEasyValue = ResultNotifier.getEasyTies(context);
                result = easySettings.edit().putInt("easygames_tied", previousEasyValue + 1).commit();
                break;

            case 2:
                SharedPreferences mediumSettings = getPreferences(context);

                int previousMediumValue = ResultNotifier.getMediumTies(context);
                result = mediumSettings.edit().putInt("mediumgames_tied", previousMediumValue + 1).commit();
                break;

            case 3:
                SharedPreferences hardSettings = getPreferences(context);

                int previousHardValue = ResultNotifier.getHardTies(context);
                result = hardSettings.edit().putInt("hardgames_tied", previousHardValue + 1).commit();
                break;
        }
        return result;
    }
}
