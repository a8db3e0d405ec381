/*
 * Inflates or binds the map_view layout by casting its root to ZenbefenMapView. inflate adds the
 * view to the parent only when asked.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.ZenbefenMapView;

import res.Layouts;

/**
 * Binding for Layouts.map_view; the root is the only view, so both fields hold the same
 * ZenbefenMapView.
 */
public final class MapViewBinding {
  private final ZenbefenMapView rootView;

  public final ZenbefenMapView mapView;

  private MapViewBinding(@NonNull ZenbefenMapView rootView, @NonNull ZenbefenMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @NonNull
  public ZenbefenMapView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that bind receives its root. attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(Layouts.map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, rather than inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException. No child lookup is made.
    ZenbefenMapView mapView = (ZenbefenMapView) rootView;

    return new MapViewBinding((ZenbefenMapView) rootView, mapView);
  }
}
