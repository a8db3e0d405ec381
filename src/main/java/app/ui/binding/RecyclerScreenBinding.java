/*
 * Gives typed access to a button, image, content layout, recycler view and footer under a
 * NestedScrollView root. inflate() builds the layout detached, adds it to the parent on request,
 * and then calls bind(). bind() looks up five children in order using ids whose names differ from
 * some field names. The first missing child makes bind throw a NullPointerException naming that
 * id's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import cc.zenbefen.theme.material.ZenbefenImageView;
import id.LayoutIds;
import id.ViewIds;

public final class RecyclerScreenBinding {
  /**
   * Unlike the coordinator-based bindings, this root is not also exposed as a public field.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ZenbefenImageView image;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout footer;

  private RecyclerScreenBinding(@NonNull NestedScrollView rootView, @NonNull Button button,
      @NonNull ZenbefenImageView image, @NonNull ConstraintLayout content,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout footer) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.content = content;
    this.recyclerView = recyclerView;
    this.footer = footer;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field button is found through ViewIds.nestedButton. In the same way, content and
      // recyclerView come from ViewIds.nestedContent and ViewIds.nestedRecyclerView, so field
      // names and id names do not match one to one.
      id = ViewIds.nestedButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.image;
      ZenbefenImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.nestedContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.nestedRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new RecyclerScreenBinding((NestedScrollView) rootView, button, image, content, recyclerView, footer);
    }
    // Reached only by a break, with id set to the lookup that failed, such as ViewIds.footer when
    // only the footer is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
