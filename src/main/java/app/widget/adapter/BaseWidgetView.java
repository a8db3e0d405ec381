/*
 * Base for dashboard widget views: createView inflates the layout, and createView or bindView on
 * an existing root both run bindViews, which finds the label, calls the subclass's initView, binds
 * label text and alignment, and applies enabled and visual state. The visual state comes from
 * computeMode, which ranks inactive above hidden above disabled above normal, and applyState turns
 * that code into enabled flags, alpha, visibility and gray scale. Page placement, grid mode, the
 * data stream provider and the gray-out policy are set from outside and read by subclasses through
 * protected getters. unbindView hands the root to releaseView and drops the label reference.
 */
package app.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.zenbefen.dashboard.DashboardIds;

import app.stream.cache.GrayOutMode;
import app.stream.cache.WidgetGrayOutPolicy;
import app.stream.cache.WidgetStreamMap;

import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;

import ui.settings.GrayScaleToggle;

public abstract class BaseWidgetView {
    private final int layoutId;
    private final boolean showLabel;
    /**
     * Cleared by setActive(false); while false, computeMode returns 3 whatever the widget's own
     * hidden or disabled flags say.
     */
    private boolean active = true;
    private GridMode gridMode = GridMode.COLUMNS_24;
    private long lastUpdateTime;
    private TextView labelView;
    /**
     * Alignment last applied to the label's gravity; createView sets it to null so the comparison
     * in bindWidget differs and gravity is applied on the first bind of a fresh view.
     */
    private TextAlignment labelAlignment = TextAlignment.LEFT;
    private WidgetStreamMap dataStreamProvider;
    private DashBoardType dashboardType = DashBoardType.TILE;
    private WidgetGrayOutPolicy statusProvider;
    private int widgetIndex;
    private PageType pageType;
    private int pageIndex;
    /**
     * Mode last applied by bindWidget. Starting at 0 means bindWidget skips applyState for a
     * normal widget on its first bind, which is why bindViews also calls applyState directly.
     */
    private int currentMode = 0;

    public BaseWidgetView(int layoutId) {
        // Label binding is on by default; the two-argument constructor with false makes bindWidget
        // leave the label text alone.
        this(layoutId, true);
    }

    public BaseWidgetView(int layoutId, boolean showLabel) {
        this.layoutId = layoutId;
        this.showLabel = showLabel;
    }

    public void setStatusProvider(WidgetGrayOutPolicy statusProvider) {
        // Read by resolveStatus; may stay null.
        this.statusProvider = statusProvider;
    }

    /**
     * Applies the state to the specified view.
     *
     */
    protected void applyState(View view, int state) {
        // Maps the codes from computeMode: 1 dims to half alpha with gray scale, 2 makes the view
        // INVISIBLE so it keeps its layout slot, 0 restores full alpha and enabling, and 3 leaves
        // the view visible at full alpha but not enabled.
        switch (state) {
            case 1: // disabled
                setViewEnabled(view, false);
                view.setAlpha(0.5f);
                view.setVisibility(View.VISIBLE);
                // Only views implementing GrayScaleToggle switch to gray scale; other views are
                // just dimmed by the alpha.
                if (view instanceof GrayScaleToggle) {
                    ((GrayScaleToggle) view).setGrayScale(true);
                }
                break;
            case 2: // hidden
                setViewEnabled(view, false);
                view.setVisibility(View.INVISIBLE);
                if (view instanceof GrayScaleToggle) {
                    ((GrayScaleToggle) view).setGrayScale(false);
                }
                break;
            case 0: // normal
                setViewEnabled(view, true);
                view.setAlpha(1f);
                view.setVisibility(View.VISIBLE);
                if (view instanceof GrayScaleToggle) {
                    ((GrayScaleToggle) view).setGrayScale(false);
                }
                break;
            case 3: // not active
            // Any unknown code takes the not-active handling, so an unexpected value leaves the
            // view disabled rather than enabled.
            default:
                setViewEnabled(view, false);
                view.setAlpha(1f);
                view.setVisibility(View.VISIBLE);
                if (view instanceof GrayScaleToggle) {
                    ((GrayScaleToggle) view).setGrayScale(false);
                }
                break;
        }
    }

    /**
     * Sets grid mode of the dashboard
     *
     * @param gridMode grid mode
     */
    public void setGridMode(GridMode gridMode) {
        this.gridMode = gridMode;
    }

