package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenFlexMultiToggleLayout;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/**
 * View binding for the flex multi toggle layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class FlexMultiToggleBinding {
  private final View rootView;

  /**
   * The flex multi toggle layout.
   */
  public final ZenbefenFlexMultiToggleLayout toggleLayout;

  private FlexMultiToggleBinding(View rootView,
      ZenbefenFlexMultiToggleLayout toggleLayout) {
    this.rootView = rootView;
    this.toggleLayout = toggleLayout;
  }

  /**
   * The toggle layout is the only required child; if absent, its resource name is reported.
   */
  public static FlexMultiToggleBinding bind(View rootView) {
    int id;
    missingId: {
      ZenbefenFlexMultiToggleLayout toggleLayout = (ZenbefenFlexMultiToggleLayout) ViewBindings.findChildViewById(rootView, ViewIds.toggleLayout);
      if (toggleLayout == null) {
        id = ViewIds.toggleLayout;
        break missingId;
      }

      // The root is stored uncast, as it is the parent the layout merged into.
      return new FlexMultiToggleBinding(rootView, toggleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Parent must be non-null since inflation adds the layout's views straight into it.
   */
  public static FlexMultiToggleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches immediately, so the toggle layout becomes a descendant of parent.
    inflater.inflate(LayoutIds.flexMultiToggle, parent);
    // Looks up the toggle layout through parent after inflation.
    return bind(parent);
  }
}
