/*
 * Binds a layout whose CoordinatorLayout root holds an app bar, a circular progress layout, a
 * toolbar and a WebView. inflate inflates unattached, adds the root to the parent only when asked,
 * and passes it to bind. bind finds the four children in a fixed order and returns a binding
 * holding them, or throws with the resource name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import id.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ToolbarProgressWebViewBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final ZenbefenCircularProgressLayout progress;

  public final ZenbefenMaterialToolbar toolbar;

  public final WebView webView;

  private ToolbarProgressWebViewBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBar, ZenbefenCircularProgressLayout progress,
      ZenbefenMaterialToolbar toolbar, WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.progress = progress;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ToolbarProgressWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(id.LayoutIds.toolbarProgressWebView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, and a null result breaks out of the block at once; for
   * example, a layout with no toolbar stops before the WebView is looked up and reports the
   * toolbar id.
   */
  public static ToolbarProgressWebViewBinding bind(View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ZenbefenCircularProgressLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Only reached when all four views exist; the root is cast here, so a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new ToolbarProgressWebViewBinding((CoordinatorLayout) rootView, appBar, progress,
          toolbar, webView);
    }
    // The message uses the full resource name of id, and getResourceName throws if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
