/*
 * Holds typed references to an empty-state layout whose root is a SwipeRefreshLayout containing a
 * ConstraintLayout with an illustration, a title and a subtitle. inflate creates the layout
 * detached and hands its root to bind, which finds each child by id and returns the holder or
 * throws a NullPointerException naming the first id without a view. Each field is final and
 * non-null in any holder that bind returns.
 */
package app.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.theme.material.ZenbefenImageIllustrationView;

import app.menu.BarcodeFragmentFactory;
import app.menu.Layouts;

public final class EmptyStateBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ZenbefenImageIllustrationView illustration;

  /**
   * The root view itself, cast rather than looked up, kept under the layout's name so callers can
   * drive the refresh gesture.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private EmptyStateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ZenbefenImageIllustrationView illustration,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView subtitleView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.container = container;
    this.illustration = illustration;
    this.refreshLayout = refreshLayout;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; when attachToParent is true the
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(Layouts.emptyState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so a break leaves it naming the missing view; the
    // lookups run container, illustration, subtitle, title.
    int id;
    missingId: {
      id = BarcodeFragmentFactory.container;
      // findChildViewById searches below the root; a view with this id but another class fails
      // with ClassCastException, not the missing-view message.
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.illustration;
      ZenbefenImageIllustrationView illustration = (ZenbefenImageIllustrationView) ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      // The cast comes after the container and illustration lookups, so a root missing either
      // reports the id before a wrong root class would throw ClassCastException.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = BarcodeFragmentFactory.subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = BarcodeFragmentFactory.title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new EmptyStateBinding((SwipeRefreshLayout) rootView, container, illustration,
          refreshLayout, subtitleView, titleView);
    }
    // Only reached by a break; getResourceName gives the readable resource name of the missing id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
