/*
 * Holds the root of the notification-action row layout, typed as
 * ZenbefenListItemAutomationNotificationActionLayout. inflate creates that view and bind wraps it,
 * and every instance is built by bind.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemAutomationNotificationActionLayout;

import app.resources5.LayoutIds;

public final class AutomationNotificationActionBinding {
  private final ZenbefenListItemAutomationNotificationActionLayout rootView;

  private AutomationNotificationActionBinding(
      ZenbefenListItemAutomationNotificationActionLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemAutomationNotificationActionLayout getRoot() {
    return rootView;
  }

  public static AutomationNotificationActionBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.automationNotificationAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutomationNotificationActionBinding bind(View rootView) {
    // A null view fails here with a named exception, so no binding is created whose getRoot
    // returns null. A non-null view of another type fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AutomationNotificationActionBinding(
        (ZenbefenListItemAutomationNotificationActionLayout) rootView);
  }
}
