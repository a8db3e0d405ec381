/*
 * Creates widget views by type and stamps them with the current page placement. createView asks
 * registered custom factories first, then a built-in switch from widget type to view class, then
 * replays onStart and onResume for lifecycle-aware views if the host lifecycle has already reached
 * those states, and finally copies index, update time, dashboard type, page fields and data stream
 * provider into the view. setPageInfo, setLifecycleState and setDataStreamProvider change only
 * what later views receive. With fallback enabled, unsupported types are built as NOT_SUPPORTED.
 */
package app.widget.adapter;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import cc.zenbefen.dashboard.adapters.impl.displays.GaugeDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.GaugeDisplayAdapter2;
import cc.zenbefen.dashboard.adapters.impl.displays.GradientRampDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.IconDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.ImageDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.LabeledValueDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.LcdDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.LedDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.LevelDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.VerticalLevelDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.RadialGaugeDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.SimpleGraphWidget;
import cc.zenbefen.dashboard.adapters.impl.displays.SuperGraphWidget;
import cc.zenbefen.dashboard.adapters.impl.displays.TerminalDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.ValueDisplayAdapter;
import cc.zenbefen.dashboard.adapters.impl.displays.VideoWidgetAdapter;

import app.dashboard.tiles.WelteRaWidget;
import app.dashboard.tiles.WidgetTitleView;

import app.dashboard.widget.ArrowStepButtonWidget;
import app.dashboard.widget.IconButtonWidget;
import app.dashboard.widget.ImageButtonWidget;
import app.dashboard.widget.JoystickWidgetView;
import app.dashboard.widget.LabelWidgetView;
import app.dashboard.widget.LevelSliderWidget;
import app.dashboard.widget.LevelSliderWithSwitchController;
import app.dashboard.widget.MaterialButtonWidget;
import app.dashboard.widget.RgbLightWidgetView;
import app.dashboard.widget.RgbWidget;
import app.dashboard.widget.SliderWidget;
import app.dashboard.widget.SlopeControlWidget;
import app.dashboard.widget.StepButtonController;
import app.dashboard.widget.StepSliderWidget;
import app.dashboard.widget.StyledButtonController;
import app.dashboard.widget.SwitchWidgetView;
import app.dashboard.widget.ValueWidgetView;

import app.dashboard.widget2.AliasWidget;
import app.dashboard.widget2.LinkButtonWidget;
import app.dashboard.widget2.LinkImageButtonWidget;
import app.dashboard.widget2.PlayerWidget;
import app.dashboard.widget2.WebHookWidget;

import action.MapWidget;
import action.MenuWidgetView;
import action.NumberInputWidgetView;
import action.SegmentedControlWidget;
import action.SegmentedControlWidgetView;
import action.TabsWidgetAdapter;
import action.TableWidgetView;
import action.TextInputWidgetAdapter;
import action.TextWidgetAdapter;
import action.TimeWidgetAdapter;

import app.stream.cache.WidgetStreamMap;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;

import app.util.ArrayHelpers;

public class WidgetViewManager {

    /**
     * Scanned from index 0 on each createView; the first factory whose isSupported accepts a type
     * takes precedence over the built-in views.
     */
    private WidgetFactory[] customFactories = new WidgetFactory[0];
    /**
     * While true, createView replaces types whose isSupported is false with NOT_SUPPORTED;
     * disableFallback clears it and nothing here sets it back.
     */
    private boolean fallbackEnabled = true;

    /**
     * Placement values copied into each new view; -1 and null mean unset and are what reset
     * restores.
     */
    private int widgetIndex = -1;
    private DashBoardType dashboardType = DashBoardType.TILE;
    private long lastUpdateTime = -1;
    private PageType pageType = null;
    private int pageIndex = -1;

    /**
     * Host state used to catch new lifecycle-aware views up; while INITIALIZED, no callbacks are
     * replayed.
     */
    private Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;

    public void setLifecycleState(Lifecycle.State lifecycleState) {
        // Affects only views created afterwards; existing views are not notified from here.
        this.lifecycleState = lifecycleState;
    }

