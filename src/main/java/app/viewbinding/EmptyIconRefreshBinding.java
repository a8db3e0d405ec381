/*
 * Wraps an already inflated SwipeRefreshLayout root and its single required child found by id,
 * with no inflate method. bind reports a missing child by name and exposes the root both through
 * getRoot and as refreshLayout.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import resources.Ids;

public final class EmptyIconRefreshBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ZenbefenIconEmptyLayout emptyLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Both SwipeRefreshLayout parameters are the same view when called from bind.
   */
  private EmptyIconRefreshBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ZenbefenIconEmptyLayout emptyLayout, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyIconRefreshBinding bind(@NonNull View rootView) {
    int id;
    // If emptyLayout is absent the block is left before any cast, so a missing child is reported
    // even when the root type is also wrong.
    missingId: {
      id = Ids.emptyLayout;
      ZenbefenIconEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // Uses the root as the refresh layout because findChildViewById searches only below the
      // root.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new EmptyIconRefreshBinding((SwipeRefreshLayout) rootView, emptyLayout, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
