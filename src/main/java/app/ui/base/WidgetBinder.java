/*
 * Static setter that places a FontScaleProvider into an AutoSizeTextWidget's factorHelperFactory
 * field, stored as is with no null check.
 */
package app.ui.base;

import com.zenbefen.android.model.core.widget.Widget;

import app.util.FontScaleProvider;

public final class WidgetBinder<T extends Widget> {

    public static <T extends Widget> void setSource(
            AutoSizeTextWidget<T> autoSizeTextWidget, FontScaleProvider fontScaleProvider) {
        autoSizeTextWidget.factorHelperFactory = fontScaleProvider;
    }
}
