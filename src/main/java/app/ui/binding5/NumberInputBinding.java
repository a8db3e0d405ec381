/*
 * Binds the number input layout. inflate merges the layout straight into a required parent and
 * then binds against that parent. bind finds five children by id, in the order barrier, radio
 * button, number input, first text and second text. The first one that is missing ends the lookup
 * with a NullPointerException that names the id's resource name.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialRadioButton;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

/**
 * View binding for the number input layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class NumberInputBinding {
  /**
   * The radio button.
   */
  public final ZenbefenMaterialRadioButton radioButton;

  /**
   * The input layout.
   */
  public final ZenbefenNumberInputLayout input;

  /**
   * Holds whatever view bind received. When the binding comes from inflate, this is the caller's
   * parent, not a view created here.
   */
  private final View rootView;

  /**
   * The first text.
   */
  public final TextView title;

  /**
   * The second text.
   */
  public final TextView subtitle;

  /**
   * The barrier.
   */
  public final Barrier barrier;

  /**
   * The parameters come in a different order from the lookups in bind. The barrier is found first
   * but passed last, so match arguments by type and position when editing.
   */
  private NumberInputBinding(View rootView, ZenbefenMaterialRadioButton radioButton,
      ZenbefenNumberInputLayout numberInput, TextView firstText,
      TextView secondText, Barrier barrier) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.input = numberInput;
    this.title = firstText;
    this.subtitle = secondText;
    this.barrier = barrier;
  }

  public static NumberInputBinding bind(View rootView) {
    int id;
    missingId: {
      // The barrier is checked first, so if it is absent, the error names it even when other views
      // are also missing.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, ViewIds.barrier);
      if (barrier == null) {
        id = ViewIds.barrier;
        break missingId;
      }

      ZenbefenMaterialRadioButton radioButton = (ZenbefenMaterialRadioButton) ViewBindings.findChildViewById(rootView, ViewIds.radioButton);
      if (radioButton == null) {
        id = ViewIds.radioButton;
        break missingId;
      }

      ZenbefenNumberInputLayout numberInput = (ZenbefenNumberInputLayout) ViewBindings.findChildViewById(rootView, ViewIds.numberInput);
      if (numberInput == null) {
        id = ViewIds.numberInput;
        break missingId;
      }

      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.firstText);
      if (firstText == null) {
        id = ViewIds.firstText;
        break missingId;
      }

      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.secondText);
      if (secondText == null) {
        id = ViewIds.secondText;
        break missingId;
      }

      return new NumberInputBinding(rootView, radioButton, numberInput, firstText, secondText,
          barrier);
    }
    // getResourceName converts the saved id into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The parent is required because the two-argument inflate attaches the layout to it. Passing
   * null would leave no view to bind against.
   */
  public static NumberInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.numberInput, parent);
    // Binds against the parent, so child lookups search the views the parent now holds, including
    // those just merged in.
    return bind(parent);
  }
}
