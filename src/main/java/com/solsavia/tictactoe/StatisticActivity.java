/*
 * Shows the statistics list fragment under a toolbar with an up button, with a banner ad below it.
 * onCreate finds an existing StatisticsListFragment by tag or adds a new one, sets up the toolbar
 * as the action bar, and creates the banner. The banner's pause, resume and destroy are passed to
 * AdManager, and each call is skipped when no banner exists. getCoordinatorLayout exposes the root
 * layout set in onCreate. Screen starts and menu selections are reported to Analytics.
 */
package com.solsavia.tictactoe;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.solsavia.tictactoe.ads.AdManager;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;

public class StatisticActivity extends android.support.v7.app.AppCompatActivity
{
    /**
     * Used as the Analytics screen and event tag.
     */
    public final String tag = getClass().getSimpleName();
    private StatisticsListFragment statisticsListFragment;
    /**
     * Returns the field set in onCreate, so it is null before onCreate has run.
     */
    public CoordinatorLayout getCoordinatorLayout()
    {
        return coordinatorLayout;
    }

    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private com.google.android.gms.ads.AdView adView;
    /**
     * The fragment manager tag used to find the list fragment again.
     */
    private final String fragmentTag = "fragment_statistics";
    private SharedPreferences preferences;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.statistics_activity );

        preferences = PreferenceManager.getDefaultSharedPreferences( this );
        coordinatorLayout = (CoordinatorLayout) findViewById( R.id.coordinator_layout );

        //toolbar
        toolbar = (Toolbar) findViewById( R.id.tool_bar );
        setSupportActionBar( toolbar );
        // Safe to dereference because the toolbar was made the action bar on the previous line.
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );

        //fragments
        FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
        statisticsListFragment = (StatisticsListFragment) getSupportFragmentManager().findFragmentByTag( fragmentTag );
        // Only when the lookup misses is a new list fragment created and added.
        if( statisticsListFragment == null )
        {
            statisticsListFragment = StatisticsListFragment.newInstance();
            ts.add( R.id.fragment_container , statisticsListFragment , fragmentTag );
        }

        // The commit runs either way; if the fragment was reused, it does nothing.
        ts.commit();

        //Ads
        FrameLayout adContainerLayout = (FrameLayout) findViewById( R.id.ad_container );
        // Any null result is handled by the null checks in the lifecycle methods.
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
        // Reported on every start, before the superclass callback.
        Analytics.trackScreen( this , tag , 2 );
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {

        boolean result;
        // Items with no title skip this event.
        if( item.getTitle() != null )
        {
            Analytics.trackEvent( this , tag , new EventBuilder().setCategory( "User Action" )
                                                                 .setAction( "Menu" )
                                                                 .setLabel( item.getTitle().toString() ) , 2 );


        }

        switch( item.getItemId() )
        {
        // Up navigation logs "Home", closes the activity and marks the item handled by returning
        // true.
        case android.R.id.home:
            Analytics.trackEvent( this , tag , new EventBuilder().setCategory( "User Action" )
                                                                 .setAction( "Menu" )
                                                                 .setLabel( "Home" ) , 2 );


            finish();
            result = true;
            break;
        default:
            // Any other item's result comes from the superclass.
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
