/*
 * Wraps a list page: one button, app bar, toolbar, scrolling content, RecyclerView, illustration,
 * spacer, one text view and a linear progress indicator. inflate builds the tree from
 * LayoutIds.recyclerPage and passes its root to bind. bind resolves the views by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. Only a fully
 * resolved tree reaches the private constructor. The CoordinatorLayout root is both getRoot's
 * result and the coordinatorLayout field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding2 {
  @NonNull
  public final Button button;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ZenbefenIconIllustrationView illustrationView;

  /**
   * Among the bindings shown, only this one holds a RecyclerView; bind resolves it by
   * ViewIds.recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * Parameters follow bind's lookup order, with the RecyclerView and progress indicator placed
   * after the coordinator; both CoordinatorLayout arguments receive the same root.
   */
  private RecyclerPageBinding2(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull ZenbefenIconIllustrationView illustrationView, @NonNull Space spacer,
      @NonNull TextView titleText, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.progressIndicator = progressIndicator;
    this.illustrationView = illustrationView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  /**
   * Same view as coordinatorLayout, returned by getRoot.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; it gains the view below when attachToParent
    // is true, and bind runs on the root in both cases.
    View root = inflater.inflate(LayoutIds.recyclerPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding2 bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it holds the id that failed.
    int id;
    // Any missing view breaks out with its id for the error message.
    missingId: {
      id = ViewIds.primaryButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast here, between the scroll view and RecyclerView lookups, so a
      // non-CoordinatorLayout root fails with ClassCastException before the list is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.recyclerView;
      // The generic lookup casts to RecyclerView; a view with this id of another class throws
      // ClassCastException rather than reaching the null check.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.illustration;
      ZenbefenIconIllustrationView illustrationView = ViewBindings.findChildViewById(rootView, id);
      if (illustrationView == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the same root is passed as rootView and as
      // coordinatorLayout.
      return new RecyclerPageBinding2((CoordinatorLayout) rootView, button, appBarLayout,
          contentLayout, scrollView, coordinatorLayout, recyclerView, progressIndicator,
          illustrationView, spacer, titleText, toolbar);
    }
    // Example: if everything through the scroll view resolves but the RecyclerView does not, id is
    // ViewIds.recyclerView and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
