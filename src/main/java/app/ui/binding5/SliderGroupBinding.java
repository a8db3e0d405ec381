/*
 * Collects a constraint barrier, a text view, a Material slider, a constraint group, a spacer and
 * a label from views placed inside a parent. inflate attaches the layout's views to the non-null
 * parent and binds against that parent. bind looks up six ids in a fixed order and throws at the
 * first absent one, so either all six fields are set or no binding exists.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.slider.Slider;

public final class SliderGroupBinding {
  @NonNull
  private final View rootView;

  /**
   * Barrier and Group are constraint helper views, but bind still requires them to be present, so
   * removing either from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ZenbefenMaterialTextView text;

  @NonNull
  public final Slider slider;

  @NonNull
  public final Group group;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView label;

  private SliderGroupBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ZenbefenMaterialTextView text, @NonNull Slider slider, @NonNull Group group,
      @NonNull Space space, @NonNull TextView label) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.text = text;
    this.slider = slider;
    this.group = group;
    this.space = space;
    this.label = label;
  }

  @NonNull
  public static SliderGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Null is rejected because the layout's views are attached to parent and parent is then
    // searched as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.sliderGroup, parent);
    return bind(parent);
  }

  @NonNull
  public static SliderGroupBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Example of the ordering: with the slider missing, barrier and text are found, id becomes
      // ViewIds.slider, and the break reports that name without checking group, space or label.
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.text;
      ZenbefenMaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SliderGroupBinding(rootView, barrier, text, slider, group, space, label);
    }
    // id here is whichever id was assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
