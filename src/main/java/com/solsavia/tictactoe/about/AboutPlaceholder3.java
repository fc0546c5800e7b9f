/*
 * Empty package-private class with no members and no behaviour.
 */
package com.solsavia.tictactoe.about;

class AboutPlaceholder3 {
}
