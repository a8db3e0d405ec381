/*
 * Gives typed access to the root of the wait-action row layout. inflate creates the row from
 * LayoutIds.automationWaitAction, and bind casts a given view to
 * ZenbefenListItemAutomationWaitActionLayout.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemAutomationWaitActionLayout;

import app.resources5.LayoutIds;

public final class AutomationWaitActionBinding {
  private final ZenbefenListItemAutomationWaitActionLayout rootView;

  private AutomationWaitActionBinding(ZenbefenListItemAutomationWaitActionLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemAutomationWaitActionLayout getRoot() {
    return rootView;
  }

  public static AutomationWaitActionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.automationWaitAction, parent, false);
    // When attachToParent is true the row is added as the last child of parent, so parent must
    // then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AutomationWaitActionBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AutomationWaitActionBinding((ZenbefenListItemAutomationWaitActionLayout) rootView);
  }
}
