/*
 * Binds a scrollable form holding three buttons, a text view, and a radio group with two radio
 * buttons, all inside a ConstraintLayout under a ScrollView root. inflate creates the tree and
 * passes the root to bind, which looks up the eight children in a fixed order and builds the
 * holder only when all exist. The fields are final and never reassigned, so a binding keeps
 * pointing at the same views for as long as it is held.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class ScrollFormBinding {
  private final ScrollView rootView;

  public final ZenbefenMaterialButton buttonOne;

  public final ZenbefenMaterialButton buttonThree;

  public final ZenbefenMaterialButton buttonTwo;

  public final ConstraintLayout constraintLayout;

  public final RadioButton radioOne;

  public final RadioButton radioTwo;

  public final RadioGroup radioGroup;

  public final TextView textView;

  /**
   * Constructor parameters list the buttons in the order one, two, three, matching bind, though
   * the fields declare button three before button two.
   */
  private ScrollFormBinding(ScrollView rootView, ZenbefenMaterialButton buttonOne,
      ZenbefenMaterialButton buttonTwo, ZenbefenMaterialButton buttonThree,
      ConstraintLayout constraintLayout, RadioButton radioOne, RadioButton radioTwo,
      RadioGroup radioGroup, TextView textView) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.buttonThree = buttonThree;
    this.constraintLayout = constraintLayout;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioGroup = radioGroup;
    this.textView = textView;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is added to parent only after inflation, so bind receives the ScrollView itself
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = LetterIds.formButtonOne;
      ZenbefenMaterialButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = LetterIds.formButtonTwo;
      ZenbefenMaterialButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = LetterIds.formButtonThree;
      ZenbefenMaterialButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = LetterIds.formContent;
      // The form's content container is itself a required child. If it is missing, the buttons
      // found above are discarded and the error names this ID.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = LetterIds.radioOne;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = LetterIds.radioTwo;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = LetterIds.radioGroup;
      // The group is checked after both radio buttons, so a layout missing both the group and a
      // button reports the button.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = LetterIds.formText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ScrollView fails with ClassCastException
      // rather than with the missing-view error.
      return new ScrollFormBinding((ScrollView) rootView, buttonOne, buttonTwo, buttonThree,
          constraintLayout, radioOne, radioTwo, radioGroup, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
