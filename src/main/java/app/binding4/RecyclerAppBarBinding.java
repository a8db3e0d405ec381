/*
 * Binds a coordinator-layout screen with a recycler list, a toolbar and an app bar, and exposes
 * the root a second time as content. inflate supplies the tree to bind. bind finds the list,
 * reuses the root as content, then finds the toolbar and app bar. Each lookup uses an id whose
 * name differs from its field. The first missing view ends in a NullPointerException carrying its
 * resource name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerAppBarBinding {
  private final CoordinatorLayout rootView;

  /**
   * Looked up under ViewIds.list.
   */
  public final RecyclerView recycler;

  /**
   * bind sets this to the same object as rootView, so content and getRoot() return one view.
   */
  public final CoordinatorLayout content;

  public final ZenbefenMaterialToolbar toolbar;

  public final ZenbefenMaterialAppBarLayout appBar;

  private RecyclerAppBarBinding(CoordinatorLayout rootView,
      RecyclerView recycler, CoordinatorLayout content,
      ZenbefenMaterialToolbar toolbar, ZenbefenMaterialAppBarLayout appBar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.content = content;
    this.toolbar = toolbar;
    this.appBar = appBar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static RecyclerAppBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. addView runs only when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.recyclerAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerAppBarBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.list;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      CoordinatorLayout content = (CoordinatorLayout) rootView;

      // By now the root has already been cast for content. A root that is not a CoordinatorLayout
      // therefore fails with ClassCastException after the list is found and before the toolbar or
      // app bar is checked.
      id = ViewIds.header;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar is found under ViewIds.topBar, and the toolbar above under ViewIds.header.
      id = ViewIds.topBar;
      ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This cast repeats the one made for content on the same object, so it cannot fail at this
      // point.
      return new RecyclerAppBarBinding((CoordinatorLayout) rootView, recycler, content, toolbar,
          appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
