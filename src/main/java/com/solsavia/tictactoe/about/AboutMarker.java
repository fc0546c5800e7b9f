/*
 * An empty package-private class that declares no fields or methods.
 */
package com.solsavia.tictactoe.about;

class AboutMarker {
}
