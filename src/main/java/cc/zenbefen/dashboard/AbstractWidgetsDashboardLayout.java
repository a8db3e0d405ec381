package cc.zenbefen.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tab;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;
import com.zenbefen.android.utils.cache.AppCache;

import java.util.EnumMap;
import java.util.Map;

import app.overlay.ConfigProvider;
import app.overlay.SessionProvider;
import app.stream.cache.WidgetGrayOutPolicy;
import app.stream.cache.WidgetStreamMap;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.CacheAware;
import app.widget.adapter.LifecycleListener;
import app.widget.adapter.WidgetEventHandler;
import app.widget.adapter.WidgetFactory;
import app.widget.adapter.WidgetViewManager;

/**
 * A dashboard of widgets: each widget of the selected tab is a view on the grid at its cells, made
 * and bound by its type's {@link BaseWidgetView}. A dashboard with a tabs widget shows the tab
 * names in a strip above the grid, the grid leaving out the rows the tabs widget takes; a fling
 * sideways selects the next or previous tab.
 */
public abstract class AbstractWidgetsDashboardLayout extends AbstractDashboardLayout {

    /** Maps a widget's id to the index its view reports (see {@link BaseWidgetView#setWidgetIndex}). */
    public interface IdMapper {
        int mapId(int widgetId);
    }

    /** Widget of each widget view on the grid, by view id. */
    final SparseArray<ViewWidgetInfo> widgetInfos = new SparseArray<>();

    private final SparseArray<View> widgetViews = new SparseArray<>();
    private final SparseArray<BaseWidgetView> widgetHandlers = new SparseArray<>();
    private final Map<WidgetType, WidgetChangeListener> typeListeners = new EnumMap<>(WidgetType.class);

    private final WidgetViewManager viewManager = new WidgetViewManager();
    private final WidgetStreamMap widgetDataStreamProvider = new WidgetStreamMap();
    private final DashboardGestureHandler gestureHandler;

    @NonNull
    WidgetList widgets = new WidgetList();

    @Nullable
    private Tabs tabs;
    private int tabId = 0;
    private boolean tabsSwipeEnabled = true;
    private boolean tabsSelecting;

    private DashBoardType dashboardType = DashBoardType.TILE;
    private PageType pageType;
    private int pageIndex = -1;

    private AppCache appCache;
    private DashboardCallback dashboardListener;
    private WidgetGrayOutPolicy disabledModeHelper;
    private SessionProvider overlayProvider;
    private ConfigProvider widgetLimit;
    private WidgetEventHandler actionSenderProxy;
    private IdMapper idMapper = widgetId -> widgetId;

    public AbstractWidgetsDashboardLayout(@NonNull Context context) {
        super(context);
        gestureHandler = new DashboardGestureHandler(this);
    }

