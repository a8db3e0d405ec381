/*
 * Wraps a view inflated from the forward-action layout whose root is a
 * ZenbefenListItemAutomationForwardActionLayout, so callers get that typed root through getRoot().
 * inflate builds the view and hands it to bind, which only checks it for null and casts it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemAutomationForwardActionLayout;

import app.resources5.LayoutIds;

public final class AutomationForwardActionBinding {
  private final ZenbefenListItemAutomationForwardActionLayout rootView;

  private AutomationForwardActionBinding(
      ZenbefenListItemAutomationForwardActionLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemAutomationForwardActionLayout getRoot() {
    return rootView;
  }

  public static AutomationForwardActionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply the layout parameters without attaching the
    // view; attachment is done separately below.
    View root = inflater.inflate(LayoutIds.automationForwardAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutomationForwardActionBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AutomationForwardActionBinding((ZenbefenListItemAutomationForwardActionLayout) rootView);
  }
}
