/*
 * Binds a constraint-layout root and its three text views, found by the title, text and value ids.
 * bind looks them up in that order and throws a NullPointerException naming the first id it cannot
 * find. The root is cast only once all three are present. inflate builds a detached root,
 * optionally adds it to the parent, then binds that root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ConstraintLayoutThreeTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under ViewIds.title.
   */
  @NonNull
  public final TextView firstText;

  /**
   * Holds the view found under ViewIds.text.
   */
  @NonNull
  public final TextView secondText;

  /**
   * Holds the view found under ViewIds.value.
   */
  @NonNull
  public final TextView thirdText;

  private ConstraintLayoutThreeTextBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView firstText, @NonNull final TextView secondText,
      @NonNull final TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @NonNull
  public static ConstraintLayoutThreeTextBinding bind(@NonNull final View rootView) {
    // Left at the id of the lookup that failed, so that id's name reaches the message; e.g. if
    // only the value view is missing, it ends as ViewIds.value.
    int resId;
    resId = ViewIds.title;
    final TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, resId);
    if (firstText != null) {
      resId = ViewIds.text;
      final TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, resId);
      if (secondText != null) {
        resId = ViewIds.value;
        final TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (thirdText != null) {
          // The ConstraintLayout cast happens only here, so a root of another type fails with
          // ClassCastException after all three texts are found.
          return new ConstraintLayoutThreeTextBinding((ConstraintLayout) rootView, firstText, secondText, thirdText);
        }
      }
    }
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static ConstraintLayoutThreeTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching so that parent only gives layout parameters; adding it is left to
    // attachToParent.
    final View root = inflater.inflate(LayoutIds.constraintLayoutThreeText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
