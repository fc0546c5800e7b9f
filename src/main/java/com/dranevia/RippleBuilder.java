/*
 * Collects ripple settings through chained setters, then build() makes a new RippleLayout, copies
 * every stored setting into it, and puts it where the given view was in its parent, with the view
 * inside filling it. Diameter and rounded corners are held in dp and turned into pixels only in
 * build(), using the resources of the view's context. Setters may be called in any order before
 * build(), and each build() call makes a fresh layout from the current values.
 */
package com.dranevia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class RippleBuilder
{

    /**
     * Taken from the wrapped view in the constructor, so the new layout and the dp conversions
     * share that view's context.
     */
    private final Context context;
    private final View view;

    private int rippleColor = Color.BLACK;
    private boolean rippleOverlay = false;
    private boolean rippleHover = true;
    private float rippleDiameter = 35f;
    private int rippleDuration = 350;
    // Kept scaled to 0–255, as setDefaultRippleAlpha stores it.
    private float defaultRippleAlpha = 0.2f * 255;
    private boolean rippleDelayClick = true;
    private int rippleFadeDuration = 75;
    private boolean ripplePersistent = false;
    private int rippleBackground = Color.TRANSPARENT;
    private boolean rippleInAdapter = false;
    private float rippleRoundedCorners = 0.0f;

    /**
     * The context comes straight from the view, so a null view fails here rather than in build().
     */
    public RippleBuilder( View view )
    {
        this.view = view;
        context = view.getContext();
    }

    public RippleLayout build()
    {
        RippleLayout rippleLayout = new RippleLayout( context );
        rippleLayout.setRippleColor( rippleColor );
        // The field holds a value from 0 to 255, and the cast drops the fraction.
        rippleLayout.setDefaultRippleAlpha( (int) defaultRippleAlpha );
        rippleLayout.setRippleDelayClick( rippleDelayClick );
        // The dp value is converted with the view's resources, then the cast drops any fractional
        // pixel.
        rippleLayout.setRippleDiameter( (int) RippleLayout.dpToPx( context.getResources(), rippleDiameter ) );
        rippleLayout.setRippleDuration( rippleDuration );
        rippleLayout.setRippleFadeDuration( rippleFadeDuration );
        rippleLayout.setRippleHover( rippleHover );
        rippleLayout.setRipplePersistent( ripplePersistent );
        rippleLayout.setRippleOverlay( rippleOverlay );
        rippleLayout.setRippleBackground( rippleBackground );
        rippleLayout.setRippleInAdapter( rippleInAdapter );
        rippleLayout.setRippleRoundedCorners( (int) RippleLayout.dpToPx( context.getResources(), rippleRoundedCorners ) );


        // Params and parent are read before the view is detached, so the wrapper can take over
        // both.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = 0;
        // The check runs before anything is removed, so on failure the view tree is left as it
        // was; the configured layout is just dropped.
        if( parent != null && parent instanceof RippleLayout )
        {
            throw new IllegalStateException( "MaterialRippleLayout could not be created: parent of the view already is a MaterialRippleLayout" );
        }
        if( parent != null )
        {
            // If the view is the third child, index is 2, and the wrapper is later inserted at 2,
            // so the sibling order stays the same.
            index = parent.indexOfChild( view );
            parent.removeView( view );
        }
        // The view always fills the wrapper, whatever params it had before.
        rippleLayout.addView( view, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
        // A view with no parent ends up only inside the returned layout, which the caller must
        // attach; the wrapper still takes over the view's params.
        if( parent != null )
        {
            parent.addView( rippleLayout, index, layoutParams );
        }
        else if( layoutParams != null )
        {
            rippleLayout.setLayoutParams( layoutParams );
        }
        return rippleLayout;
    }

    /**
     * Takes a fraction and scales it to 0–255; 0.5 is stored as 127.5, and build() casts that to
     * 127.
     */
    public RippleBuilder setDefaultRippleAlpha( float defaultRippleAlpha )
    {
        this.defaultRippleAlpha = defaultRippleAlpha * 255;
        return this;
    }

    public RippleBuilder setRippleColor( int rippleColor )
    {
        // Each setter only stores its value and returns this, so calls chain until build().
        this.rippleColor = rippleColor;
        return this;
    }

    public RippleBuilder setRippleOverlay( boolean rippleOverlay )
    {
        this.rippleOverlay = rippleOverlay;
        return this;
    }

    public RippleBuilder setRippleDuration( int rippleDuration )
    {
        this.rippleDuration = rippleDuration;
        return this;
    }

    public RippleBuilder setRippleHover( boolean rippleHover )
    {
        this.rippleHover = rippleHover;
        return this;
    }

    public RippleBuilder setRippleFadeDuration( int rippleFadeDuration )
    {
        this.rippleFadeDuration = rippleFadeDuration;
        return this;
    }

    public RippleBuilder setRippleDelayClick( boolean rippleDelayClick )
    {
        this.rippleDelayClick = rippleDelayClick;
        return this;
    }

}
