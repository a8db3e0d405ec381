/*
 * An image view that acts either as a push button or as a toggle switch, and reports its changes
 * through SelectedChangedListener. Touches go to a lazily created GestureHandler that wraps a
 * GestureDetector with long press disabled. The view keeps its own copies of the mode, switch
 * state and listener, so a handler recreated after a detach starts with the same settings. In push
 * mode the listener gets true on a show-press or a tap, and false on release or 150 ms after a
 * quick tap. In switch mode each show-press, or each tap without one, flips the state and reports
 * it.
 */
package cc.zenbefen.dashboard.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class WidgetImageButton extends WidgetImageView {

    /**
     * what value of the delayed message that releases a quick tap. Only handleMessage checks it.
     */
    private static final int PRESS_AGAIN_MSG = -100;

    private GestureHandler gestureHandler;
    private SelectedChangedListener selectedListener;

    private boolean pushMode = true;
    /**
     * The view's copy of the switch state. It is refreshed from the handler only on detach, so
     * while a handler exists the handler's value is the current one.
     */
    private boolean switchState = false;

    public WidgetImageButton(Context context) {
        super(context);
    }

    public WidgetImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private GestureHandler createGestureHandler() {
        // Copies the stored mode, state and listener into the new handler, so it continues where
        // the previous one stopped.
        GestureHandler gestureHandler = new GestureHandler(getContext(), this);
        gestureHandler.setPushMode(pushMode);
        gestureHandler.setSwitchState(switchState);
        gestureHandler.setListener(selectedListener);
        return gestureHandler;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gestureHandler != null) {
            // Keeps the toggled state before the handler is dropped, because the next touch builds
            // a new handler from this field.
            switchState = gestureHandler.switchState;
            gestureHandler.setListener(null);
            // Cancels a pending delayed release, so the listener is not called after detach.
            gestureHandler.release();
        }
        gestureHandler = null;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureHandler == null) {
            // The handler is created on the first touch after construction or after a detach.
            gestureHandler = createGestureHandler();
        }
        boolean result = gestureHandler.onTouch(event);
        // Runs after the detector has seen the event. On up, cancel or outside, a push button that
        // got a show-press in this gesture reports release to the view's listener.
        if ((event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE
                || event.getAction() == MotionEvent.ACTION_UP) && pushMode && selectedListener != null) {
            // releasing a push button that was shown as pressed
            if (gestureHandler.isPressed()) {
                selectedListener.onSelectedChanged(this, false);
            }
        }
        return result;
    }

    public void setPushMode(boolean pushMode) {
        // Both copies are updated, so a handler built later gets the same mode.
        this.pushMode = pushMode;

        if (gestureHandler != null) {
            gestureHandler.setPushMode(pushMode);
        }
    }

    /**
     * Stored here too so a handler recreated after detach gets the same listener.
     */
    public void setSelectedChangedListener(SelectedChangedListener listener) {
        this.selectedListener = listener;

        if (gestureHandler != null) {
            gestureHandler.setListener(listener);
        }
    }

    public void setSwitchState(boolean switchState) {
        this.switchState = switchState;

        if (gestureHandler != null) {
            gestureHandler.setSwitchState(switchState);
        }
    }

    private static final class GestureHandler implements GestureDetector.OnGestureListener {

        private final WidgetImageButton view;
        private final Handler handler;
        private final GestureDetector detector;

        private boolean pushMode = true;
        private boolean switchState = false;

        private boolean pressed = false;

        private SelectedChangedListener listener;

        GestureHandler(Context context, WidgetImageButton view) {
            this.view = view;
            // Main-looper handler for the delayed release message. Passing it to GestureDetector
            // also makes the detector's timing messages run on the main looper.
            this.handler = new Handler(Looper.getMainLooper(),
                    msg -> GestureHandler.this.handleMessage(msg));
            detector = new GestureDetector(context, this, handler);
            // With long press off, holding a finger only produces onShowPress and never
            // onLongPress.
            detector.setIsLongpressEnabled(false);
        }

        private void notifyListener(boolean state) {
            // The local copy keeps the null check and the call on the same reference.
            final SelectedChangedListener listener = this.listener;
            if (listener != null) {
                listener.onSelectedChanged(view, state);
            }
        }

        private boolean handleMessage(Message msg) {
            if (msg.what == PRESS_AGAIN_MSG) {
                // Delayed release after a quick push-mode tap.
                notifyListener(false);
                return true;
            }
            return false;
        }

        void release() {
            // A null token removes every pending message and callback on this handler, including a
            // scheduled PRESS_AGAIN_MSG.
            handler.removeCallbacksAndMessages(null);
            listener = null;
        }

        public boolean isPressed() {
            return pressed;
        }

        public boolean onTouch(MotionEvent event) {
            return detector.onTouchEvent(event);
        }

        public void setPushMode(boolean pushMode) {
            this.pushMode = pushMode;
        }

        public void setListener(SelectedChangedListener listener) {
            this.listener = listener;
        }

        public void setSwitchState(boolean switchState) {
            this.switchState = switchState;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Reset at the start of each gesture. It becomes true only on show-press, which is how
            // tap-up tells a held press from a quick tap. Returning true keeps the rest of the
            // gesture coming to this view.
            pressed = false;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // In push mode this reports the press. In switch mode the state flips here, and the
            // later tap-up skips flipping because pressed is true.
            pressed = true;
            if (pushMode) {
                notifyListener(true);
            } else {
                switchState = !switchState;
                notifyListener(switchState);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // After a held press, push mode releases at once and cancels any pending delayed
            // release. Switch mode already flipped in onShowPress.
            if (pressed) {
                if (pushMode) {
                    handler.removeCallbacksAndMessages(null);
                    notifyListener(false);
                }
            } else {
                if (pushMode) {
                    // quick tap: press now, release after a short delay
                    notifyListener(true);
                    handler.removeCallbacksAndMessages(null);
                    // Example: a quick tap reports true now and false 150 ms later. A second tap
                    // within that time cancels the pending message and schedules a new one.
                    handler.sendMessageDelayed(handler.obtainMessage(PRESS_AGAIN_MSG), 150);
                } else {
                    switchState = !switchState;
                    notifyListener(switchState);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are not consumed.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            //we cant get anything here due to disabling longpress via gesture detector. so do nothing
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings are not consumed.
            return false;
        }
    }

    public interface SelectedChangedListener {
        /**
         * isSelected is true while a push button is shown pressed, or when a switch is on.
         */
        void onSelectedChanged(WidgetImageButton button, boolean isSelected);
    }
}
