/*
 * Shows the main menu fragment with a banner ad below it, and listens for preference changes. A
 * change to "pref_advertisement" destroys the banner and creates a new one in the same container,
 * but only if a banner exists at that moment. A result for settingsRequestCode stops the
 * preference listening. Fragment setup and the ad lifecycle follow the other activities: the
 * fragment is reused by tag, and the pause, resume and destroy calls are skipped when adView is
 * null.
 */
package com.solsavia.tictactoe;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.solsavia.tictactoe.ads.AdManager;
import com.solsavia.tictactoe.ads.Analytics;

public class MainActivity extends android.support.v7.app.AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public final String tag = getClass().getSimpleName();
    private MainMenuFragment mainFragment;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Replaced when the ad preference changes, so the lifecycle methods always act on the current
     * banner.
     */
    private com.google.android.gms.ads.AdView adView;
    private boolean initialized;
    private final String fragmentTag = "fragment_statistics";
    /**
     * It is final with a constant value, so it can be a case label; onActivityResult compares it
     * with the returned requestCode.
     */
    public final int settingsRequestCode = 10;
    private SharedPreferences preferences;

    @Override
    protected void onActivityResult( int requestCode , int resultCode , Intent data )
    {
        // Only the settings request code has an action; every code, handled or not, is then passed
        // to super.
        switch( requestCode )
        {
        case settingsRequestCode:
            // After this the activity no longer gets preference callbacks, so later ad preference
            // changes do not rebuild the banner.
            preferences.unregisterOnSharedPreferenceChangeListener( this );
            break;
        default:
            break;
        }

        super.onActivityResult( requestCode , resultCode , data );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.main_activity );

        preferences = PreferenceManager.getDefaultSharedPreferences( this );
        coordinatorLayout = (CoordinatorLayout) findViewById( R.id.coordinator_layout );

        initialized = false;

        //fragments
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        mainFragment = (MainMenuFragment) getSupportFragmentManager().findFragmentByTag( fragmentTag );
        // A fragment already held under the tag is reused; otherwise a new one is added.
        if( mainFragment == null )
        {
            mainFragment = MainMenuFragment.newInstance();
            ts.add( R.id.fragment_container , mainFragment , fragmentTag );
        }

        // Committed even when empty, because the fragment was found.
        ts.commit();

        //Ads
        FrameLayout adContainerLayout = (FrameLayout) findViewById( R.id.ad_container );
        adView = AdManager.createBannerAd( adContainerLayout , this , "ca-app-pub-0000000000000000/0000000003" );


    }

    @Override
    protected void onPause()
    {
        if( adView != null )
        {
            AdManager.pauseBannerAd( adView );
        }
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        if( adView != null )
        {
            AdManager.resumeBannerAd( adView );
        }
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        // Tracking runs before super.onStart, as in the other screens.
        Analytics.trackScreen( this , tag , 2 );
        super.onStart();
    }

    @Override
    protected void onDestroy()
    {
        if( adView != null )
        {
            AdManager.destroyBannerAd( adView );
        }
        super.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences , String key )
    {
        if( key == null ) return; // clear() reports itself with a null key
        // Any other key is ignored.
        if( key.equals( "pref_advertisement" ) )
        {
            // With no banner there is nothing to replace, so no banner is created here.
            if( adView != null )
            {
                FrameLayout adContainerLayout = (FrameLayout) findViewById( R.id.ad_container );
                // The old banner is destroyed, and the new one replaces the reference in adView and
                // uses the same ad unit id as onCreate.
                AdManager.destroyBannerAd( adView );
                adView = AdManager.createBannerAd( adContainerLayout , this , "ca-app-pub-0000000000000000/0000000003" );
            }
        }
    }


}
