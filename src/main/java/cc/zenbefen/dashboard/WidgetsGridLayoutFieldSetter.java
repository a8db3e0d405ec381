package cc.zenbefen.dashboard;

import app.util.FontScaleProvider;

/**
 * Sets the injected fields of a {@link WidgetsGridLayout} from the component that injects it.
 */
public final class WidgetsGridLayoutFieldSetter {

    private WidgetsGridLayoutFieldSetter() {
    }

    public static void injectFontSizer(WidgetsGridLayout instance, FontScaleProvider fontSizer) {
        instance.fontSizer = fontSizer;
    }
}
