/*
 * Typed view holder for the scroll_form layout. inflate inflates the layout, attaches it if asked,
 * and hands the root to bind. bind looks up nine children by id in a fixed order: button, app bar,
 * input layout, content, scroll, recycler, text, space, toolbar. It returns a binding holding
 * direct references to all of them, or reports the first one that is missing.
 */
package binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

public final class ScrollFormBinding {
  private final CoordinatorLayout rootView;

  public final Button button;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  public final ZenbefenTextInputLayout textInputLayout;

  public final ConstraintLayout constraintLayout;

  public final NestedScrollView scrollView;

  /**
   * This is the same object as the root view, exposed as a separately named field.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView recyclerView;

  public final TextView textView;

  public final Space space;

  public final ZenbefenMaterialToolbar toolbar;

  private ScrollFormBinding(CoordinatorLayout rootView, Button button,
      ZenbefenMaterialAppBarLayout appBarLayout,
      ZenbefenTextInputLayout textInputLayout,
      ConstraintLayout constraintLayout, NestedScrollView scrollView,
      CoordinatorLayout coordinatorLayout, RecyclerView recyclerView,
      TextView textView, Space space, ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBarLayout = appBarLayout;
    this.textInputLayout = textInputLayout;
    this.constraintLayout = constraintLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.space = space;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ScrollFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so inflate returns the layout's own root; it
    // is added to the parent by hand below when requested.
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollFormBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first view that was not found.
    missingId: {
      id = R.id.button;
      // A child that exists but has a different view type fails this cast with ClassCastException
      // rather than taking the missing-id path.
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.app_bar;
      ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ZenbefenTextInputLayout textInputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.content;
      // R.id.content names the ConstraintLayout, which is exposed as constraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast here, after five lookups. A non-Coordinator root therefore throws
      // ClassCastException only if the first five views were found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight child lookups have succeeded.
      return new ScrollFormBinding((CoordinatorLayout) rootView, button, appBarLayout, textInputLayout,
          constraintLayout, scrollView, coordinatorLayout, recyclerView, textView, space, toolbar);
    }
    // The missing id is turned into its resource name so the exception points at the view absent
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
