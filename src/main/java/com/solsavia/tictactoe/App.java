package com.solsavia.tictactoe;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solsavia.tictactoe.ads.AdManager;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * At startup, loads the ad-block, debug and analytics flags into static fields and records Play
 * services availability.
 */
public class App extends Application
        {

        /**
         * Checks whether Google Play services are available on the device.
         * For the known result codes the outcome is stored under "pref_play_service".
         *
         * @param preferences App defaults shared preference object.
         * @return True if the play services are available and false otherwise.
         */
        public boolean checkPlayServices( SharedPreferences preferences )
{
        boolean playServiceAvailable;
        switch( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( this ) )
        {

        case 0: // success
        playServiceAvailable = true;
        preferences.edit().putBoolean( "pref_play_service" , playServiceAvailable ).apply();
        break;

        case 1: // service missing
        case 2: // service version update required
        case 3: // service disabled
        case 9: // service invalid
        playServiceAvailable = false;
        preferences.edit().putBoolean( "pref_play_service" , playServiceAvailable ).apply();
        break;

        // Unlisted result codes also return false, but they leave "pref_play_service" as it was.
        default:
        playServiceAvailable = false;
        break;
        }

        return playServiceAvailable;
        }

        /**
         * onCreate overwrites these statics, so the initial values hold only until then.
         */
        public static boolean debugEnabled = false;

        public static boolean adBlocked = false;

        public static boolean analyticsEnabled = true;

        public final String TAG = getClass().getSimpleName();

@Override
public void onCreate()
        {
        super.onCreate();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );


        adBlocked = AdManager.isAdBlocked( this );
        debugEnabled = preferences.getBoolean( "pref_debug" , false );
        analyticsEnabled = preferences.getBoolean( "pref_analytics" , true );

        // The returned value is not used here; the call is made for the preference it writes.
        checkPlayServices( preferences );

        }
        }
