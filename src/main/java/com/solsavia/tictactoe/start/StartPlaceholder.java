/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsavia.tictactoe.start;

class StartPlaceholder {
}
