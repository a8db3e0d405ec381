/*
 * Inflates or binds the icon-screen layout and collects its toolbar, app bar, illustration, title,
 * button and scrolling container into one holder. Its structure matches the icon-illustration
 * binding, except that the button is found under LayoutIds.iconScreenButton and the layout comes
 * from Layouts.iconScreen. bind checks the children in a fixed order and reports the first absent
 * one by its resource name; getRoot and coordinator expose the CoordinatorLayout root.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

public final class IconScreenBinding {
  /**
   * Held privately; the public coordinator field points to this same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenIconIllustrationView illustration;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView title;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Only bind calls this, and only once every lookup has returned a view.
   */
  private IconScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ZenbefenIconIllustrationView illustration, @NonNull ConstraintLayout container,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView title, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBar = appBar;
    this.illustration = illustration;
    this.container = container;
    this.scrollView = scrollView;
    this.coordinator = coordinator;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws.
   * Inflating with attach false keeps the root as the value passed to bind.
   */
  @NonNull
  public static IconScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.iconScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing id rather than returning a partial binding.
   */
  @NonNull
  public static IconScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are absent; the button,
      // checked first here, wins.
      id = LayoutIds.iconScreenButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = LayoutIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = LayoutIds.illustration;
      ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = LayoutIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = LayoutIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it never takes the missing-id path; a wrong root
      // type fails with ClassCastException instead.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = LayoutIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new IconScreenBinding((CoordinatorLayout) rootView, button, appBar, illustration,
          container, scrollView, coordinator, title, toolbar);
    }
    // getResourceName converts the stored int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
