/*
 * Gives read and write access to a widget's value-formatting string.
 */
package com.zenbefen.android.model.core.widget;

public interface ValueFormattingWidget {

    String getValueFormatting();

    void setValueFormatting(String valueFormat);

}
