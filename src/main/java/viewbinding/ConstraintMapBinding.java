/*
 * Binds the constraint_map layout to typed fields. inflate creates the layout without attaching
 * it, optionally adds it to the parent, and passes the root to bind. bind looks up ten required
 * child views by id and builds the binding only when all are found. The first absent id ends the
 * lookup and is reported in a NullPointerException, and the root itself must be a
 * ConstraintLayout.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.mapbox.maps.MapView;

import res.Ids;
import res.Layouts;

public final class ConstraintMapBinding {
  private final ConstraintLayout rootView;

  public final Button button;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  public final Group group;

  public final ZenbefenMaterialIconView iconView;

  /**
   * A child found by map_constraint_layout, distinct from the root that getRoot returns.
   */
  public final ConstraintLayout constraintLayout;

  public final MapView mapView;

  public final ImageView imageView;

  public final TextView textView1;

  public final TextView textView2;

  public final ZenbefenMaterialToolbar toolbar;

  private ConstraintMapBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBarLayout, @NonNull Group group,
      @NonNull ZenbefenMaterialIconView iconView, @NonNull ConstraintLayout constraintLayout,
      @NonNull MapView mapView, @NonNull ImageView imageView, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBarLayout = appBarLayout;
    this.group = group;
    this.iconView = iconView;
    this.constraintLayout = constraintLayout;
    this.mapView = mapView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the inflated layout root, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ConstraintMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while keeping
    // the returned view as the layout root, which bind needs. The addView that follows requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(Layouts.constraint_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintMapBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was not found.
    int id;
    // Each step stores its id before the lookup, so on a break id names the view that failed. For
    // example, if map_button resolves but app_bar does not, the exception names app_bar and later
    // ids are never checked.
    missingId: {
      id = Ids.map_button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.app_bar;
      ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.map_group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = Ids.icon;
      ZenbefenMaterialIconView iconView = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.map_constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = Ids.map_view;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = Ids.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.text_1;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = Ids.text_2;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // here, after all ten lookups have succeeded.
      return new ConstraintMapBinding((ConstraintLayout) rootView, button, appBarLayout, group,
          iconView, constraintLayout, mapView, imageView, textView1, textView2, toolbar);
    }
    // getResourceName turns the numeric id into its resource name for the message. This runs only
    // after a break, because success returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
