/*
 * Holds two int constants, primaryString and secondaryString, assigned once in a static
 * initializer and fixed afterwards.
 */
package com.zenbefen.android;

public final class StringIds {

    public final static int primaryString;
    public final static int secondaryString;

    static {
        primaryString = 2131886083;
        secondaryString = 2131886084;
    }
}
