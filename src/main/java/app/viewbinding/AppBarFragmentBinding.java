/*
 * Holds typed references to the child views of one layout whose root is a CoordinatorLayout, so
 * callers reach them without their own id lookups. inflate builds the tree from
 * Layouts.appBarFragment and passes its root to bind. bind looks up eight required children by id
 * in a fixed order. It returns a binding only when all eight are found, and otherwise throws an
 * exception that names the first id it could not find.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import resources.Ids;
import resources.Layouts;

public final class AppBarFragmentBinding {
  /**
   * Same object that was passed to bind, reachable only through getRoot; the cast in bind means it
   * is always a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ZenbefenCircularProgressLayout progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Private, so every instance comes from bind, which only calls this after each lookup returned a
   * non-null view.
   */
  private AppBarFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ViewStub stub,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ZenbefenCircularProgressLayout progress, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.stub = stub;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.fragmentContainer = fragmentContainer;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent lets it supply the root's layout params, while passing false
    // leaves attachment to the check below; attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(Layouts.appBarFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // May throw if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  @NonNull
  public static AppBarFragmentBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when a lookup yields null and the labeled block is left,
    // id still holds the missing view's id; e.g. with appBar and stub found but scrollView absent,
    // the message is built from Ids.scrollView.
    int id;
    missingId: {
      id = Ids.appBar;
      // findChildViewById searches the root's children rather than the root itself and returns
      // null, not an exception, when nothing matches.
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = Ids.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = Ids.progress;
      ZenbefenCircularProgressLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = Ids.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is some other view type.
      return new AppBarFragmentBinding((CoordinatorLayout) rootView, appBar, stub, scrollView,
          recyclerView, fragmentContainer, progress, refreshLayout, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception names
    // the view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
