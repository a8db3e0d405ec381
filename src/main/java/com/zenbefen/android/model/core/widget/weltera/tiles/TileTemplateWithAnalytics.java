/*
 * A contract for tile templates that store and return a button-or-switch analytics object.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;

public interface TileTemplateWithAnalytics {

    void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics);

    WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics();
}
