/*
 * Holds one int constant, assigned once in a static initializer and passed by App.initEmojiCompat
 * to its FontRequest.
 */
package com.zenbefen.android;

public final class LayoutIds {

    public final static int layoutMain;

    static {
        layoutMain = 2130903045;
    }

}
