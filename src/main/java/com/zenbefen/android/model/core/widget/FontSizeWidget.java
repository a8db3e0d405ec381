/*
 * Contract for widgets whose text size is a FontSize value.
 */
package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.enums.FontSize;

public interface FontSizeWidget {

    FontSize getFontSize();

    void setFontSize(FontSize fontSize);
}