    /**
     * Sets the click listener on the view.
     */
    public void setClickListener(View view, Widget widget, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /**
     * Sets page index.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Sets page type.
     */
    public void setPageType(PageType type) {
        this.pageType = type;
    }

    /**
     * Apply widget's enabled state to related views.
     *
     */
    public void applyEnabledState(View contentView, Widget widget, boolean enabled) {
        setActive(enabled);
        // The content view is enabled only when both the passed flag and the widget's own enabled
        // flag are true; for example enabled=true with a widget whose isEnabled is false gives
        // false.
        setViewEnabled(contentView, enabled && widget.isEnabled());
    }

    /**
     * Sets active state for a widget (enabled/disabled gray out state).
     *
     * @param active active state
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Sets index of the widget in the list of all widgets.
     *
     */
    public void setWidgetIndex(int index) {
        this.widgetIndex = index;
    }

    /**
     * Sets last update time.
     */
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Binds widget labels.
     */
    public void bindLabelText(TextView labelView, String labelText) {
        // A layout without a label view has nothing to bind.
        if (labelView == null) {
            return;
        }
        // Null or empty text hides the label with GONE so it frees its space, instead of showing
        // an empty line.
        if (TextUtils.isEmpty(labelText)) {
            hideLabelView(labelView);
        } else {
            labelView.setText(labelText);
            showLabelView(labelView);
        }
    }

    /**
     * Binds widget labels.
     */
    public void bindWidgetLabel(Widget widget) {
        String labelText = widget.getLabel();
        bindLabelText(labelView, labelText);
    }

    /**
     * Binds widget labels.
     */
    public void setLabelText(String labelText) {
        bindLabelText(labelView, labelText);
    }

    /**
     * Sets view enabled state.
     */
    public void setViewEnabled(View view, boolean enabled) {
        // Flags go on the view itself first, then on its direct children only; deeper descendants
        // are not touched.
        view.setClickable(enabled);
        view.setLongClickable(enabled);
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            final int childCount = group.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = group.getChildAt(i);
                if (childView instanceof ImageButton) {
                    childView.setClickable(enabled);
                    childView.setLongClickable(enabled);
                } else if (childView instanceof EditText) {
                    childView.setClickable(enabled);
                    childView.setLongClickable(enabled);
                    childView.setFocusable(enabled);
                } else if (childView instanceof TextView) {
                    TextView tv = (TextView) childView;
                    // Of plain TextViews, only those with a vertical or horizontal scroll bar have
                    // their clickable flags changed; the rest keep theirs.
                    if (tv.isVerticalScrollBarEnabled()
                            || tv.isHorizontalScrollBarEnabled()) {
                        childView.setClickable(enabled);
                        childView.setLongClickable(enabled);
                    }
                }

                // Every direct child, whatever its type, gets its enabled flag set.
                childView.setEnabled(enabled);
            }
        }
    }

    public void setDataStreamProvider(WidgetStreamMap dataStreamProvider) {
        this.dataStreamProvider = dataStreamProvider;
    }

    /**
     * Makes the label view visible; the argument is not used.
     */
    protected void showLabelView(View viewToShow) {
        // Acts on the labelView field, so a layout without a label makes this a no-op.
        if (labelView == null) {
            return;
        }

        // Visibility is changed and layout requested only on an actual change, and requestLayout
        // is skipped while the label is already in a layout pass.
        if (labelView.getVisibility() != View.VISIBLE) {
            labelView.setVisibility(View.VISIBLE);
            if (!labelView.isInLayout()) {
                labelView.requestLayout();
            }
        }
    }

    /**
     * Binds widget properties: label.
     */
    public void bindWidget(final View rootView, final Widget widget) {
        // The mode is recomputed on every bind but applied only when it changes; a widget going
        // from disabled (1) to normal (0) triggers applyState, while binding it as normal again
        // does not.
        final int mode = computeMode(widget);

        if (currentMode != mode) {
            applyState(rootView, mode);
            currentMode = mode;
        }

        // Gravity is updated only when the widget's alignment differs from the last applied one,
        // with TOP passed to getGravity as the vertical part.
        if (labelView != null
                && widget.getLabelAlignment() != labelAlignment) {
            labelAlignment = widget.getLabelAlignment();
            labelView.setGravity(labelAlignment.getGravity(Gravity.TOP));
        }

        // With showLabel false the label text is left to the subclass.
        if (showLabel) {
            bindWidgetLabel(widget);
        }
    }

    public void attachHandler(View rootView, WidgetEventHandler eventHandler) {
    }

    /**
     * Clears only the page-placement fields, to the same unset values WidgetViewManager.reset
     * uses; grid mode, active flag, providers and current mode are kept.
     */
    public void reset() {
        this.dashboardType = DashBoardType.TILE;
        this.widgetIndex = -1;
        this.lastUpdateTime = -1;
        this.pageType = null;
        this.pageIndex = -1;
    }

    public View createView(Context context, Widget widget) {
        // Inflated without a parent view; the caller is expected to attach the returned root.
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        labelAlignment = null;
        bindViews(context, widget, rootView);
        return rootView;
    }

    public View bindView(Context context, Widget widget, View rootView) {
        // A null root means there is nothing to reuse, so a new one is inflated and bound;
        // otherwise the given root is rebound in place and returned.
        if (rootView == null) {
            rootView = createView(context, widget);
        } else {
            bindViews(context, widget, rootView);
        }

        return rootView;
    }

    public void unbindView(View rootView) {
        // The subclass releases its views first; then the label reference is dropped so label
        // calls on this object do nothing until the next bind.
        releaseView(rootView);
        labelView = null;
    }

    /**
     * Sets the dashboard type.
     */
    public void setDashboardType(DashBoardType t) {
        this.dashboardType = t;
    }

    /**
     * Returns dashboard type.
     */
    protected DashBoardType getDashboardType() {
        return dashboardType;
    }

    protected GrayOutMode resolveStatus(Widget widget) {
        // Without a policy every widget type is treated as GRAYED_OUT_EMPTY_VALUE.
        if (statusProvider == null) return GrayOutMode.GRAYED_OUT_EMPTY_VALUE;
        return statusProvider.grayOutFor(widget.getType());
    }

    protected GridMode getGridMode() {
        return gridMode;
    }

    protected int getPageIndex() {
        return pageIndex;
    }

    protected PageType getPageType() {
        return pageType;
    }

    protected final int computeMode(Widget widget) {
        // Checks run in priority order: an inactive view reports 3 even if the widget is also
        // hidden or disabled, and a hidden widget reports 2 even if it is disabled.
        if (!isActive()) {
            return 3; // not active widget mode
        }

        if (widget.isHidden()) {
            return 2; // hidden
        }

        if (widget.isDisabled()) {
            return 1; // disabled
        }

        return 0; // all is normal
    }

    /**
     * Returns index of the widget in the list of all widgets.
     */
    protected int getWidgetIndex() {
        return widgetIndex;
    }

    /**
     * Returns last update time.
     */
    protected long getLastUpdateTime() {
        return lastUpdateTime;
    }

    protected TextView getLabelView() {
        return labelView;
    }

    public ValueDataStream adaptStream(DataStream dataStream) {
        // Without a provider the stream passes through unchanged; with one, the provider picks the
        // value stream.
        if (dataStreamProvider == null) return dataStream;
        return dataStreamProvider.resolve(dataStream);
    }

    public ValueDataStream adaptWidgetStream(OnePinWidget widget) {
        // Unlike adaptStream, a missing provider yields null, so callers must handle a missing
        // stream.
        if (dataStreamProvider == null) return null;
        return dataStreamProvider.getForWidget(widget);
    }

    public WidgetStreamMap getDataStreamProvider() {
        return dataStreamProvider;
    }

    /**
     * Returns `true` if widget view is active.
     * See {@link #setActive(boolean)}.
     *
     */
    protected boolean isActive() {
        return active;
    }

    /**
     * Hides the label view; the argument is not used.
     */
    protected void hideLabelView(View viewToHide) {
        if (labelView == null) {
            return;
        }

        // GONE rather than INVISIBLE, so other content can use the label's space; the layout
        // request follows the same rule as in showLabelView.
        if (labelView.getVisibility() != View.GONE) {
            labelView.setVisibility(View.GONE);

            if (!labelView.isInLayout()) {
                labelView.requestLayout();
            }
        }
    }

    /**
     * Called by bindViews on every create or rebind, after the label lookup and before label and
     * state binding.
     */
    protected abstract void initView(Context context, View rootView, Widget widget);

    /**
     * Called by unbindView before the label reference is cleared.
     */
    protected abstract void releaseView(View rootView);

    protected void bindViews(Context context, Widget widget, View rootView) {
        // Looked up on every bind because the same object can be bound to different roots over
        // time.
        labelView = rootView.findViewById(DashboardIds.label);
        // ignore a label that is not a direct child of the root view
        if (labelView != null && labelView.getParent() != rootView) {
            labelView = null;
        }

        // Subclass views are set up before label and state binding act on the root.
        initView(context, rootView, widget);
        bindWidget(rootView, widget);
        // Passes the current active flag back to setActive and enables the root only for a widget
        // whose isEnabled is true.
        applyEnabledState(rootView, widget, isActive());
        // Applied unconditionally because bindWidget applies a mode only when it differs from
        // currentMode; a normal widget on a new object (currentMode 0) would otherwise never pass
        // through applyState. Running last, it also sets the final enabled flags.
        applyState(rootView, computeMode(widget));
    }
}
