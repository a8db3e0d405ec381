/*
 * Binds the EmptyStateRefresh layout, whose root is a SwipeRefreshLayout holding an empty-state
 * view. bind looks up only the emptyLayout child by id. The swipeRefresh field is the root itself,
 * so getRoot() and swipeRefresh return the same object. A missing emptyLayout ends in a
 * NullPointerException naming its resource.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import app.theme2.ContainerIds;
import app.theme2.LayoutResources;
import androidx.viewbinding.ViewBindings;

public final class EmptyStateRefreshBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ZenbefenIconEmptyLayout emptyLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private EmptyStateRefreshBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ZenbefenIconEmptyLayout emptyLayout, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the attach step below needs a non-null parent.
    View root = inflater.inflate(LayoutResources.EmptyStateRefresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ContainerIds.emptyLayout;
      ZenbefenIconEmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The refresh layout is the root, so it is cast rather than found by id. A root of another
      // type throws ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new EmptyStateRefreshBinding((SwipeRefreshLayout) rootView, emptyLayout, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
