/*
 * Binds the emptyState layout, a CoordinatorLayout root holding an app bar, toolbar, scroll view
 * and empty-state layout, to typed fields. inflate builds the hierarchy and passes it to bind,
 * which looks up the four children by id in order and throws on the first that is missing.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import res.Ids;
import res.Layouts;

public final class EmptyStateBinding2 {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  public final ZenbefenIconEmptyLayout emptyLayout;

  public final ScrollView scrollView;

  public final ZenbefenMaterialToolbar toolbar;

  private EmptyStateBinding2(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBarLayout, ZenbefenIconEmptyLayout emptyLayout,
      ScrollView scrollView, ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyLayout = emptyLayout;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static EmptyStateBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the root is attached only by the addView below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(Layouts.emptyState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyStateBinding2 bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming the missing view; only a full set of
    // views reaches the constructor.
    missingId: {
      id = Ids.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.emptyLayout;
      ZenbefenIconEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The scroll view is found under the emptyScrollView id, not an id named scrollView.
      id = Ids.emptyScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new EmptyStateBinding2((CoordinatorLayout) rootView, appBarLayout, emptyLayout,
          scrollView, toolbar);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
