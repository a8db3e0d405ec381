package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;

/**
 * Widgets that keep button or switch usage analytics expose them through this pair.
 */
public interface ButtonOrSwitchAnalyticsWidget {

    WidgetAnalytics.ButtonOrSwitchAnalytics getAnalytics();

    void setAnalytics(WidgetAnalytics.ButtonOrSwitchAnalytics analytics);

}
