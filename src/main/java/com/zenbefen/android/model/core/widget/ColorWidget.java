/*
 * Contract for widgets whose color is read and set as an int.
 */
package com.zenbefen.android.model.core.widget;

public interface ColorWidget {

    int getColor();

    void setColor(int color);
}
