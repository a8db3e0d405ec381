/*
 * Static setters that write dependencies straight into the fields of a ButtonWidgetSettings
 * instance, with no checks, so null is stored as is and the last call wins.
 */
package app.ui.base;

import com.zenbefen.android.model.additional.ButtonWidgetFeatureLimit;
import com.zenbefen.android.model.core.widget.controllers.AbstractButton;

import app.graph.cache.ConstructorSettings;

public final class ButtonWidgetBinder<T extends AbstractButton> {

    /**
     * Overwrites buttonWidgetFeatureLimit on the given settings; a null settings argument makes
     * the assignment throw NullPointerException.
     */
    public static <T extends AbstractButton> void setFeatureLimit(
            ButtonWidgetSettings<T> buttonWidgetSettings,
            ButtonWidgetFeatureLimit buttonWidgetFeatureLimit) {
        buttonWidgetSettings.buttonWidgetFeatureLimit = buttonWidgetFeatureLimit;
    }

    /**
     * The ConstructorSettings goes into the constructorSettings field.
     */
    public static <T extends AbstractButton> void setFeatureSource(
            ButtonWidgetSettings<T> buttonWidgetSettings, ConstructorSettings holderState) {
        buttonWidgetSettings.constructorSettings = holderState;
    }
}
