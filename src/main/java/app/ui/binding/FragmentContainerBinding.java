/*
 * Wraps a layout whose root is itself a FragmentContainerView, so there are no children to look
 * up. Both the root and the container field refer to that one view. The one-argument inflate()
 * passes a null parent and no attaching to the three-argument form, which inflates the layout,
 * optionally adds it to the parent, and then calls bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import id.LayoutIds;

public final class FragmentContainerBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The same object as rootView, cast once in bind().
   */
  @NonNull
  public final FragmentContainerView container;

  private FragmentContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    // The only failure check here is on the root itself, since nothing is looked up by id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a FragmentContainerView.
    FragmentContainerView view = (FragmentContainerView) rootView;
    return new FragmentContainerBinding((FragmentContainerView) rootView, view);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the three-argument form skips addView because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragmentContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
