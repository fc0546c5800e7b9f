/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.solsavia.tictactoe.settings;

class SettingsStub {
}
