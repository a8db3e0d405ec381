/*
 * Gives typed access to the app bar, empty-state layout and toolbar of a screen whose root is a
 * CoordinatorLayout. inflate() builds the layout detached, adds it to the parent on request, and
 * then calls bind(). bind() searches for the three children in the order app bar, empty layout,
 * toolbar. The first one it cannot find stops the search and leads to a NullPointerException that
 * carries that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import id.LayoutIds;
import id.ViewIds;

public final class EmptyStateBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenIconEmptyLayout emptyLayout;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private EmptyStateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ZenbefenIconEmptyLayout emptyLayout,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyLayout = emptyLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block keeps id at the failed lookup. For example, a missing
    // toolbar with the other two present reports ViewIds.toolbar.
    missingId: {
      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.emptyLayout;
      ZenbefenIconEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException even though
      // all three children were found.
      return new EmptyStateBinding((CoordinatorLayout) rootView, appBar, emptyLayout, toolbar);
    }
    // Turns the failed id into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.emptyState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