    public AbstractWidgetsDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureHandler = new DashboardGestureHandler(this);
    }

    public AbstractWidgetsDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureHandler = new DashboardGestureHandler(this);
    }

    /** True while the widgets are used; false while they are edited. */
    public abstract boolean isPlayMode();

    // ---------------------------------------------------------------- widgets

    /**
     * Shows the widgets on a grid of the mode, the tab the tabs widget has selected when there is
     * one; the streams, when given, are the ones the widgets' data streams stand for.
     */
    public void showWidgets(@NonNull WidgetList widgets, @NonNull GridMode gridMode,
                            @Nullable WidgetDataStream[] dataStreams) {
        this.widgets = widgets;
        if (dataStreams != null) {
            widgetDataStreamProvider.loadFromWidgetStreams(dataStreams, 0);
        }
        setGridMode(gridMode);
        Widget tabsWidget = widgets.getWidgetByType(WidgetType.TABS);
        tabs = tabsWidget instanceof Tabs ? (Tabs) tabsWidget : null;
        tabId = tabs != null ? tabs.getSelection() : 0;
        refreshTabs();
        rebuildWidgetViews();
    }

    public void setDashboardType(@NonNull DashBoardType dashboardType, @Nullable PageType pageType, int pageIndex) {
        this.dashboardType = dashboardType;
        this.pageType = pageType;
        this.pageIndex = pageIndex;
    }

    @NonNull
    public WidgetList getWidgets() {
        return widgets;
    }

    /** Removes every widget view and forgets the widgets. */
    public void clearWidgets() {
        removeWidgetViews();
        widgets = new WidgetList();
        tabs = null;
        refreshTabs();
    }

    public boolean hasNoWidgets() {
        return widgets.isEmpty();
    }

    @Nullable
    public Widget findWidgetById(int widgetId) {
        return widgets.get(widgetId);
    }

    @Nullable
    public Widget findWidgetByViewId(int viewId) {
        ViewWidgetInfo info = widgetInfos.get(viewId);
        return info == null ? null : widgets.get(info.widgetId);
    }

    /** Id of the widget whose view has the id, or -1. */
    public int findPositionById(int viewId) {
        ViewWidgetInfo info = widgetInfos.get(viewId);
        return info == null ? -1 : info.widgetId;
    }

    @Nullable
    public View findWidgetView(int widgetId) {
        return widgetViews.get(widgetId);
    }

    /** Binds the widget's view again to the widget's value and state (a new value came). */
    public void updateWidget(@NonNull Widget widget) {
        View view = widgetViews.get(widget.getId());
        BaseWidgetView handler = widgetHandlers.get(widget.getId());
        if (view == null || handler == null) {
            return;
        }
        Widget shown = widgets.get(widget.getId());
        handler.bindView(getContext(), shown != null ? shown : widget, view);
        // A bind makes the view's listeners anew (initView): they get the sender again.
        if (isPlayMode() && actionSenderProxy != null) {
            handler.attachHandler(view, actionSenderProxy);
        }
        applyLock(view, widget);
    }

    /**
     * Puts the widget (changed in itself: settings, size, place) in place of the one of the same id
     * and makes its view anew.
     */
    public void refreshWidget(@NonNull Widget widget) {
        Widget old = widgets.get(widget.getId());
        if (old != widget) {
            widgets.update(widget);
        }
        if (widget.getType() == WidgetType.TABS) {
            tabs = (Tabs) widget;
            tabId = tabs.getSelection();
            refreshTabs();
            rebuildWidgetViews();
            return;
        }
        removeWidgetView(widget.getId());
        if (isShownInTab(widget)) {
            addWidgetView(widget);
        }
        updateRowsCount(getBestRowsCount(), false);
    }

    /** Binds every widget again, after the data streams behind them changed. */
    public void refreshDataStreams() {
        for (int i = 0; i < widgetViews.size(); i++) {
            int widgetId = widgetViews.keyAt(i);
            Widget widget = widgets.get(widgetId);
            BaseWidgetView handler = widgetHandlers.get(widgetId);
            if (widget != null && handler != null) {
                handler.bindView(getContext(), widget, widgetViews.valueAt(i));
                if (isPlayMode() && actionSenderProxy != null) {
                    handler.attachHandler(widgetViews.valueAt(i), actionSenderProxy);
                }
            }
        }
    }

    @NonNull
    public WidgetStreamMap getWidgetDataStreamProvider() {
        return widgetDataStreamProvider;
    }

    private boolean isShownInTab(Widget widget) {
        if (widget.getType() == WidgetType.TABS) {
            return false;
        }
        return tabs == null || widget.getTabId() == tabId;
    }

    void rebuildWidgetViews() {
        removeWidgetViews();
        for (int i = 0, size = widgets.size(); i < size; i++) {
            Widget widget = widgets.valueAt(i);
            if (isShownInTab(widget)) {
                addWidgetView(widget);
            }
        }
        updateRowsCount(getBestRowsCount(), false);
    }

    private void removeWidgetViews() {
        for (int i = widgetViews.size() - 1; i >= 0; i--) {
            removeWidgetView(widgetViews.keyAt(i));
        }
    }

    void removeWidgetView(int widgetId) {
        View view = widgetViews.get(widgetId);
        BaseWidgetView handler = widgetHandlers.get(widgetId);
        if (handler != null) {
            releaseHandler(handler, view);
        }
        if (view != null) {
            widgetInfos.remove(view.getId());
            mainTab.gridView.removeView(view);
        }
        widgetViews.remove(widgetId);
        widgetHandlers.remove(widgetId);
    }

    private static void releaseHandler(BaseWidgetView handler, @Nullable View view) {
        if (handler instanceof CacheAware) {
            ((CacheAware) handler).setCache(null);
        }
        handler.setDataStreamProvider(null);
        if (handler instanceof LifecycleListener) {
            ((LifecycleListener) handler).onPause();
            ((LifecycleListener) handler).onStop();
        }
        if (view != null) {
            handler.unbindView(view);
        }
    }

    /** Makes the widget's view and puts it on the grid at its cells. */
    View addWidgetView(@NonNull Widget widget) {
        BaseWidgetView handler = createWidgetHandler(widget.getType());
        handler.setWidgetIndex(mapWidgetId(widget.getId()));
        View view = handler.createView(getContext(), widget);
        view.setId(View.generateViewId());
        attachWidgetView(view);
        if (isPlayMode()) {
            if (actionSenderProxy != null) {
                handler.attachHandler(view, actionSenderProxy);
            }
            WidgetChangeListener listener = typeListeners.get(widget.getType());
            if (listener != null) {
                final int widgetId = widget.getId();
                handler.setClickListener(view, widget, v -> {
                    Widget current = widgets.get(widgetId);
                    if (current != null) {
                        listener.onWidgetChanged(current);
                    }
                });
            }
        }
        applyLock(view, widget);

        WidgetsGridLayout.LayoutParams lp = new WidgetsGridLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCells(lp, widget);
        mainTab.gridView.addView(view, lp);

        widgetViews.put(widget.getId(), view);
        widgetHandlers.put(widget.getId(), handler);
        widgetInfos.put(view.getId(), new ViewWidgetInfo(widget));
        return view;
    }

    private static void setCells(WidgetsGridLayout.LayoutParams lp, Widget widget) {
        lp.setGridColumn(widget.getX());
        lp.setGridRow(widget.getY());
        lp.setColumnSpan(widget.getWidth());
        lp.setRowSpan(widget.getHeight());
    }

    /** Moves and sizes the view to the widget's cells. */
    public void updateWidgetView(@NonNull View view, @NonNull Widget widget) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof WidgetsGridLayout.LayoutParams) {
            setCells((WidgetsGridLayout.LayoutParams) params, widget);
            mainTab.gridView.updateViewLayout(view, params);
        }
    }

    /** A widget the session locks is shown but can't be used. */
    private void applyLock(View view, Widget widget) {
        boolean locked = isPlayMode() && overlayProvider != null && overlayProvider.isLocked(widget);
        boolean overLimit = isPlayMode() && isOverLimit(widget);
        if (locked || overLimit) {
            view.setEnabled(false);
            view.setAlpha(0.5f);
        }
    }

    /** Whether the widget is past the plan's limit of widgets of its type, in the list's order. */
    private boolean isOverLimit(Widget widget) {
        if (widgetLimit == null || !widgetLimit.isLimitEnabled()) {
            return false;
        }
        int limit = widgetLimit.getWidgetLimit(widget.getType());
        if (limit < 0) {
            return false;
        }
        int index = 0;
        for (int i = 0, size = widgets.size(); i < size; i++) {
            Widget other = widgets.valueAt(i);
            if (other.getId() == widget.getId()) {
                break;
            }
            if (other.getType() == widget.getType()) {
                index++;
            }
        }
        return index >= limit;
    }

    /** A widget view in edit mode only shows: the dashboard takes its touches. */
    void attachWidgetView(@NonNull View view) {
        if (!isPlayMode()) {
            setTouchable(view, false);
        }
    }

    private static void setTouchable(View view, boolean touchable) {
        view.setClickable(touchable);
        view.setLongClickable(touchable);
        view.setFocusable(touchable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTouchable(group.getChildAt(i), touchable);
            }
        }
    }

    /** The view adapter of a widget type, set up for this dashboard. */
    @NonNull
    BaseWidgetView createWidgetHandler(@NonNull WidgetType widgetType) {
        viewManager.setDataStreamProvider(widgetDataStreamProvider);
        viewManager.setPageInfo(-1, -1, dashboardType, pageType, pageIndex);
        BaseWidgetView handler = viewManager.createView(getContext(), widgetType);
        handler.setGridMode(getGridMode());
        handler.setStatusProvider(disabledModeHelper);
        handler.setDashboardType(dashboardType);
        handler.setActive(isPlayMode());
        if (handler instanceof CacheAware) {
            ((CacheAware) handler).setCache(appCache);
        }
        return handler;
    }

    /** Adds views for widget types the app makes itself, before the built-in ones. */
    public void addWidgetFactory(@NonNull WidgetFactory factory) {
        viewManager.addCustomFactory(factory);
    }

    // ---------------------------------------------------------------- rows

    /** Rows the widgets of the tab take, at least those the screen shows. */
    public int getBestRowsCount() {
        int rows = tabs != null ? tabs.getY() + tabs.getHeight() : 0;
        for (int i = 0; i < widgetViews.size(); i++) {
            Widget widget = widgets.get(widgetViews.keyAt(i));
            if (widget != null) {
                rows = Math.max(rows, widget.getY() + widget.getHeight());
            }
        }
        return Math.max(rows, mainTab.gridView.getVisibleRows());
    }

    public void updateRowsCount(int rows, boolean animate) {
        mainTab.gridView.setRows(rows);
    }

    // ---------------------------------------------------------------- tabs

    @Nullable
    public Tabs getTabs() {
        return tabs;
    }

    public boolean hasTabs() {
        return tabs != null;
    }

    public boolean isTabsShown() {
        return tabsView != null && tabsView.getVisibility() == View.VISIBLE;
    }

    /** The selected tab: its id, or its position for tabs in compatibility mode. */
    public int getTabId() {
        return tabId;
    }

    public int getTabsCount() {
        return tabs == null ? 0 : tabs.getTabsCount();
    }

    public void setTabsSwipeEnabled(boolean enabled) {
        tabsSwipeEnabled = enabled;
    }

    /** Shows the tab strip for the tabs widget (or takes it away), with the selected tab. */
    public void refreshTabs() {
        Tabs tabs = this.tabs;
        if (tabs == null || tabs.getTabsCount() == 0) {
            removeTabsView();
            mainTab.setSkipFirstRows(0);
            return;
        }
        TabLayout strip = ensureTabsView();
        tabsSelecting = true;
        strip.clearOnTabSelectedListeners();
        strip.removeAllTabs();
        Tab[] tabList = tabs.getTabs();
        String[] labels = tabs.getTabsLabels();
        int selectedIndex = tabs.getSelectionIndex();
        for (int i = 0; i < labels.length; i++) {
            TabLayout.Tab tab = strip.newTab().setText(labels[i]);
            tab.setTag(tabs.isCompatibilityMode() || tabList == null ? i : tabList[i].getId());
            strip.addTab(tab, i == selectedIndex);
        }
        strip.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!tabsSelecting && tab.getTag() instanceof Integer) {
                    selectTab((Integer) tab.getTag(), true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabsSelecting = false;
        mainTab.setSkipFirstRows(tabs.getY() + tabs.getHeight());
    }

    /** Shows the widgets of the tab. */
    public void selectTab(int tabId, boolean animate) {
        Tabs tabs = this.tabs;
        if (tabs == null || this.tabId == tabId) {
            return;
        }
        this.tabId = tabId;
        tabs.setSelection(tabId);
        if (tabsView != null) {
            int index = tabs.getSelectionIndex();
            TabLayout.Tab tab = tabsView.getTabAt(index);
            if (tab != null && !tab.isSelected()) {
                tabsSelecting = true;
                tab.select();
                tabsSelecting = false;
            }
        }
        rebuildWidgetViews();
        if (dashboardListener != null) {
            dashboardListener.onValueReceived(tabId);
        }
    }

    /** Selects the tab after (or before) the selected one, if there is one. */
    public void selectAdjacentTab(boolean next) {
        Integer adjacent = adjacentTabId(next);
        if (adjacent != null) {
            selectTab(adjacent, true);
        }
    }

    @Nullable
    Integer adjacentTabId(boolean next) {
        Tabs tabs = this.tabs;
        if (tabs == null || tabs.getTabsCount() < 2) {
            return null;
        }
        int index = tabs.getSelectionIndex() + (next ? 1 : -1);
        if (index < 0 || index >= tabs.getTabsCount()) {
            return null;
        }
        return tabs.isCompatibilityMode() ? index : tabs.getTabs()[index].getId();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (tabsSwipeEnabled && tabs != null && isPlayMode()) {
            gestureHandler.onTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    // ---------------------------------------------------------------- helpers set from outside

    public AppCache getAppCache() {
        return appCache;
    }

    public void setAppCache(@Nullable AppCache appCache) {
        this.appCache = appCache;
        for (int i = 0; i < widgetHandlers.size(); i++) {
            BaseWidgetView handler = widgetHandlers.valueAt(i);
            if (handler instanceof CacheAware) {
                ((CacheAware) handler).setCache(appCache);
            }
        }
    }

    /** Widgets of the type are handed to the listener when clicked (to open or edit them). */
    public void addWidgetHandler(@NonNull WidgetType widgetType, @NonNull WidgetChangeListener listener) {
        typeListeners.put(widgetType, listener);
    }

    @Nullable
    WidgetChangeListener getWidgetHandler(@NonNull WidgetType widgetType) {
        return typeListeners.get(widgetType);
    }

    public void clearWidgetListeners() {
        typeListeners.clear();
    }

    @Nullable
    public DashboardCallback getDashboardListener() {
        return dashboardListener;
    }

    public void setDashboardListener(@Nullable DashboardCallback dashboardListener) {
        this.dashboardListener = dashboardListener;
    }

    public void setDisabledModeHelper(@Nullable WidgetGrayOutPolicy disabledModeHelper) {
        this.disabledModeHelper = disabledModeHelper;
    }

    public void setWidgetViewOverlayProvider(@Nullable SessionProvider overlayProvider) {
        this.overlayProvider = overlayProvider;
    }

    public void setWidgetLimit(@Nullable ConfigProvider widgetLimit) {
        this.widgetLimit = widgetLimit;
    }

    /** Where the widgets' values and actions go (the fragment writes them to the server). */
    public void setActionSenderProxy(@Nullable WidgetEventHandler actionSenderProxy) {
        this.actionSenderProxy = actionSenderProxy;
    }

    public void setIdMapper(@NonNull IdMapper idMapper) {
        this.idMapper = idMapper;
    }

    int mapWidgetId(int widgetId) {
        return idMapper.mapId(widgetId);
    }

    /** Largest text size in pixels the grid's cells fit. */
    public int getTextSizeMax() {
        return mainTab.gridView.getMaxTextSize();
    }
}
