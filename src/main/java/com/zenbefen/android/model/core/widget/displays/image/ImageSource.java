/*
 * Three image origins; Image defaults to URL and parcels it by ordinal.
 */
package com.zenbefen.android.model.core.widget.displays.image;

public enum ImageSource {
    URL, ALBUM, PREDEFINED
}
