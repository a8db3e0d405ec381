/*
 * Stores the supplied WidgetFragmentFactory in the edit activity's widgetEditorFactory field
 * without any null check.
 */
package cc.zenbefen.constructor.activity;

import weltera.factory.WidgetFragmentFactory;

public final class WidgetEditFieldInjector {

    public static void injectWidgetEditSetting(WidgetEditActivity activity, WidgetFragmentFactory widgetEditorFactory) {
        activity.widgetEditorFactory = widgetEditorFactory;
    }

}
