/*
 * Contract for widgets exposing an interaction analytics object that callers can read and replace.
 */
package com.zenbefen.android.model.core.widget;

import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;

public interface InteractionAnalyticsWidget {

    WidgetAnalytics.InteractionAnalytics getAnalytics();

    void setAnalytics(WidgetAnalytics.InteractionAnalytics analytics);

}
