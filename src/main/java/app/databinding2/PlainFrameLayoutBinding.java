/*
 * Wraps the PlainFrameLayout layout, a single FrameLayout, where content and the root are the same
 * view. The one-argument inflate delegates with no parent and no attaching. bind only checks for
 * null and casts.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme2.LayoutResources;

public final class PlainFrameLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private PlainFrameLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlainFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.PlainFrameLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainFrameLayoutBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail first, and casting null succeeds in Java. Without
    // this check, a null root would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the content view, so a root that is not a FrameLayout throws ClassCastException.
    FrameLayout content = (FrameLayout) rootView;

    return new PlainFrameLayoutBinding((FrameLayout) rootView, content);
  }
}
