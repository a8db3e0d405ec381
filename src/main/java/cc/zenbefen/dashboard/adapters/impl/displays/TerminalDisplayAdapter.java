/*
 * Renders a terminal widget's line buffer into a scrolling text view and sends typed input back as
 * write actions. The initView step creates the views and the input listener, so it must run before
 * the attachHandler and bindWidget steps that use them. On each bind, the renderedLines list is
 * compared with the terminal's lines to choose between clearing, appending only new lines or
 * rewriting the whole text. The same list object is handed to TerminalInputListener, which appends
 * echoed user input to it, the output view and the terminal model. The releaseView step drops
 * every view and listener reference.
 */
package cc.zenbefen.dashboard.adapters.impl.displays;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.dashboard.ColorRes;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.views.terminal.TerminalEditText;
import cc.zenbefen.dashboard.views.terminal.TerminalTextView;

import app.theme.ThemeColors;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.Terminal;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

import java.util.ArrayList;
import java.util.List;

public class TerminalDisplayAdapter extends BaseWidgetView {

    /**
     * Reused bounds buffer for scrollToBottom, so a Rect is not allocated on every bind.
     */
    private final Rect scrollRect = new Rect();
    /**
     * Lines currently shown in textView, in order. This list is the baseline for the next bind's
     * diff, and the input listener appends to it.
     */
    private final ArrayList<String> renderedLines = new ArrayList<>();

    private TerminalTextView textView;
    private TerminalEditText inputView;

    private TerminalInputListener inputListener;

    public TerminalDisplayAdapter() {
        super(DashboardLayouts.terminal);
    }

