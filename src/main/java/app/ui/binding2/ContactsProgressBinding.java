/*
 * Wraps the contacts progress layout: one button, app bar, toolbar, scrolling content, contacts
 * layout, illustration, spacer, one text view and a linear progress indicator. inflate builds the
 * tree from LayoutIds.contactsProgress and passes its root to bind. bind resolves each view by id
 * in a fixed order and stops at the first one missing, throwing with that id's resource name. Only
 * a fully resolved tree reaches the private constructor, and the CoordinatorLayout root serves
 * both as getRoot's result and as the coordinatorLayout field.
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

import cc.zenbefen.theme.material.ZenbefenContactsLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ContactsProgressBinding {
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

  @NonNull
  public final ZenbefenContactsLayout contactsLayout;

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
   * Arguments arrive in bind's lookup order, not field order, and the two CoordinatorLayout
   * parameters always receive the same root object.
   */
  private ContactsProgressBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBarLayout, @NonNull ZenbefenContactsLayout contactsLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull LinearProgressIndicator progressIndicator,
      @NonNull ZenbefenIconIllustrationView illustrationView, @NonNull Space spacer,
      @NonNull TextView titleText, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBarLayout = appBarLayout;
    this.contactsLayout = contactsLayout;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.progressIndicator = progressIndicator;
    this.illustrationView = illustrationView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  /**
   * Returned by getRoot; it is the same view held in the public coordinatorLayout field.
   */
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; when attachToParent is true the view is added
    // to parent afterwards, and bind sees the same root either way.
    View root = inflater.inflate(LayoutIds.contactsProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsProgressBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any missing view breaks out with its id for the error message.
    missingId: {
      // The single button is found by the shared ViewIds.primaryButton id, the same id
      // ContactsPageBinding2 and RecyclerPageBinding2 use for their first button.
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

      id = ViewIds.contactsLayout;
      ZenbefenContactsLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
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

      // The root is cast rather than looked up; a root that is not a CoordinatorLayout throws
      // ClassCastException at this point.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      // Reached only after all ten lookups succeed; the root is passed twice, once for getRoot and
      // once for the public field.
      return new ContactsProgressBinding((CoordinatorLayout) rootView, button, appBarLayout,
          contactsLayout, contentLayout, scrollView, coordinatorLayout, progressIndicator,
          illustrationView, spacer, titleText, toolbar);
    }
    // Example: if everything through the scroll view resolves but the progress indicator does not,
    // id was last set to ViewIds.progressIndicator, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
