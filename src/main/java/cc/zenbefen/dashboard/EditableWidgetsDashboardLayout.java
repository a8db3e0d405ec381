package cc.zenbefen.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;

import cc.zenbefen.dashboard.exceptions.NoSpaceForWidgetException;
import cc.zenbefen.dashboard.exceptions.OnlyOneWidgetAllowedException;

/**
 * The dashboard of the widget editor: the grid shows its cells, a long press lifts a widget to be
 * dragged to another cell, to a tab of the tab strip, or onto the tray at the top (left half: to
 * the next tab, right half: removed), and a tap selects a widget and shows the handle that resizes
 * it. Every change is told to the {@link DashboardCallback}.
 */
public class EditableWidgetsDashboardLayout extends AbstractWidgetsDashboardLayout {

    /** Tells the listener that a widget has its new place, once its view has landed there. */
    final class WidgetNotifier {
        void notifyWidgetMoved(int widgetId) {
            DashboardCallback listener = getDashboardListener();
            if (listener != null) {
                listener.onLayoutChanged();
            }
        }
    }

    final WidgetGridController gridController = new WidgetGridController(this);
    final WidgetNotifier widgetNotifier = new WidgetNotifier();
    WidgetDragController dragController;
    EditModeHelper editModeHelper;

    private TextView trayMoveView;
    private TextView trayRemoveView;
    private GestureDetectorCompat gestureDetector;
    private boolean dragging;
    private boolean resizeInProgress;
    private boolean longPressed;

    public EditableWidgetsDashboardLayout(@NonNull Context context) {
        super(context);
        initEditing(context);
    }

