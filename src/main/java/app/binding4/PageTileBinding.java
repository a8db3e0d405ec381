/*
 * Binds a card tile with an image, title, subtitle, shape container and a PageTileLayout content
 * area. It has the same structure as the labels tile but uses a different content class. inflate
 * builds the card and hands it to bind, which either fills every final field or throws, so there
 * is no partially bound result.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dashboard.views.weltera.tile.PageTileLayout;
import cc.zenbefen.theme.material.ZenbefenCardLayout;
import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ShapeConstraintLayout;
import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class PageTileBinding {
  private final ZenbefenCardLayout rootView;

  public final ZenbefenImageView imageView;

  public final PageTileLayout pageLayout;

  public final ShapeConstraintLayout shapeLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Argument order matches the lookups in bind: image, title, content, subtitle, shape.
   */
  private PageTileBinding(ZenbefenCardLayout rootView, ZenbefenImageView imageView,
      TextView titleText, PageTileLayout pageLayout, TextView subtitleText,
      ShapeConstraintLayout shapeLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.pageLayout = pageLayout;
    this.subtitleText = subtitleText;
    this.shapeLayout = shapeLayout;
  }

  public ZenbefenCardLayout getRoot() {
    return rootView;
  }

  public static PageTileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the card as the returned view. It joins the parent only through
    // the addView below.
    View root = inflater.inflate(LayoutIds.pageTile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first required child that is missing, reporting its ID by name. The root must be
   * a ZenbefenCardLayout.
   */
  public static PageTileBinding bind(View rootView) {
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
      // Shares the content ID with the labels tile, so only the class declared in the layout tells
      // them apart. A LabelsTileLayout here throws ClassCastException.
      PageTileLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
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

      // By this point no lookup has returned null, so every field gets a real view. The root cast
      // is the last step that can still fail.
      return new PageTileBinding((ZenbefenCardLayout) rootView, imageView, titleText, pageLayout,
          subtitleText, shapeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