    private WidgetStreamMap dataStreamProvider;

    public void setDataStreamProvider(WidgetStreamMap dataStreamProvider) {
        // Handed to each view created through the normal path; while null, those views'
        // adaptStream returns its input unchanged.
        this.dataStreamProvider = dataStreamProvider;
    }

    private BaseWidgetView createDefaultView(WidgetType widgetType) {
        // Built-in mapping from widget type to view class; each call returns a new instance.
        switch (widgetType) {
            case IMAGE:
                return new ImageDisplayAdapter();
            case SWITCH:
                return new SwitchWidgetView();
            case STEP_SLIDER:
                return new StepSliderWidget();
            case RGB_LIGHT_CONTROL:
                return new RgbLightWidgetView(true);
            case SLIDER:
                return new SliderWidget();
            case VERTICAL_STEP_SLIDER:
                return new ValueWidgetView();
            case VIDEO:
                return new VideoWidgetAdapter();
            case TABS:
                return new TabsWidgetAdapter();
            case NUMBER_INPUT:
                return new NumberInputWidgetView();
            case TABLE:
                return new TableWidgetView();
            case MAP:
                return new MapWidget();
            case IMAGE_BUTTON:
                return new ImageButtonWidget();
            case TEXT_INPUT:
                return new TextInputWidgetAdapter();
            case WEBHOOK:
                return new WebHookWidget();
            case TIME_INPUT:
                return new TimeWidgetAdapter();
            case LED:
                return new LedDisplayAdapter();
            case LABELED_VALUE_DISPLAY:
                return new LabeledValueDisplayAdapter();
            case DIGIT4_DISPLAY:
                return new ValueDisplayAdapter();
            case BUTTON:
                return new MaterialButtonWidget();
            case STYLED_BUTTON:
                return new StyledButtonController();
            case LCD:
                return new LcdDisplayAdapter();
            case PLAYER:
                return new PlayerWidget();
            case GAUGE:
                return new GaugeDisplayAdapter2();
            case ENHANCED_GAUGE:
                return new GaugeDisplayAdapter();
            case RGB:
                return new RgbWidget();
            case MENU:
                return new MenuWidgetView();
            case ALIAS_NAME:
                return new AliasWidget();
            case SLOPE:
                return new SlopeControlWidget();
            case TWO_AXIS_JOYSTICK:
                return new JoystickWidgetView();
            case ICON_BUTTON:
                return new IconButtonWidget();
            case SEGMENTED_CONTROL:
                return new SegmentedControlWidgetView();
            case STEP:
                return new StepButtonController();
            case VERTICAL_LEVEL_DISPLAY:
                return new VerticalLevelDisplayAdapter();
            case VERTICAL_STEP:
                return new ArrowStepButtonWidget();
            case VERTICAL_SLIDER:
                return new LabelWidgetView();
            case TERMINAL:
                return new TerminalDisplayAdapter();
            case ICON_SEGMENTED_CONTROL:
                return new SegmentedControlWidget();
            case LEVEL_SLIDER:
                return new LevelSliderWidget();
            case LEVEL_SLIDER_WITH_SWITCH:
                return new LevelSliderWithSwitchController();

            case TEXT:
                return new TextWidgetAdapter();
            case ICON:
                return new IconDisplayAdapter();

            case RADIAL_GAUGE:
                return new RadialGaugeDisplayAdapter();
            case LINK_BUTTON:
                return new LinkButtonWidget();
            case LINK_IMAGE_BUTTON:
                return new LinkImageButtonWidget();

            case DEVICE_TILES:
                return new WelteRaWidget();

            case ENHANCED_GRAPH:
                return new SuperGraphWidget();

            case SIMPLE_AGGREGATION_GRAPH:
                return new SimpleGraphWidget();

            case LEVEL_DISPLAY:
                return new LevelDisplayAdapter();
            case GRADIENT_RAMP:
                return new GradientRampDisplayAdapter();
            // Any type not listed above, NOT_SUPPORTED included, gets a WidgetTitleView.
            default: {
                return new WidgetTitleView();
            }
        }
    }

