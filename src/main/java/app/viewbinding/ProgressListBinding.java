/*
 * Binds a CoordinatorLayout-rooted layout holding a view stub, a list, a Material circular
 * progress indicator and a refresh layout. inflate builds the tree from Layouts.progressList and
 * then calls bind. bind resolves the four children by id, in order, and throws naming the first id
 * it cannot find.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import resources.Ids;
import resources.Layouts;

public final class ProgressListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Reached only from bind once every view has been found, so the fields marked NonNull hold real
   * views.
   */
  private ProgressListBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewStub stub,
      @NonNull RecyclerView recyclerView, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.stub = stub;
    this.recyclerView = recyclerView;
    this.progressIndicator = progressIndicator;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while attach stays false; with attachToParent true the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(Layouts.progressList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break and is available for the
    // error message.
    int id;
    missingId: {
      id = Ids.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.progressIndicator;
      // The indicator type comes from the Material components library rather than from the
      // project's own theme widgets.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = Ids.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass; a root of another type throws
      // ClassCastException.
      return new ProgressListBinding((CoordinatorLayout) rootView, stub, recyclerView,
          progressIndicator, refreshLayout);
    }
    // The exception names the first missing id; views after it were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
