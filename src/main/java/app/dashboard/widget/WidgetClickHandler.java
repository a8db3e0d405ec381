/*
 * Turns user input on a dashboard widget into server write actions and analytics string events.
 * Toggle, switch and button-selection callbacks all pass their new boolean to updateState().
 * updateState() resolves the current stream from the stream map and writes either the switch's
 * value or a min-or-max text for the stream. Clicks take a separate path through onClick(), which
 * sends page and QR button actions as value events. The owning view supplies the stream map,
 * listener, dashboard type, active flag and bound widget through the setters, and nothing happens
 * while the handler is inactive or unbound.
 */
package app.dashboard.widget;

import android.text.TextUtils;
import android.view.View;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.WidgetAction;
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton;
import cc.zenbefen.dashboard.views.WidgetSwitch;

import app.datastream.format.DataStreamValues;
import app.stream.cache.WidgetStreamMap;
import app.view.listeners.ViewToggleListener;
import app.widget.adapter.WidgetEventHandler;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.ButtonOrSwitchAnalyticsWidget;
import com.zenbefen.android.model.core.widget.MultiPinWidget;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.controllers.AbstractButton;
import com.zenbefen.android.model.core.widget.controllers.AbstractSwitch;
import com.zenbefen.android.model.core.widget.controllers.ButtonType;
import com.zenbefen.android.model.core.widget.controllers.PageInfo;
import com.zenbefen.android.model.protocol.action.widget.WriteGroupValueAction;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

