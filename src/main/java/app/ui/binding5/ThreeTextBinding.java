package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/**
 * View binding for the three text layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class ThreeTextBinding {
  private final View rootView;

  /**
   * The first text.
   */
  public final TextView title;

  /**
   * The second text.
   */
  public final TextView subtitle;

  /**
   * The third text.
   */
  public final TextView thirdText;

  private ThreeTextBinding(View rootView, TextView firstText,
      TextView secondText, TextView thirdText) {
    this.rootView = rootView;
    this.title = firstText;
    this.subtitle = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Checks the three texts in order and throws NullPointerException naming the first one missing.
   */
  public static ThreeTextBinding bind(View rootView) {
    int id;
    missingId: {
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.firstText);
      if (firstText == null) {
        id = ViewIds.firstText;
        break missingId;
      }

      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.secondText);
      if (secondText == null) {
        id = ViewIds.secondText;
        break missingId;
      }

      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.thirdText);
      if (thirdText == null) {
        id = ViewIds.thirdText;
        break missingId;
      }

      // The root is kept uncast, since it is the parent the layout was merged into.
      return new ThreeTextBinding(rootView, firstText, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent must be non-null because the layout has no root of its own to return.
   */
  public static ThreeTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches at once; there is no option to inflate without attaching.
    inflater.inflate(LayoutIds.threeText, parent);
    // Binds against parent, where the inflated text views now live.
    return bind(parent);
  }
}
