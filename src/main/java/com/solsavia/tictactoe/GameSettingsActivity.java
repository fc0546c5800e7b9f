/*
 * Shows the game settings fragment with a banner ad below it, and has no toolbar of its own.
 * onCreate adds a GameSettingsFragment only when none is already held under fragmentTag, so a
 * fragment the fragment manager restored is kept. The banner's pause, resume and destroy follow
 * the activity's lifecycle through AdManager, and each call is skipped when adView is null. Screen
 * starts and menu selections are reported to Analytics.
 */
package com.solsavia.tictactoe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.solsavia.tictactoe.ads.AdManager;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

public class GameSettingsActivity extends android.support.v7.app.AppCompatActivity
{
    /**
     * The class name, used as the screen and event tag in every Analytics call here.
     */
    public final String tag = getClass().getSimpleName();
    private GameSettingsFragment gameSettingsFragment;
    private CoordinatorLayout coordinatorLayout;
    private com.google.android.gms.ads.AdView adView;
    /**
     * The tag under which the settings fragment is stored and looked up.
     */
    private final String fragmentTag = "fragment_statistics";

    private SharedPreferences preferences;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.game_settings_activity );

        preferences = PreferenceManager.getDefaultSharedPreferences( this );
        coordinatorLayout = (CoordinatorLayout) findViewById( R.id.coordinator_layout );


        //fragments
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        gameSettingsFragment = (GameSettingsFragment) getSupportFragmentManager().findFragmentByTag( fragmentTag );
        // The fragment is created only on a miss, so a restored instance is not added twice.
        if( gameSettingsFragment == null )
        {
            gameSettingsFragment = GameSettingsFragment.newInstance();
            ts.add( R.id.fragment_container , gameSettingsFragment , fragmentTag );
        }

        // Committed even when it holds nothing, because the fragment was found.
        ts.commit();

        //Ads
        FrameLayout adContainerLayout = (FrameLayout) findViewById( R.id.ad_container );
        // May hold null; each lifecycle callback checks it before use.
        adView = AdManager.createBannerAd( adContainerLayout , this , "ca-app-pub-0000000000000000/0000000002" );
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
    protected void onDestroy()
    {
        if( adView != null )
        {
            AdManager.destroyBannerAd( adView );
        }
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        // The screen is reported each time the activity starts, before the superclass runs.
        Analytics.trackScreen( this , tag , 2 );
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {

        boolean result;
        // The generic menu event is sent only for items that have a title.
        if( item.getTitle() != null )
        {
            Analytics.trackEvent( this , tag , new EventBuilder().setCategory( "User Action" )
                                                                 .setAction( "Menu" )
                                                                 .setLabel( item.getTitle().toString() ) , 2 );


        }

        switch( item.getItemId() )
        {
        // The home item sends an extra "Home" event, finishes the activity and returns true.
        case android.R.id.home:
            Analytics.trackEvent( this , tag , new EventBuilder().setCategory( "User Action" )
                                                                 .setAction( "Menu" )
                                                                 .setLabel( "Home" ) , 2 );


            finish();
            result = true;
            break;
        default:
            // Other item ids are left to the superclass.
            result = super.onOptionsItemSelected( item );
            break;
        }
        return result;
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


}