    private static void scrollToBottom(TextView textview, Rect bounds) {
        Layout layout = textview.getLayout();
        if (layout != null) {
            // Scroll offset that puts the last line's bottom at the view's bottom edge. Example:
            // content of 500 px in a 300 px view with 10 px top padding gives 500 - 300 + 10 =
            // 210.
            int scrollAmount = layout.getLineTop(textview.getLineCount())
                    - textview.getHeight() + textview.getPaddingTop();
            // if value is negative due to layout change etc..
            if (scrollAmount < 0) {
                scrollAmount = 0;
            }
            textview.scrollTo(0, scrollAmount);
        } else {
            // With no layout yet, the last line's bounds are used instead. This only gives a
            // usable offset once the view has been measured.
            textview.getLineBounds(textview.getLineCount() - 1, bounds);
            textview.scrollTo(0, bounds.bottom - textview.getHeight() + textview.getPaddingTop());

            // if there is no size yet, add listener & revalidate scroll on size change
            if (bounds.height() == 0) {
                // One-shot listener that retries the scroll after the first layout with a nonzero
                // height, then removes itself so later layouts don't force the view back to the
                // bottom.
                textview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        if (bottom - top > 0) {
                            TextView textView = (TextView) v;
                            scrollToBottom(textView, new Rect());
                            v.removeOnLayoutChangeListener(this);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void applyState(final View view, int state) {
        super.applyState(view, state);
        // State 0 allows text entry. Any other state sets TYPE_NULL so the keyboard cannot edit
        // the input field.
        if (state == 0) {
            inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            inputView.setInputType(InputType.TYPE_NULL);
        }
    }

    @Override
    public void applyEnabledState(View view, Widget widget, boolean disabled) {
        super.applyEnabledState(view, widget, disabled);

        // Text input is allowed only when the passed flag is true and the widget reports itself
        // enabled. Every other combination gives TYPE_NULL.
        int inputType = (disabled && widget.isEnabled()) ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL;
        inputView.setInputType(inputType);
    }

    @Override
    public void bindWidget(View view, Widget newWidget) {
        super.bindWidget(view, newWidget);
        bindWidgetLabel(newWidget);

        Terminal newTerminal = (Terminal) newWidget;
        ValueDataStream terminalDataStream = adaptWidgetStream(newTerminal);

        // Rebinds the input listener on every bind so echoed input goes to the current terminal
        // and stream and to this adapter's renderedLines.
        inputListener.bind(newTerminal, terminalDataStream, textView, renderedLines);

        // Render terminal buffer
        List<String> lines = newTerminal.getLines();
        int linesCount = lines.size();

        String currentText = textView.getText().toString();

        boolean newLine = newTerminal.isAttachNewLine();
        boolean scrollNeeded = false;
        String delim;

        // CLEAR SCREEN COMMAND RECEIVED
        if (lines.isEmpty()) {
            // empty view - reset
            if (!TextUtils.isEmpty(currentText)) {
                textView.setText("");
                scrollNeeded = true;
            }
            renderedLines.clear();
        } else {
            // With attachNewLine off, lines are joined with no separator, so they run together on
            // one line.
            delim = newLine ? "\n" : "";

            int renderedLinesCount = renderedLines.size();

            // LINES REMOVED
            if (linesCount < renderedLinesCount) {
                textView.setText(TextUtils.join(delim, lines));
                renderedLines.clear();
                renderedLines.addAll(lines);

                scrollNeeded = true;
            } else {
                // checking if lines are same as rendered
                boolean isChanged = true;
                for (int i = 0; i < renderedLinesCount; i++) {
                    if (!TextUtils.equals(lines.get(i), renderedLines.get(i))) {
                        isChanged = false;
                    }
                }

                // IF LINES ARE THE SAME APPEND ONLY NEW
                if (isChanged) {
                    // if there is something to append
                    if (linesCount > renderedLinesCount) {
                        // Appends only the lines past the rendered count. Example: rendered [a, b]
                        // and new [a, b, c] appends "\n" then "c". The separator is skipped when
                        // the view is empty, so no leading blank line appears.
                        for (int i = renderedLinesCount; i < linesCount; i++) {
                            String newLineValue = lines.get(i);
                            if (newLine && textView.getText().length() > 0) {
                                textView.append("\n");
                            }
                            textView.append(newLineValue);
                            renderedLines.add(newLineValue);
                        }

                        scrollNeeded = true;
                    }
                } else {
                    // A mismatch in the prefix forces a full rewrite and resets the tracked list
                    // to the new lines.
                    textView.setText(TextUtils.join(delim, lines));
                    renderedLines.clear();
                    renderedLines.addAll(lines);

                    scrollNeeded = true;
                }
            }
        }

        // Scrolling happens only when the text actually changed, so an unchanged bind leaves the
        // user's scroll position alone.
        if (scrollNeeded) {
            if (newTerminal.isAutoScrollOn()) {
                scrollToBottom(textView, scrollRect);
            } else {
                // With auto-scroll off and isActive() false, the output jumps back to the top.
                if (!isActive()) {
                    textView.scrollTo(0, 0);
                }
            }
        }

        // Handle Terminal input visibility
        if (newTerminal.isTerminalInputOn()) {
            // Visibility is compared first so an unchanged state doesn't trigger a redundant
            // visibility change.
            if (inputView.getVisibility() != View.VISIBLE) {
                inputView.setVisibility(View.VISIBLE);
            }
        } else {
            if (inputView.getVisibility() != View.GONE) {
                inputView.setVisibility(View.GONE);
            }
        }

        View dashboardView = inputView;
        int textColor;
        if (newTerminal.isTextLightOn()) {
            // The light and dark text colors come from the theme attribute, with the packaged
            // color resource as the fallback when the attribute is missing.
            textColor = ThemeColors.resolveViewColorOr(dashboardView, ThemeAttrs.terminalLightTextColor,
                    ContextCompat.getColor(dashboardView.getContext(), ColorRes.terminalLightText));
        } else {
            textColor = ThemeColors.resolveViewColorOr(dashboardView, ThemeAttrs.terminalDarkTextColor,
                    ContextCompat.getColor(dashboardView.getContext(), ColorRes.terminalDarkText));
        }
        inputView.setTextColor(textColor);
        // Hint uses the same color at alpha 0x7D, which is 125 of 255, about half opacity.
        inputView.setHintTextColor(ColorUtils.setAlphaComponent(textColor, 0x7D));
        inputView.setColor(newTerminal.getColor());

        // getTextCursorDrawable exists only from API 29. mutate() keeps the tint from spreading to
        // other views that share the same cursor drawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Drawable drawable = inputView.getTextCursorDrawable();
            if (drawable != null) {
                drawable.mutate().setTint(textColor);
            }
        }

        textView.setTextColor(textColor);
        textView.setColor(newTerminal.getColor());
    }

    @Override
    protected void initView(Context context, View view, Widget widget) {
        // A fresh view has no text, so the tracked lines are cleared to keep the next diff from
        // assuming lines are already shown.
        renderedLines.clear();

        textView = (TerminalTextView) view.findViewById(DashboardIds.terminalOutput);
        // ScrollingMovementMethod lets the user scroll the output by touch, and it is the scroll
        // that scrollToBottom adjusts.
        textView.setMovementMethod(new ScrollingMovementMethod());
        textView.setTag(0);
        textView.setGravity(Gravity.NO_GRAVITY);
        textView.setText("");

        inputView = (TerminalEditText) view.findViewById(DashboardIds.terminalInput);

        inputListener = new TerminalInputListener();
        inputView.setOnEditorActionListener(inputListener);
    }

    @Override
    protected void releaseView(View view) {
        // Unbinds the listener first so a late editor action on the old view returns false instead
        // of touching released views.
        inputListener.reset();
        renderedLines.clear();

        textView = null;
        inputView = null;
        inputListener = null;
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler widgetEventHandler) {
        super.attachHandler(view, widgetEventHandler);
        // The input listener needs the event handler to send typed text as a WriteValueAction.
        inputListener.setActionListener(widgetEventHandler);
    }

    /**
     * Handles user events on terminal. Handles user input as text to send to hardware
     * at the same time this input is appended to the TextView.
     */
    private static class TerminalInputListener implements TextView.OnEditorActionListener {

        /**
         * Scratch bounds for scrollToBottom after echoing input.
         */
        private final Rect tmpRect = new Rect();

        private WidgetEventHandler actionListener;

        private TextView outputView;
        /**
         * The adapter's renderedLines list, shared by reference, so echoed input stays counted in
         * the next bind's diff.
         */
        private ArrayList<String> lines;

        private Terminal terminal;
        private ValueDataStream dataStream;

        void bind(Terminal terminal, ValueDataStream terminalStream, TextView outputView, ArrayList<String> lines) {
            this.terminal = terminal;
            this.dataStream = terminalStream;
            this.outputView = outputView;

            this.lines = lines;
        }

        public void reset() {
            dataStream = null;
            terminal = null;

            outputView = null;
            lines = null;
        }

        public void setActionListener(WidgetEventHandler actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Before bind or after reset, the action is not consumed and the input view handles it
            // as usual.
            if (terminal == null) {
                return false;
            }

            // Accepts the Done or Send IME actions, and IME_NULL, which the framework uses for an
            // Enter key press.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_NULL) {
                CharSequence valueText = view.getText();

                String text = valueText.toString();
                if (!TextUtils.isEmpty(text)) {
                    // The write is sent only when the stream, the handler and the terminal's
                    // readiness check all allow it. The local echo below happens either way.
                    if (dataStream != null && actionListener != null && terminal.isReadyForHardwareAction()) {
                        actionListener.onServerAction(WriteValueAction.obtain(terminal.getTargetId(), terminal, dataStream, text));
                    }

                    // Clears the field whether or not the write was sent, so the next entry starts
                    // empty.
                    view.setText("");

                    // The echo is prefixed with "> " and ends with a newline. Example: typing
                    // "ping" appends "> ping\n" to the output.
                    String line = String.format("> %s\n", text);
                    if (outputView != null) {
                        outputView.append(line);
                        scrollToBottom(outputView, tmpRect);
                    }

                    terminal.addLine(line);
                    lines.add(text);
                }

                // Returns true for the accepted actions, even with empty text, so the IME does not
                // also run its default action.
                return true;
            }

            return false;
        }
    }

}
