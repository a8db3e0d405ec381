/*
 * Sizes a TextView's text from three inputs, a FontScale, a FontSize and a scale factor, and
 * recomputes the size whenever a setter changes one of them. A fixed size is the scale factor
 * times the FontScale's scale for that size, applied in pixels. AUTO switches the view to uniform
 * auto-sizing within a range instead. A fixed size requested while the view is in layout is queued
 * on a main-looper Handler as message 100 and applied later, and cancelPending drops it. After a
 * fixed size is applied, the view is told if it implements TextSizeListener.
 */
package cc.zenbefen.dashboard.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.zenbefen.android.model.core.enums.FontSize;

import app.util.DeviceUtils;
import app.util.FontScale;

class AutoSizeHelper {

    private final TextView textView;

    private FontScale textSizer;

    private FontSize fontSize = FontSize.MEDIUM;
    /**
     * Zero means unset, and updateTextSize does nothing until it is nonzero; in AUTO mode, -1
     * selects the default 12 to 36 dp range.
     */
    private float scaleFactor = 0;
    private boolean enabled = true;

    private Handler handler;

    public AutoSizeHelper(TextView textView) {
        this.textView = textView;
    }

    // Defers the size change while the view is in layout
    private void postTextSize(int textSize) {
        Handler handler = getHandler();
        // Any queued size is dropped first, so an older message can never overwrite a newer size
        // that is applied right away.
        handler.removeMessages(100);
        if (textView.isInLayout()) {
            // arg1 carries the size in pixels, which is applied on a later pass of the main loop,
            // once the current layout has finished.
            handler.sendMessage(handler.obtainMessage(100, textSize, 0));
        } else {
            applyTextSize(textSize);
        }
    }

    private Handler getHandler() {
        if (handler == null) {
            // The Handler is created on first use and bound to the main looper, so the queued size
            // is applied on the UI thread.
            handler = new Handler(Looper.getMainLooper(), (message) -> handleMessage(message));
        }
        return handler;
    }

    private boolean handleMessage(Message message) {
        if (message.what == 100) {
            applyTextSize(message.arg1);
            return true;
        }
        return false;
    }

    private void applyTextSize(int textSize) {
        // Auto-sizing must be switched off first, because TextView ignores setTextSize while
        // auto-sizing is on.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        if (textView instanceof TextSizeListener) {
            ((TextSizeListener) textView).onTextSizeChanged(textSize);
        }
    }

    public void cancelPending() {
        if (handler != null) {
            handler.removeMessages(100);
        }
    }

    public FontScale getTextSizer() {
        return textSizer;
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean isDisabled() {
        return !enabled;
    }

    public void updateTextSize() {
        if (scaleFactor == 0 || textSizer == null || !enabled) {
            return;
        }
        if (fontSize == FontSize.AUTO) {
            // A queued fixed size is dropped here, since applying it later would switch
            // auto-sizing back off.
            getHandler().removeMessages(100);
            if (scaleFactor == -1f) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 12, 36, 1, TypedValue.COMPLEX_UNIT_DIP);
            } else {
                // Example: with a scale factor of 20 and a scale of 1.5, the maximum is 30 px; at
                // density 3 the minimum is 36 px, so 30 is not above 36 and the 12 to 36 dp
                // fallback is used.
                int minSize = DeviceUtils.dpToPixelsInt(12, textView.getContext());
                int maxSize = (int) (scaleFactor * textSizer.getScale(fontSize));
                if (maxSize > minSize) {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX);
                } else {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 12, 36, 1, TypedValue.COMPLEX_UNIT_DIP);
                }
            }
        } else if (fontSize != null) {
            // The cast truncates, so a scale factor of 20 and a scale of 1.23 give 24 px.
            postTextSize((int) (scaleFactor * textSizer.getScale(fontSize)));
        }
    }

    public void setTextSizer(FontScale textSizer) {
        this.textSizer = textSizer;
        updateTextSize();
    }

    public void setFontSize(FontSize fontSize) {
        // Setting the same FontSize again returns without recomputing.
        if (this.fontSize == fontSize) {
            return;
        }
        this.fontSize = fontSize;
        updateTextSize();
    }

    public void setScaleFactor(float scaleFactor) {
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, so those
        // cases are handled differently here than with ==.
        if (Float.compare(this.scaleFactor, scaleFactor) == 0) {
            return;
        }
        this.scaleFactor = scaleFactor;
        updateTextSize();
    }

    interface TextSizeListener {
        void onTextSizeChanged(float textSize);
    }

}
