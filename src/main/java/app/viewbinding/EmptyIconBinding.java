/*
 * Binds an already inflated layout whose root is a SwipeRefreshLayout with one required child
 * found by id; there is no inflate, so callers must supply the root themselves.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import resources.Ids;

public final class EmptyIconBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ZenbefenIconEmptyLayout emptyLayout;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * rootView and refreshLayout receive the same object from bind.
   */
  private EmptyIconBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static EmptyIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.emptyLayout;
      ZenbefenIconEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The refresh layout is the root itself rather than a child, because the child lookup above
      // never examines the root; the cast throws ClassCastException if the root has another type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new EmptyIconBinding((SwipeRefreshLayout) rootView, emptyLayout, refreshLayout);
    }
    // Only emptyLayout can be missing, so id here is always Ids.emptyLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
