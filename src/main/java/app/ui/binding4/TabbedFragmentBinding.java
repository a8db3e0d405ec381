/*
 * Binds the tabbed screen layout, which has an app bar with toolbar and tabs and a
 * FragmentContainerView for the page content, under a CoordinatorLayout root. inflate builds the
 * layout and passes the root to bind. bind checks each required child and either returns a binding
 * with every field set or throws naming the first missing view. contentLayout is the root itself
 * rather than a separate child.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.res.ids2.Ids;
import app.res.ids2.Layouts;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class TabbedFragmentBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final CoordinatorLayout contentLayout;

  public final FragmentContainerView fragmentContainer;

  public final TabLayout tabLayout;

  public final ZenbefenMaterialToolbar toolbar;

  private TabbedFragmentBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBar,
      FragmentContainerView fragmentContainer, CoordinatorLayout contentLayout,
      TabLayout tabLayout, ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static TabbedFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; addView attaches it only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(Layouts.tabbedFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabbedFragmentBinding bind(View rootView) {
    int id;
    // Before each lookup its ID is stored in id, so breaking out reports the view that failed. The
    // order is appBar, fragmentContainer, tabLayout, toolbar.
    missingId: {
      id = Ids.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No lookup is needed because this is the root cast to CoordinatorLayout; another root type
      // throws ClassCastException at this point.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = Ids.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TabbedFragmentBinding((CoordinatorLayout) rootView, appBar, fragmentContainer,
          contentLayout, tabLayout, toolbar);
    }
    // Reached only through a break. The failing ID becomes a resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
