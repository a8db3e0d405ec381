/*
 * Binds a contacts screen whose root is a ScrollView to typed fields for a contacts layout, an
 * illustration, an insets-aware container and a text view. inflate creates the tree and passes it
 * to bind, which finds four children in order and uses the root itself as the scrollView field.
 * The first missing child stops binding with a NullPointerException naming its id.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.InsetsConstraintLayout;
import cc.zenbefen.theme.material.ZenbefenContactsLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;

/**
 * ViewBinding for {@code R.layout.layout_contacts_scroll}
 */
@SuppressWarnings("unused")
public final class ContactsScrollBinding {
  /**
   * The root ScrollView, the same object the scrollView field holds.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ZenbefenContactsLayout contactsLayout;

  @NonNull
  public final ZenbefenIconIllustrationView illustration;

  /**
   * Filled from the container id, not from an id named after the field.
   */
  @NonNull
  public final InsetsConstraintLayout insetsLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private ContactsScrollBinding(@NonNull ScrollView rootView,
      @NonNull ZenbefenContactsLayout contactsLayout,
      @NonNull ZenbefenIconIllustrationView illustration,
      @NonNull InsetsConstraintLayout insetsLayout, @NonNull ScrollView scrollView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.contactsLayout = contactsLayout;
    this.illustration = illustration;
    this.insetsLayout = insetsLayout;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with parent for layout params and adds the root only when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static ContactsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.layout_contacts_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView, since it is cast to one after the third lookup.
   */
  @NonNull
  public static ContactsScrollBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view id that was not found.
    int id;
    // id is set before each search, so a break leaves the first missing id for the message.
    missingId: {
      id = LayoutIds.contactsLayout;
      ZenbefenContactsLayout contactsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsLayout == null) {
        break missingId;
      }

      id = LayoutIds.illustration;
      ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = LayoutIds.container;
      InsetsConstraintLayout insetsLayout = ViewBindings.findChildViewById(rootView, id);
      if (insetsLayout == null) {
        break missingId;
      }

      // The scroll view is the root, so it needs no lookup or null check.
      ScrollView scrollView = (ScrollView) rootView;

      id = LayoutIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ContactsScrollBinding((ScrollView) rootView, contactsLayout, illustration,
          insetsLayout, scrollView, textView);
    }
    // Example: if the container is absent, id holds LayoutIds.container, and that resource name is
    // reported, even though the field is called insetsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