class WidgetClickHandler implements WidgetSwitch.OnCheckedChangeListener,
        ViewToggleListener,
        WidgetZenbefenMaterialButton.OnSelectionChangedListener,
        View.OnClickListener {

    /**
     * Looked up on each change to resolve the live stream; null after reset(), which turns
     * updateState() into a no-op.
     */
    private WidgetStreamMap dataSource;
    /**
     * Defaults to TILE. GROUP turns switch and one-pin writes into group write actions and stops
     * multi-pin writes.
     */
    private DashBoardType dashBoardType = DashBoardType.TILE;

    /**
     * updateState() and onClick() choose their path by the runtime type of this widget.
     */
    private TargetWidget targetWidget;
    // Data stream of a multi-pin widget, written when the widget is neither a switch nor one-pin
    private DataStream dataStream;

    /**
     * May be null: every use checks it first, and the three write paths still store the new value
     * locally before that check.
     */
    private WidgetEventHandler listener;
    /**
     * While false, both updateState() and onClick() return at once.
     */
    private boolean active;

    /**
     * Leaves the listener, dashboard type and active flag as they were; a bind and a stream map
     * are needed again before input has any effect.
     */
    void reset() {
        this.targetWidget = null;
        this.dataSource = null;
    }

    void setListener(WidgetEventHandler listener) {
        this.listener = listener;
    }

    public void setDashBoardType(DashBoardType dashBoardType) {
        this.dashBoardType = dashBoardType;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    void setDataSource(WidgetStreamMap streamResolver) {
        this.dataSource = streamResolver;
    }

    /**
     * The separate stream is used only when the widget is neither an AbstractSwitch nor a
     * OnePinWidget.
     */
    void bind(MultiPinWidget widget, DataStream dataStream) {
        this.targetWidget = widget;
        this.dataStream = dataStream;
    }

    void bindOnePin(OnePinWidget widget) {
        this.targetWidget = widget;
    }

    /**
     * overwritedValue is the boolean delivered by the view callback, such as the switch's new
     * checked state or the button's selected state.
     */
    private void updateState(boolean overwritedValue) {
        if (dataSource == null) {
            return;
        }
        if (!active) {
            return;
        }

        // Page and QR buttons only report their analytics title here and then return; onClick()
        // sends their actions. Any other button type falls through to the checks below.
        if (targetWidget instanceof AbstractButton) {
            ButtonType type = ((AbstractButton) targetWidget).getButtonType();
            if (type == ButtonType.QR) {
                if (listener == null) {
                    return;
                }
                WidgetAnalytics.ButtonOrSwitchAnalytics analytics =
                        ((AbstractButton) targetWidget).getAnalytics();
                // A title is sent only when analytics exist, are enabled and have a non-empty
                // title.
                if (analytics == null
                        || !analytics.getEnabled()
                        || TextUtils.isEmpty(analytics.getTitle())) {
                    return;
                }
                listener.onStringEvent(analytics.getTitle());
                return;
            } else if (type == ButtonType.PAGE) {
                if (listener == null) {
                    return;
                }
                WidgetAnalytics.ButtonOrSwitchAnalytics analytics =
                        ((AbstractButton) targetWidget).getAnalytics();
                if (analytics == null
                        || !analytics.getEnabled()
                        || TextUtils.isEmpty(analytics.getTitle())) {
                    return;
                }
                listener.onStringEvent(analytics.getTitle());
                return;
            }
        }

        if (targetWidget instanceof AbstractSwitch) {
            AbstractSwitch targetWidget = (AbstractSwitch) this.targetWidget;
            // If the map has no stream for this switch, no value is set or written, but the
            // analytics below still run.
            ValueDataStream newDataStream = dataSource.getForWidget(targetWidget);
            if (newDataStream != null) {
                // The switch takes its new state from the stream and the boolean first, so
                // getValue() below reads the updated value.
                targetWidget.setStateOn(newDataStream, overwritedValue);

                String value = targetWidget.getValue();
                // A write goes out only when the widget reports it is ready for a hardware action,
                // a listener exists and the value is non-null.
                if (targetWidget.isReadyForHardwareAction()) {
                    if (listener != null && value != null) {
                        // GROUP dashboards send a group write keyed by target id and widget id;
                        // every other type sends a plain write that carries the widget itself.
                        if (dashBoardType == DashBoardType.GROUP) {
                            listener.onServerAction(
                                    WriteGroupValueAction.obtain(
                                            targetWidget.getTargetId(),
                                            targetWidget.getId(),
                                            newDataStream,
                                            value));
                        } else {
                            listener.onServerAction(
                                    WriteValueAction.obtain(
                                            targetWidget.getTargetId(),
                                            targetWidget,
                                            newDataStream,
                                            value));
                        }
                    }
                }
            }

            if (listener == null) {
                return;
            }
            WidgetAnalytics.ButtonOrSwitchAnalytics analytics =
                    ((AbstractSwitch) targetWidget).getAnalytics();
            if (analytics == null || !analytics.getEnabled()) {
                return;
            }
            // Push-mode buttons send their single title only for true, so a press reports and a
            // release does not. Other switches send titleOn for true and titleOff for false, and
            // skip empty titles.
            if (targetWidget instanceof AbstractButton
                    && ((AbstractButton) targetWidget).isPushMode()) {
                if (overwritedValue && !TextUtils.isEmpty(analytics.getTitle())) {
                    listener.onStringEvent(analytics.getTitle());
                }
            } else {
                if (overwritedValue) {
                    if (!TextUtils.isEmpty(analytics.getTitleOn())) {
                        listener.onStringEvent(analytics.getTitleOn());
                    }
                } else {
                    if (!TextUtils.isEmpty(analytics.getTitleOff())) {
                        listener.onStringEvent(analytics.getTitleOff());
                    }
                }
            }
        } else if (targetWidget instanceof OnePinWidget) {
            OnePinWidget targetWidget = (OnePinWidget) this.targetWidget;
            ValueDataStream newDataStream = dataSource.getForWidget(targetWidget);
            if (newDataStream != null) {
                // The text comes from DataStreamValues.getMinOrMaxText for the new boolean and is
                // stored in the widget before any write.
                String value = DataStreamValues.getMinOrMaxText(newDataStream, overwritedValue);
                targetWidget.setValue(value);
                if (targetWidget.isReadyForHardwareAction()) {
                    if (listener != null && value != null) {
                        if (dashBoardType == DashBoardType.GROUP) {
                            listener.onServerAction(
                                    WriteGroupValueAction.obtain(
                                            targetWidget.getTargetId(),
                                            targetWidget.getId(),
                                            newDataStream,
                                            value));
                        } else {
                            listener.onServerAction(
                                    WriteValueAction.obtain(
                                            targetWidget.getTargetId(),
                                            targetWidget,
                                            newDataStream,
                                            value));
                        }
                    }
                }

                // Unlike the switch branch, analytics on this path run only when a stream was
                // resolved.
                if (listener == null) {
                    return;
                }
                if (targetWidget instanceof ButtonOrSwitchAnalyticsWidget) {
                    WidgetAnalytics.ButtonOrSwitchAnalytics analytics =
                            ((ButtonOrSwitchAnalyticsWidget) targetWidget).getAnalytics();
                    if (analytics == null || !analytics.isEnabled()) {
                        return;
                    }
                    if (overwritedValue) {
                        if (!TextUtils.isEmpty(analytics.getTitleOn())) {
                            listener.onStringEvent(analytics.getTitleOn());
                        }
                    } else {
                        if (!TextUtils.isEmpty(analytics.getTitleOff())) {
                            listener.onStringEvent(analytics.getTitleOff());
                        }
                    }
                }
            }
        } else if (targetWidget != null && BaseDataStream.isNotEmpty(dataStream)) {
            ValueDataStream newDataStream = dataSource.resolve(dataStream);
            if (newDataStream != null) {
                String value = DataStreamValues.getMinOrMaxText(newDataStream, overwritedValue);
                dataStream.setValue(value);
                // Group dashboards get no write on this path, although the new text is still
                // stored on dataStream.
                if (listener != null && value != null && dashBoardType != DashBoardType.GROUP) {
                    listener.onServerAction(
                            WriteValueAction.obtain(
                                    targetWidget.getTargetId(),
                                    targetWidget,
                                    newDataStream,
                                    value));
                }

                if (listener == null) {
                    return;
                }
                if (targetWidget instanceof ButtonOrSwitchAnalyticsWidget) {
                    WidgetAnalytics.ButtonOrSwitchAnalytics analytics =
                            ((ButtonOrSwitchAnalyticsWidget) targetWidget).getAnalytics();
                    if (analytics == null || !analytics.isEnabled()) {
                        return;
                    }
                    if (overwritedValue) {
                        if (!TextUtils.isEmpty(analytics.getTitleOn())) {
                            listener.onStringEvent(analytics.getTitleOn());
                        }
                    } else {
                        if (!TextUtils.isEmpty(analytics.getTitleOff())) {
                            listener.onStringEvent(analytics.getTitleOff());
                        }
                    }
                }
            }
        }
    }

    /**
     * The three state callbacks ignore the view argument and pass only the boolean to
     * updateState().
     */
    @Override
    public void onViewToggled(View view, boolean newState) {
        updateState(newState);
    }

    @Override
    public void onSelectionChanged(WidgetZenbefenMaterialButton ownerView, boolean selected) {
        updateState(selected);
    }

    @Override
    public void onCheckedChanged(WidgetSwitch switchView, boolean newState) {
        updateState(newState);
    }

    /**
     * Only page and QR buttons act on click: a page button sends its page info, or nothing when
     * that info is null, and a QR button sends a QR-scan action.
     */
    @Override
    public void onClick(View v) {
        if (!active) {
            return;
        }
        if (targetWidget instanceof AbstractButton) {
            ButtonType type = ((AbstractButton) targetWidget).getButtonType();
            if (type == ButtonType.PAGE) {
                PageInfo pageInfo = ((AbstractButton) targetWidget).getPageInfo();
                if (listener != null && pageInfo != null) {
                    listener.onValueEvent(targetWidget.getId(), pageInfo);
                }
            } else if (type == ButtonType.QR) {
                if (listener != null) {
                    listener.onValueEvent(targetWidget.getId(), new WidgetAction(DashboardIds.qrScan));
                }
            }
        }
    }
}
