/*
 * Binds a card-shaped tile layout that shows an image, a title, a subtitle, a shape container and
 * a LabelsTileLayout content area. inflate creates the card and passes it to bind, which fills the
 * final fields once all five children are found. The same child IDs are used by PageTileBinding,
 * which expects a different content view class.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dashboard.views.weltera.tile.LabelsTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class LabelsTileBinding {
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView imageView;

  public final LabelsTileLayout labelsLayout;

  public final ShapeConstraintLayout shapeLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind (image, title, content, subtitle, shape), not the
   * field order.
   */
  private LabelsTileBinding(ZenbefenCardLayout rootView, ZenbefenImageView imageView,
      TextView titleText, LabelsTileLayout labelsLayout, TextView subtitleText,
      ShapeConstraintLayout shapeLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.labelsLayout = labelsLayout;
    this.subtitleText = subtitleText;
    this.shapeLayout = shapeLayout;
  }

  public ZenbefenCardLayout getRoot() {
    return rootView;
  }

  public static LabelsTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so LayoutInflater returns the card itself. When asked to
    // attach, the card is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.labelsTile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every listed child is required: the first one not found stops the lookup and throws, naming
   * that ID. The root must be a ZenbefenCardLayout or the cast fails.
   */
  public static LabelsTileBinding bind(View rootView) {
    int id;
    missingId: {
      id = LetterIds.tileImage;
      ZenbefenImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = LetterIds.tileTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LetterIds.tileContent;
      // The view under the content ID must be a LabelsTileLayout. A layout that puts another class
      // there, such as PageTileLayout, makes this assignment throw ClassCastException.
      LabelsTileLayout labelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelsLayout == null) {
        break missingId;
      }

      id = LetterIds.tileSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = LetterIds.tileShape;
      ShapeConstraintLayout shapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (shapeLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root cast is done last, after the
      // children are checked.
      return new LabelsTileBinding((ZenbefenCardLayout) rootView, imageView, titleText, labelsLayout,
          subtitleText, shapeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
