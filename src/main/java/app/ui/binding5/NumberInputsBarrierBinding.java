/*
 * Finds three number inputs, a caption text view and a ConstraintLayout Barrier in one layout and
 * holds them in public final fields. inflate attaches the layout to the given parent and binds
 * against it. bind checks the five children in a fixed order and throws on the first one absent,
 * naming its resource.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class NumberInputsBarrierBinding {
   private final View rootView;

   public final ZenbefenNumberInputLayout firstInput;

   public final ZenbefenNumberInputLayout secondInput;

   public final ZenbefenNumberInputLayout thirdInput;

   public final Barrier barrier;

   public final TextView text;

   /**
    * The parameters take text before barrier, following the lookup order in bind. The fields
    * declare barrier first, but each value is stored under its matching name.
    */
   private NumberInputsBarrierBinding(View rootView, ZenbefenNumberInputLayout firstInput, ZenbefenNumberInputLayout secondInput, ZenbefenNumberInputLayout thirdInput, TextView text, Barrier barrier) {
      this.rootView = rootView;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
      this.thirdInput = thirdInput;
      this.text = text;
      this.barrier = barrier;
   }

   /**
    * The lookup order is firstInput, secondInput, thirdInput, caption, barrier, and id is
    * reassigned before each lookup. For example, if all three inputs are found but the caption is
    * not, id is ViewIds.caption and the barrier is never looked up.
    */
   public static NumberInputsBarrierBinding bind(View rootView) {
      int id = ViewIds.firstInput;
      ZenbefenNumberInputLayout firstInput = (ZenbefenNumberInputLayout)ViewBindings.findChildViewById(rootView, id);
      if(firstInput != null) {
         id = ViewIds.secondInput;
         ZenbefenNumberInputLayout secondInput = (ZenbefenNumberInputLayout)ViewBindings.findChildViewById(rootView, id);
         if(secondInput != null) {
            id = ViewIds.thirdInput;
            ZenbefenNumberInputLayout thirdInput = (ZenbefenNumberInputLayout)ViewBindings.findChildViewById(rootView, id);
            if(thirdInput != null) {
               id = ViewIds.caption;
               // The text field is looked up with ViewIds.caption, not an ID named text.
               TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
               if(text != null) {
                  id = ViewIds.barrier;
                  Barrier barrier = (Barrier)ViewBindings.findChildViewById(rootView, id);
                  if(barrier != null) {
                     return new NumberInputsBarrierBinding(rootView, firstInput, secondInput, thirdInput, text, barrier);
                  }
               }
            }
         }
      }

      // The resource name of the last ID tried, the one that came back null, goes into the
      // exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * A null parent is rejected because the layout is attached to it and parent is the view bind
    * searches.
    */
   public static NumberInputsBarrierBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.numberInputsBarrier;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
