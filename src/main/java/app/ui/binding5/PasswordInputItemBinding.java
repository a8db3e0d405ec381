package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemPasswordInputLayout;
import app.resources5.LayoutIds;

/**
 * View binding for the password input item layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class PasswordInputItemBinding {
  private final ZenbefenListItemPasswordInputLayout rootView;

  private PasswordInputItemBinding(ZenbefenListItemPasswordInputLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemPasswordInputLayout getRoot() {
    return rootView;
  }

  /**
   * A null root throws NullPointerException naming rootView before any cast.
   */
  public static PasswordInputItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than ZenbefenListItemPasswordInputLayout fails this cast.
    return new PasswordInputItemBinding((ZenbefenListItemPasswordInputLayout) rootView);
  }

  public static PasswordInputItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; addView below runs only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.passwordInputItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