    public EditableWidgetsDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEditing(context);
    }

    public EditableWidgetsDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditing(context);
    }

    @Override
    protected SwipeGridLayout createTab(@NonNull Context context, @NonNull GridMode gridMode) {
        return new EditableTabLayout(context, gridMode);
    }

    private void initEditing(Context context) {
        int trayHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        LinearLayout tray = new LinearLayout(context);
        tray.setOrientation(LinearLayout.HORIZONTAL);
        trayMoveView = createTrayHalf(context, DashboardStrings.trayMoveToTab);
        trayRemoveView = createTrayHalf(context, DashboardStrings.trayRemove);
        tray.addView(trayMoveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tray.addView(trayRemoveView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tray.setVisibility(View.INVISIBLE);
        headerView.addView(tray, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, trayHeight));

        dragController = new WidgetDragController(this);
        dragController.init();
        editModeHelper = new EditModeHelper(this);
        editModeHelper.attach();
        setRefreshingEnabled(false);

        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = findWidgetViewAt(e.getX(), e.getY());
                Widget widget = view == null ? null : findWidgetByViewId(view.getId());
                DashboardCallback listener = getDashboardListener();
                if (widget == null) {
                    if (listener != null) {
                        listener.clearSelection();
                    }
                    return false;
                }
                if (listener != null && listener.isWidgetLocked(widget)) {
                    return true;
                }
                if (listener != null) {
                    listener.onWidgetSelected(widget);
                }
                WidgetChangeListener typeListener = getWidgetHandler(widget.getType());
                if (typeListener != null) {
                    typeListener.onWidgetChanged(widget);
                }
                editModeHelper.onItemTouch(view, e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = findWidgetViewAt(e.getX(), e.getY());
                Widget widget = view == null ? null : findWidgetByViewId(view.getId());
                if (widget == null) {
                    return;
                }
                DashboardCallback listener = getDashboardListener();
                if (listener != null && listener.isWidgetLocked(widget)) {
                    return;
                }
                longPressed = true;
                dragController.setDragAllowed(widget.getType() != WidgetType.TABS && hasTabs());
                dragController.startDrag(view, e);
            }
        });
        gestureDetector.setIsLongpressEnabled(true);
    }

    private TextView createTrayHalf(Context context, int textRes) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(textRes);
        return view;
    }

    @Override
    public boolean isPlayMode() {
        return false;
    }

    /** The widget view under the point of this layout, or null. */
    @Nullable
    private View findWidgetViewAt(float x, float y) {
        WidgetsGridLayout grid = mainTab.gridView;
        float gridY = y - mainTab.getTop() + mainTab.scrollView.getScrollY();
        float gridX = x - mainTab.getLeft();
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            View child = grid.getChildAt(i);
            if (widgetInfos.get(child.getId()) == null || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (gridX >= child.getLeft() && gridX < child.getRight()
                    && gridY >= child.getTop() && gridY < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- touches

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragController.isDragging() || editModeHelper.isHandleVisible()) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            longPressed = false;
        }
        gestureDetector.onTouchEvent(ev);
        if (dragController.isDragging()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragController.isDragging()) {
            return dragController.onTouchEvent(event);
        }
        if (editModeHelper.isHandleVisible()) {
            return editModeHelper.onResizeTouch(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    // ---------------------------------------------------------------- drag and resize hooks

    void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    void setResizeInProgress(boolean resizeInProgress) {
        this.resizeInProgress = resizeInProgress;
    }

    public boolean isResizeInProgress() {
        return resizeInProgress;
    }

    void onWidgetDragStarted(@NonNull Widget widget) {
        editModeHelper.cancelResize();
        trayMoveView.setVisibility(hasTabs() ? View.VISIBLE : View.INVISIBLE);
        ((View) trayRemoveView.getParent()).setVisibility(View.VISIBLE);
        onTrayHover(false, 0);
    }

    void onWidgetDragFinished(@NonNull Widget widget) {
        ((View) trayRemoveView.getParent()).setVisibility(View.INVISIBLE);
        DashboardCallback listener = getDashboardListener();
        // A widget dropped on the tray's remove half is gone (its delete is sent): nothing to save.
        if (listener != null && findWidgetById(widget.getId()) != null) {
            listener.onWidgetChanged(widget);
        }
    }

    /** Marks the half of the tray the dragged widget is over. */
    void onTrayHover(boolean inTray, int centerX) {
        boolean left = inTray && centerX < getMeasuredWidth() / 2;
        boolean right = inTray && !left;
        trayMoveView.setBackgroundColor(left ? Color.argb(64, 0, 128, 255) : Color.TRANSPARENT);
        trayRemoveView.setBackgroundColor(right ? Color.argb(64, 255, 0, 0) : Color.TRANSPARENT);
    }

    @Override
    public void updateRowsCount(int rows, boolean animate) {
        ((EditableTabLayout) mainTab).setRows(rows);
    }

    /** The tab after the selected one, else the one before it; null without another tab. */
    @Nullable
    private Integer otherTabId() {
        Integer next = adjacentTabId(true);
        return next != null ? next : adjacentTabId(false);
    }

    /**
     * Moves the widget to the first free place of the next tab (or the previous one for the last
     * tab). Shown there at once when the user held it over the tray; else it leaves this tab's
     * grid. Null when there is no other tab or no room in it.
     */
    @Nullable
    Widget moveWidgetToAdjacentTab(@NonNull Widget widget, boolean showTab) {
        Integer target = otherTabId();
        if (target == null) {
            return null;
        }
        int cell = gridController.placeWidgetInTab(widget, target);
        if (cell < 0) {
            return null;
        }
        removeWidgetView(widget.getId());
        widget.setTabId(target);
        gridController.setWidgetPosition(widget, cell);
        DashboardCallback listener = getDashboardListener();
        if (listener != null) {
            listener.onWidgetMoved(widget);
        }
        if (showTab) {
            selectTab(target, true);
        } else {
            updateRowsCount(getBestRowsCount(), true);
        }
        return widget;
    }

    /** Puts the widget's view on the grid at the cell (its place in the selected tab). */
    @NonNull
    View createWidgetView(@NonNull Widget widget, int cellIndex) {
        removeWidgetView(widget.getId());
        gridController.setWidgetPosition(widget, cellIndex);
        return addWidgetView(widget);
    }

    // ---------------------------------------------------------------- editing the widgets

    /** Shows a device template's widgets (the tile template editor). */
    public void setTileTemplate(@NonNull TileTemplate template) {
        setDashboardType(DashBoardType.TILE, null, -1);
        showWidgets(template.getWidgets(), GridMode.get(template), template.getWidgetDataStreams());
    }

    /** Shows a group template's widgets. */
    public void setGroupTemplate(@NonNull GroupTemplate template) {
        setDashboardType(DashBoardType.GROUP, null, -1);
        showWidgets(template.getWidgets(), GridMode.get(template), template.getWidgetDataStreams());
    }

    /** Shows a page's widgets on the grid of the page's template. */
    public void showPage(@Nullable WelteRa welteRa, long templateId, @NonNull Page page,
                         @NonNull WidgetList widgets, @Nullable WidgetDataStream[] dataStreams) {
        setDashboardType(DashBoardType.PAGE, null, page.getId());
        GridMode gridMode = welteRa == null ? GridMode.COLUMNS_24 : welteRa.getGroupOrTileTemplateGridMode(templateId);
        showWidgets(widgets, gridMode, dataStreams);
    }

    /**
     * Adds the new widget at the first free place of the selected tab it fits at, and tells the
     * listener. A dashboard takes one tabs widget.
     */
    public void addWidget(@NonNull Widget widget) throws NoSpaceForWidgetException, OnlyOneWidgetAllowedException {
        if (widget.getType() == WidgetType.TABS && widgets.getWidgetByType(WidgetType.TABS) != null) {
            throw new OnlyOneWidgetAllowedException(getResources().getString(DashboardStrings.onlyOneWidgetAllowed));
        }
        if (widget.getType() == WidgetType.TABS) {
            widget.setX(0);
            widget.setY(0);
            widget.setWidth(getGridMode().columns);
            widgets.add(widget);
            showWidgets(widgets, getGridMode(), null);
        } else {
            widget.setTabId(getTabId());
            int cell = gridController.placeWidget(widget);
            if (cell < 0) {
                throw new NoSpaceForWidgetException(getResources().getString(DashboardStrings.noSpaceForWidget));
            }
            gridController.setWidgetPosition(widget, cell);
            widgets.add(widget);
            addWidgetView(widget);
            updateRowsCount(getBestRowsCount(), false);
        }
        DashboardCallback listener = getDashboardListener();
        if (listener != null) {
            listener.onWidgetAdded(widget);
        }
    }

    /** Removes the widget the user dropped on the tray, and tells the listener. */
    public void removeWidget(@NonNull Widget widget) {
        removeWidget(widget.getId());
        DashboardCallback listener = getDashboardListener();
        if (listener != null) {
            listener.onWidgetDeleted(widget);
        }
    }

    /** Takes the widget off the dashboard (the server refused it, or it was deleted). */
    public void removeWidget(int widgetId) {
        Widget widget = widgets.get(widgetId);
        if (widget == null) {
            return;
        }
        if (widget.getType() == WidgetType.TABS) {
            widgets.remove(widget);
            showWidgets(widgets, getGridMode(), null);
            return;
        }
        removeWidgetView(widgetId);
        widgets.remove(widget);
        updateRowsCount(getBestRowsCount(), false);
    }

    /** Puts the edited tabs widget in place: tab names, the selected tab and the rows it takes. */
    public void updateTabsWidget(@NonNull Widget widget) {
        refreshWidget(widget);
    }

    /** The widgets of the type are handed to the listener when tapped (a tabs widget's editor). */
    public void setWidgetListener(@NonNull WidgetType widgetType, @NonNull WidgetChangeListener listener) {
        addWidgetHandler(widgetType, listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        dragController.release();
        editModeHelper.release();
        super.onDetachedFromWindow();
    }
}
