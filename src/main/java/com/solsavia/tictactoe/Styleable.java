/*
 * Gives custom views one place to reach R's fill_view attribute array.
 */
package com.solsavia.tictactoe;

/**
 * The styleable attribute sets that custom views read, as aapt declares them in R.
 */
public final class Styleable {

    public static final int[] fill_view = R.styleable.fill_view;
}
