/*
 * Empty package-private class with no fields or methods.
 */
package com.solsavia.tictactoe.about;

class AboutPlaceholder2 {

}
