/*
 * Static setters that each assign one dependency to a WidgetListActivity field. No setter reads or
 * checks another field, so they work in any order, and a null argument is stored as given.
 */
package cc.zenbefen.constructor.activity;

import app.callbacks.FirstTimeExperienceHost;

import weltera.factory.WidgetFragmentFactory;

import menu.WidgetMenuInterceptor;

public final class WidgetListFieldInjector {

    /**
     * Sets only firstTimeExperienceHost.
     */
    public static void injectWidgetListSetting(WidgetListActivity activity, FirstTimeExperienceHost firstTimeExperienceHost) {
        activity.firstTimeExperienceHost = firstTimeExperienceHost;
    }

    /**
     * Sets widgetEditorFactory; the menu interceptor is assigned by injectWidgetListMode.
     */
    public static void injectWidgetListHelper(WidgetListActivity activity, WidgetFragmentFactory widgetEditorFactory) {
        activity.widgetEditorFactory = widgetEditorFactory;
    }

    public static void injectWidgetListMode(WidgetListActivity activity, WidgetMenuInterceptor widgetMenuInterceptor) {
        activity.widgetMenuInterceptor = widgetMenuInterceptor;
    }

}
