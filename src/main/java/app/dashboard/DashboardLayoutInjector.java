/*
 * A single static setter stores the given WidgetFactory into the widgetFactory field of a
 * DashboardLayoutTarget, whatever its layout type T.
 */
package app.dashboard;

import app.widget.adapter.WidgetFactory;

import cc.zenbefen.dashboard.AbstractDashboardLayout;

public final class DashboardLayoutInjector<T extends AbstractDashboardLayout> {

  public static <T extends AbstractDashboardLayout> void injectWidgetLayout(
      DashboardLayoutTarget<T> instance, WidgetFactory widgetLayout) {
    instance.widgetFactory = widgetLayout;
  }
}