    private BaseWidgetView createCustomView(Context context, WidgetType widgetType) {
        // The first supporting factory's result is returned even if it is null, and no later
        // factory is tried; createView then falls back to the built-in view.
        for (WidgetFactory factory : customFactories) {
            if (factory.isSupported(widgetType)) {
                return factory.createView(context, widgetType);
            }
        }
        return null;
    }

    private boolean hasCustomFactory(WidgetType widgetType) {
        // Same scan as createCustomView, without creating anything.
        for (WidgetFactory factory : customFactories) {
            if (factory.isSupported(widgetType)) {
                return true;
            }
        }
        return false;
    }

    public void addCustomFactory(WidgetFactory factory) {
        // Replaces the array with a new one that also holds the given factory.
        this.customFactories = ArrayHelpers.append(this.customFactories, factory);
    }

    public void reset() {
        // Restores placement to its unset values; factories, fallback flag, lifecycle state and
        // stream provider are kept.
        this.widgetIndex = -1;
        this.lastUpdateTime = -1;
        this.dashboardType = DashBoardType.TILE;
        pageType = null;
        pageIndex = -1;
    }

    public BaseWidgetView createView(Context context, WidgetType widgetType) {
        // Example: with fallback on, a type whose isSupported is false is built as NOT_SUPPORTED,
        // which gives a WidgetTitleView unless some factory supports NOT_SUPPORTED.
        if (fallbackEnabled && !widgetType.isSupported()) {
            widgetType = WidgetType.NOT_SUPPORTED;
            BaseWidgetView view = null;
            if (hasCustomFactory(widgetType)) {
                view = createCustomView(context, widgetType);
            }
            if (view == null) {
                view = createDefaultView(widgetType);
            }
            if (view instanceof LifecycleWidgetView) {
                if (lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
                    ((LifecycleWidgetView) view).onStart();
                }
                if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                    ((LifecycleWidgetView) view).onResume();
                }
            }
            // Returned before the placement and provider steps below, so this view keeps whatever
            // defaults its own class sets.
            return view;
        }

        BaseWidgetView view = null;
        // Custom factories first; no supporting factory, or a null from the one that supports the
        // type, leads to the built-in view.
        if (hasCustomFactory(widgetType)) {
            view = createCustomView(context, widgetType);
        }
        if (view == null) {
            view = createDefaultView(widgetType);
        }
        // Replays callbacks the view missed: a host at RESUMED gives onStart then onResume, one at
        // STARTED only onStart, anything lower neither.
        if (view instanceof LifecycleWidgetView) {
            if (lifecycleState.isAtLeast(Lifecycle.State.STARTED)) {
                ((LifecycleWidgetView) view).onStart();
            }
            if (lifecycleState.isAtLeast(Lifecycle.State.RESUMED)) {
                ((LifecycleWidgetView) view).onResume();
            }
        }
        // Placement is copied at creation time, so setPageInfo must be called before createView
        // for a view to see the new page.
        view.setWidgetIndex(widgetIndex);
        view.setLastUpdateTime(lastUpdateTime);
        view.setDashboardType(dashboardType);
        view.setPageType(pageType);
        view.setPageIndex(pageIndex);
        view.setDataStreamProvider(dataStreamProvider);

        return view;
    }

    public void disableFallback() {
        // Afterwards unsupported types take the normal path under their own type and get placement
        // and provider like any other view.
        this.fallbackEnabled = false;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public PageType getPageType() {
        return pageType;
    }

    public void setPageInfo(int widgetIndex, long lastUpdateTime, DashBoardType dashBoardType, PageType pageType, int pageIndex) {
        // Sets all five placement values at once; they reach only views created afterwards.
        this.widgetIndex = widgetIndex;
        this.lastUpdateTime = lastUpdateTime;
        this.dashboardType = dashBoardType;
        this.pageType = pageType;
        this.pageIndex = pageIndex;
    }
}
