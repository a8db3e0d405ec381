/*
 * An image button built on PressShiftImageView that dims itself to 60 percent opacity while the
 * press padding is applied and returns to full opacity when the padding is restored. It also
 * remembers the last click listener set, so callers can read it back.
 */
package cc.zenbefen.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.resources5.PressShiftImageView;

public class OffsetImageButton extends PressShiftImageView {

  protected View.OnClickListener onClickListener;

  public OffsetImageButton(Context context) {
    super(context);
  }

  public OffsetImageButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void applyPressedPadding() {
    super.applyPressedPadding();
    // Runs after the superclass press hook, so the dimming accompanies whatever padding change the
    // superclass makes.
    this.setAlpha(0.6f);
  }

  @Override
  protected void restorePadding() {
    super.restorePadding();
    this.setAlpha(1.0f);
  }


  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    super.setOnClickListener(l);
    // The listener is saved after it is passed to the superclass; setting null clears both the
    // superclass listener and this saved field.
    onClickListener = l;
  }
}
