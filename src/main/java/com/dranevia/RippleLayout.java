/*
 * Wraps views in material-ripple's MaterialRippleLayout, which holds all ripple behaviour, and
 * adds a static dp to pixel conversion.
 */
package com.dranevia;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.balysv.materialripple.MaterialRippleLayout;

/**
 * The ripple wrapper that RippleBuilder builds: material-ripple's layout, with the dp to pixel
 * conversion that the builder calls.
 */
public class RippleLayout extends MaterialRippleLayout
{

    public RippleLayout( Context context )
    {
        super( context );
    }

    public static float dpToPx( Resources resources, float dp )
    {
        // Multiplies dp by the display density, so 4 dp at density 2.0 gives 8.0 px, returned as
        // an unrounded float.
        return TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics() );
    }
}
