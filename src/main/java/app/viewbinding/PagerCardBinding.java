/*
 * Binds a ConstraintLayout-rooted card holding a title, a button, a ViewPager2, a Barrier and a
 * Group. inflate builds it from Layouts.pagerCard and passes the root to bind. bind fetches the
 * five children by id in order and either returns them together or throws naming the first absent
 * id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import resources.Ids;
import resources.Layouts;

public final class PagerCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helper views, so they carry ids and are looked up like
   * any other child.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Group group;

  @NonNull
  public final ZenbefenMaterialButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Private; bind is the only caller and passes non-null views for every parameter.
   */
  private PagerCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Group group, @NonNull ZenbefenMaterialButton button, @NonNull TextView titleText,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.group = group;
    this.button = button;
    this.titleText = titleText;
    this.pager = pager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the result is the inflated root itself, which bind needs;
    // attachment, if requested, happens separately via addView.
    View root = inflater.inflate(Layouts.pagerCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The helper views are looked up first, so a layout missing both the barrier and the pager
      // reports the barrier.
      id = Ids.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = Ids.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = Ids.button;
      ZenbefenMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Cast happens after all lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PagerCardBinding((ConstraintLayout) rootView, barrier, group, button, titleText,
          pager);
    }
    // Converts the failing id, kept in id by the last assignment before the break, into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
