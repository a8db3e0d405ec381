/*
 * Runs the drag-and-drop editing of dashboard widgets. startDrag copies the pressed widget into a
 * floating frame and hides its view. onTouchEvent then turns finger moves into frame deltas for
 * onDragMove, while a gesture detector's scroll and fling callbacks recompute the target cell. An
 * up or outside event calls drop and a cancel event resets. Shared fields hold the dragged id, the
 * last valid cell and the hover flags. A main-looper handler runs delayed step scrolling, tab
 * switching and adjacent-tab moves, and init must run before any drag.
 */
package cc.zenbefen.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.NestedScrollView;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;
import com.google.android.material.tabs.TabLayout;

import app.logging.LogManager;
import app.util.DeviceUtils;

import java.util.Collections;

/**
 * Handles one drag at a time. draggedWidgetId is -1 while idle, and isDragging reports on that
 * value.
 */
class WidgetDragController {

    private final EditableWidgetsDashboardLayout dashboardLayout;
    /**
     * Floating copy of the dragged widget, which init adds to the dashboard. It is null before
     * init, so onTouchEvent, startDrag and isDragging all check it first.
     */
    WidgetFrameLayout widgetFrame;

    /**
     * Holds the shrink or grow animation started by setDragScale. cancelAnimation stops it and
     * clears it before a new scale animation or a move or drop animation starts.
     */
    private AnimatorSet scaleAnimator;

    // ====== Drag state ======
    private int dropCellIndex = -1;
    /**
     * Id of the widget being dragged, or -1 when idle. moveWidgetToNextTab replaces it because the
     * adjacent-tab move returns a different widget.
     */
    private int draggedWidgetId = -1;
    /**
     * Size in grid cells, taken from the widget at startDrag. It feeds canSwitchTabs and the
     * shrink factor in setDragScale.
     */
    private int widgetWidth;
    private int widgetHeight;
    /**
     * Set to 0 when no tab switch is pending. Otherwise it holds the uptime at which a switch was
     * scheduled, and updateTabHover checks it so that it does not reschedule on every move.
     */
    private long tabSwitchTime = 0;
    /**
     * True while message 201 (move to the adjacent tab) is queued. It is set by
     * scheduleTabSwitchDelay and cleared by cancelTabSwitchDelay and moveWidgetToNextTab.
     */
    private boolean tabSwitchDelayed = false;
    /**
     * Set through setDragAllowed. When it is false, hovering the tray never schedules an
     * adjacent-tab move, and a drop in the tray removes the widget.
     */
    private boolean dragAllowed = false;

    /**
     * Previous finger position. onTouchEvent subtracts it from each move event to get the delta
     * passed to onDragMove.
     */
    private float lastX;
    private float lastY;

    // ====== Scroll ======
    private ObjectAnimator scrollAnimator;
    /**
     * Whether the frame is currently shrunk by setDragScale. This keeps repeated hover updates
     * from restarting the same animation.
     */
    private boolean scaled = false;
    /**
     * Direction of the current auto-scroll: true for any nonzero target offset, false for
     * scrolling to the top.
     */
    private boolean scrollToBottom = false;
    /**
     * True while the non-animated fallback is scrolling in 300 ms steps driven by message 101.
     */
    private boolean compatScrolling = false;

    // ====== Touch ======
    private final GestureDetectorCompat gestureDetector;
    /**
     * True while the frame is over the tabs or the tray. updateDropTarget then skips grid
     * matching, so the grid preview does not compete with those targets.
     */
    private boolean hovering = false;
    /**
     * Tab chosen by updateTabHover. restoreTab selects it when message 102 fires.
     */
    private int targetTabId;

    // ====== Handler messages ======
    private final Handler handler;

    /**
     * Moves the widget to an adjacent tab right away, but returns false while a delayed move is
     * still queued. drop clears that flag before reaching here through handleDropInTray. The
     * dragged view is shown again whether or not the move succeeded.
     */
    private boolean tryMoveToBackgroundTab(Widget widget) {
        if (tabSwitchDelayed) {
            return false;
        }

        boolean moved = dashboardLayout.moveWidgetToAdjacentTab(widget, false) != null;
        View view = dashboardLayout.findWidgetView(draggedWidgetId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return moved;
    }

    /**
     * Only widgets wider than 2 cells and taller than 1 qualify. For example, 3x2 passes and 2x2
     * does not. setDragScale does nothing for widgets that fail.
     */
    private boolean canSwitchTabs() {
        return widgetWidth > 2 && widgetHeight > 1;
    }

    /**
     * Callback for the main-looper handler. It returns false for any other code, which leaves the
     * message to the Handler's own handling.
     */
    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101: // compat scroll step
                compatScrollStep();
                return true;
            case 102: // stayed over a tab long enough
                restoreTab();
                return true;
            case 201: { // stayed over the tray long enough
                moveWidgetToNextTab();
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Ends a drag without placing the widget. With animations off, the frame is hidden and the
     * state reset at once. Otherwise the hide animation's listener does this at its end. In both
     * cases reset() runs immediately afterwards.
     */
    private void hideAndReset() {
        cancelAnimation();

        if (!DeviceUtils.isAnimationEnabled(dashboardLayout.getContext())) {
            hideFrame();
            resetDragState();
        } else {
            dashboardLayout.playAnimation(
                    WidgetAnimations.createHideAnimation(dashboardLayout, new OwnerAnimatorListener(this) {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The controller reference is cleared after the first callback. A
                            // later end or cancel callback therefore hides the frame only once.
                            if (controller != null) {
                                controller.hideFrame();
                                controller = null;
                            }

                            // This calls the enclosing controller's resetDragState, so it runs on
                            // every end or cancel callback, not only the first.
                            resetDragState();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            onAnimationEnd(animation);
                        }
                    })
            );
        }

        reset();
    }

    /**
     * Commits the widget to a cell in the grid controller, moves its view's layout params to the
     * matching row and column, then animates or reveals it. A null view (none found) only hides
     * the frame.
     */
    private void moveViewToCell(final View view, int cell) {
        final Widget widget = dashboardLayout.findWidgetById(draggedWidgetId);
        if (widget == null) {
            return;
        }

        dashboardLayout.gridController.setWidgetPosition(widget, cell);

        int columns = dashboardLayout.getGridMode().columns;

        // The cell index is row-major. With 4 columns, cell 9 gives row 2 and column 1.
        int row = cell / columns;
        int w = widget.getWidth();
        int column;
        // A widget as wide as the grid always starts in column 0, whatever the remainder of the
        // cell index.
        if (w == columns) {
            column = 0;
        } else {
            column = cell % columns;
        }

        if (view != null) {
            WidgetsGridLayout.LayoutParams lp = (WidgetsGridLayout.LayoutParams) view.getLayoutParams();
            lp.setGridRow(row);
            lp.setGridColumn(column);
            // Updating the params through the grid view applies the new row and column.
            // forceLayout makes the view measure again on the next pass.
            dashboardLayout.mainTab.gridView.updateViewLayout(view, lp);
            view.forceLayout();
        }

        ((EditableTabLayout) dashboardLayout.mainTab).disableActiveCells();

        if (view != null) {
            cancelAnimation();
            if (DeviceUtils.isAnimationEnabled(dashboardLayout.getContext())) {
                // A tabs widget gets a listener that refreshes the tabs when the animation ends.
                // Other widgets get one that reports the move for the id captured now.
                AnimationHandle animatorSet = WidgetAnimations.createMoveToCellAnimation(
                        dashboardLayout,
                        view,
                        column,
                        row,
                        widget.getType() == WidgetType.TABS ? createTabDropListener(view)
                                : createDropListener(view, draggedWidgetId)
                );
                dashboardLayout.playAnimation(animatorSet);
            } else {
                view.setVisibility(View.VISIBLE);
                hideFrame();
                dashboardLayout.updateRowsCount(dashboardLayout.getBestRowsCount(), true);
                // The move is reported before reset() below sets draggedWidgetId to -1.
                dashboardLayout.widgetNotifier.notifyWidgetMoved(draggedWidgetId);
            }
        } else {
            hideFrame();
        }

        reset();
    }

    /**
     * Moves the frame by the finger delta, then updates the tray and tab hover state and the
     * auto-scroll. A move with no change on either axis is ignored.
     */
    private void onDragMove(float dx, float dy) {
        if (dx == 0 && dy == 0) {
            return;
        }

        Widget widget = dashboardLayout.findWidgetById(draggedWidgetId);
        if (widget == null) {
            return;
        }

        // ----- move frame -----
        float frameY = widgetFrame.getTranslationY();
        int frameH = widgetFrame.getHeight();
        float newY = frameY + dy;
        float frameX = widgetFrame.getTranslationX();
        int frameW = widgetFrame.getWidth();

        float trayHeight = dashboardLayout.headerView.getHeight();

        // Tray membership uses the frame position before this delta is applied: the frame's
        // vertical centre must be above the header's bottom edge.
        boolean inTray = frameY + frameH / 2f < trayHeight;
        int centerX = (int) (frameX + frameW / 2);

        dashboardLayout.onTrayHover(inTray, centerX);

        boolean canDrag = false;

        if (inTray && dragAllowed) {
            canDrag = true;

            // In the tray, the left half of the dashboard queues a move to the adjacent tab 2.5 s
            // later, and the right half cancels it. Leaving the tray also cancels it.
            if (centerX < dashboardLayout.getMeasuredWidth() / 2) {
                if (!tabSwitchDelayed) {
                    scheduleTabSwitchDelay();
                }
            } else {
                cancelTabSwitchDelay();
            }
        } else if (tabSwitchDelayed) {
            cancelTabSwitchDelay();
        }

        float newX = frameX + dx;
        widgetFrame.setTranslationX(newX);
        widgetFrame.setTranslationY(newY);

        // Keeps the system gesture exclusion band in line with the frame's new horizontal
        // position.
        updateExclusionRect();

        boolean isOverTab;

        // A tabs widget is never dropped onto tabs, and without tabs there is nothing to hover.
        if (widget.getType() != WidgetType.TABS && dashboardLayout.hasTabs()) {
            isOverTab = updateTabHover(widget, frameX, frameY, frameW, frameH);
        } else {
            isOverTab = false;
        }

        // Highlight state 2 marks the left half of the tray when adjacent-tab moves are allowed.
        // Every other tray position uses state 1.
        if (inTray) {
            if (canDrag && centerX < dashboardLayout.getMeasuredWidth() / 2) {
                widgetFrame.setHighlightState(2);
            } else {
                widgetFrame.setHighlightState(1);
            }
        }

        hovering = isOverTab || inTray;

        // ----- vertical scroll -----
        if (canDrag) {
            // While the frame sits in an active tray, auto-scroll stops. Otherwise the frame's top
            // edge and direction decide the scroll.
            cancelScroll();
        } else {
            checkDragMoveOnScroll(widgetFrame.getY(), dy);
        }
    }

    /**
     * Converts the frame position to the nearest grid cell and asks the grid controller for a
     * tentative placement. The active-cell preview is shown when that succeeds. Nothing happens
     * while hovering a tab or the tray.
     */
    private void updateDropTarget() {
        if (hovering) {
            return;
        }

        Widget widget = dashboardLayout.findWidgetById(draggedWidgetId);
        if (widget == null) {
            return;
        }

        WidgetGridController controller = dashboardLayout.gridController;

        SwipeGridLayout swipeGridLayout = dashboardLayout.mainTab;
        WidgetsGridLayout gridLayout = swipeGridLayout.gridView;
        View scrollLayout = swipeGridLayout.scrollView;

        int gridContentHeightStep = gridLayout.getHeightStep();
        int gridContentWidthStep = gridLayout.getWidthStep();

        // Converts the frame's dashboard Y into grid content Y. It adds the scroll offset, and
        // removes the header height and the grid's extra top padding.
        float contentY = widgetFrame.getY()
                + scrollLayout.getScrollY()
                - dashboardLayout.headerView.getHeight()
                - gridLayout.getExtraPaddingTop();

        int x = (int) widgetFrame.getX();
        int mX = x % gridContentWidthStep;
        int y = (int) contentY;
        int mY = y % gridContentHeightStep;

        int tabsHeight = dashboardLayout.getTabs() == null ? 0 : dashboardLayout.getTabs().getHeight();

        // Each coordinate rounds to the nearest step. With a height step of 100, content Y 250
        // gives cell row 2 and 260 gives 3, and the tabs' height value is then added. The same
        // rounding applies to X, where a width step of 100 and X 130 give column 1.
        int cellY = (int) (contentY / gridContentHeightStep) + (mY > gridContentHeightStep / 2 ? 1 : 0) + tabsHeight;
        int cellX = (int) (widgetFrame.getX() / gridContentWidthStep) + (mX <= gridContentWidthStep / 2 ? 0 : 1);

        if (widget.getWidth() == dashboardLayout.getGridMode().columns) {
            cellX = 0;
        }

        // The last argument is false, so this is a preview. A negative result means no placement
        // was found at this cell.
        int newDropCellIndex = controller.updateOnWidgetDrag(widget, cellX, cellY, false);

        if (newDropCellIndex >= 0) {
            dropCellIndex = newDropCellIndex;
            ((EditableTabLayout) dashboardLayout.mainTab).enableActiveCell(newDropCellIndex,
                    widget.getWidth(), widget.getHeight());
            gridLayout.postInvalidate();
            widgetFrame.setHighlightState(0);
        } else {
            // A failed match keeps the previous valid cell and its preview. The active cells are
            // cleared only when no cell was ever found.
            if (dropCellIndex == -1) {
                ((EditableTabLayout) dashboardLayout.mainTab).disableActiveCells();
            }
            gridLayout.postInvalidate();
        }
    }

    /**
     * Animates the dragged view back to its own place, or shows it immediately when animations are
     * off. It then resets the drag state.
     */
    private void animateDrop(final View view) {
        Widget widget = dashboardLayout.findWidgetById(draggedWidgetId);
        if (widget == null) {
            return;
        }

        cancelAnimation();

        if (DeviceUtils.isAnimationEnabled(dashboardLayout.getContext())) {
            AnimationHandle animatorSet = WidgetAnimations.createDropAnimation(
                    dashboardLayout,
                    view,
                    widget,
                    createDropListener(view, draggedWidgetId)
            );
            dashboardLayout.playAnimation(animatorSet);
        } else {
            view.setVisibility(View.VISIBLE);
            hideFrame();
            dashboardLayout.updateRowsCount(dashboardLayout.getBestRowsCount(), true);
            dashboardLayout.widgetNotifier.notifyWidgetMoved(draggedWidgetId);
        }

        reset();
    }

    /**
     * Finishes a drag on finger up. A tray drop is handled first. Otherwise the frame is snapped
     * to a cell, and the grid controller commits it with its final flag set, falling back to the
     * last valid preview cell. If neither exists, the widget returns to its original tab and
     * place.
     */
    private void drop() {
        hovering = false;

        dashboardLayout.setDragging(false);

        Widget widget = dashboardLayout.findWidgetById(draggedWidgetId);
        if (widget == null) {
            return;
        }

        SwipeGridLayout swipeGridLayout = dashboardLayout.mainTab;
        WidgetsGridLayout gridLayout = swipeGridLayout.gridView;
        WidgetGridController controller = dashboardLayout.gridController;
        View scrollLayout = swipeGridLayout.scrollView;

        // Pending tab switches and adjacent-tab moves are dropped before deciding. A timer firing
        // after the drop could otherwise move or retarget the widget.
        cancelScheduledTabSelect();
        cancelTabSwitchDelay();
        tabSwitchDelayed = false;

        ((EditableTabLayout) dashboardLayout.mainTab).disableActiveCells();

        // A true result means the tray logic has already removed or moved the widget and called
        // onWidgetDragFinished.
        if (handleDropInTray(widget)) {
            return;
        }

        // snap widget to grid
        float contentY = widgetFrame.getTranslationY()
                + scrollLayout.getScrollY()
                - dashboardLayout.headerView.getHeight()
                - gridLayout.getExtraPaddingTop();

        // This uses the same round-to-nearest snapping as updateDropTarget, but from translation
        // values instead of getX/getY.
        int gridContentWidthStep = gridLayout.getWidthStep();
        int gridContentHeightStep = gridLayout.getHeightStep();
        int x = (int) widgetFrame.getTranslationX();
        int mX = x % gridContentWidthStep;
        int y = (int) contentY;
        int mY = y % gridContentHeightStep;

        int tabsHeight = dashboardLayout.getTabs() == null ? 0 : dashboardLayout.getTabs().getHeight();

        int targetY = (int) (contentY / gridContentHeightStep) + (mY > gridContentHeightStep / 2 ? 1 : 0) + tabsHeight;

        int columns = dashboardLayout.getGridMode().columns;
        // Any widget at least as wide as the grid is forced into column 0.
        int targetX =
                widget.getWidth() >= columns
                        ? 0
                        : (int) (widgetFrame.getTranslationX() / gridContentWidthStep) + (mX <= gridContentWidthStep / 2 ? 0 : 1);

        int nextDropCellIndex = controller.updateOnWidgetDrag(widget, targetX, targetY, true);

        int initialTabId = widget.getTabId();
        int activeTabId = dashboardLayout.getTabId();

        // The widget model's X and Y are derived from the cell index. With 4 columns, cell 6 gives
        // Y 1 and X 2.
        if (nextDropCellIndex >= 0) {
            widget.setY(nextDropCellIndex / columns);
            widget.setX(nextDropCellIndex % columns);

            final View widgetView;
            // When restoreTab has switched tabs during the drag, the old view belongs to another
            // tab. A new view is then created in the active tab, kept invisible until the move
            // animation ends.
            if (initialTabId != activeTabId && initialTabId != -1) {
                widget.setTabId(activeTabId);
                widgetView = dashboardLayout.createWidgetView(widget, nextDropCellIndex);
                widgetView.setVisibility(View.INVISIBLE);
            } else {
                widgetView = dashboardLayout.findWidgetView(draggedWidgetId);
            }

            moveViewToCell(widgetView, nextDropCellIndex);

            if (dashboardLayout.getDashboardListener() != null) {
                dashboardLayout.getDashboardListener().onWidgetMoved(widget);
            }
        } else {
            // No final cell and no earlier valid cell: the original tab is reselected, if it
            // differs, and the existing view animates back.
            if (dropCellIndex == -1) {
                if (initialTabId != activeTabId && initialTabId != -1) {
                    dashboardLayout.selectTab(initialTabId, true);
                }

                View widgetView = dashboardLayout.findWidgetView(draggedWidgetId);
                if (widgetView != null) {
                    widgetView.setVisibility(View.INVISIBLE);
                    animateDrop(widgetView);
                }
            } else {
                // The last cell accepted during the drag is used instead.
                widget.setY(dropCellIndex / columns);
                widget.setX(dropCellIndex % columns);

                final View widgetView;
                if (activeTabId != initialTabId && initialTabId != -1) {
                    widget.setTabId(activeTabId);
                    widgetView = dashboardLayout.createWidgetView(widget, dropCellIndex);
                    widgetView.setVisibility(View.INVISIBLE);
                } else {
                    widgetView = dashboardLayout.findWidgetView(draggedWidgetId);
                }

                moveViewToCell(widgetView, dropCellIndex);

                if (dashboardLayout.getDashboardListener() != null) {
                    dashboardLayout.getDashboardListener().onWidgetMoved(widget);
                }
            }
        }

        // Notifies the dashboard on every grid path here. Tray paths notify inside
        // handleDropInTray and return early.
        dashboardLayout.onWidgetDragFinished(widget);
    }

    private void unplaceWidget(int widgetId) {
        Widget widget = dashboardLayout.findWidgetById(widgetId);
        if (widget != null) {
            dashboardLayout.removeWidget(widget);
        }
    }

    private final Rect exclusionRect = new Rect();

    /**
     * On Android Q and later, this excludes a band at the bottom of the dashboard from system back
     * gestures. The band is as wide as the frame and as tall as it, so dragging there is not taken
     * as a gesture.
     */
    private void updateExclusionRect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exclusionRect.left = (int) widgetFrame.getX();
            exclusionRect.right = (int) widgetFrame.getX() + widgetFrame.getWidth();
            exclusionRect.top = dashboardLayout.getHeight() - widgetFrame.getHeight();
            exclusionRect.bottom = dashboardLayout.getHeight();
            dashboardLayout.setSystemGestureExclusionRects(Collections.singletonList(exclusionRect));
        }
    }

    private void cancelAnimation() {
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    /**
     * Hovering a tab for 1.5 s fires message 102, which runs restoreTab. Any earlier copy is
     * removed, so the timer restarts.
     */
    private void scheduleTabSwitch() {
        handler.removeMessages(102);
        handler.sendEmptyMessageDelayed(102, 1500L);
    }

    /**
     * Staying over the left half of the tray for 2.5 s fires message 201, which runs
     * moveWidgetToNextTab.
     */
    private void scheduleTabSwitchDelay() {
        handler.removeMessages(201);
        handler.sendEmptyMessageDelayed(201, 2500L);
        tabSwitchDelayed = true;
    }

    /**
     * Scrolls the grid towards newOffset, either with an animator or by the stepping fallback when
     * animations are off. Any pending step message is removed first, so the two modes never run
     * together.
     */
    private void startScroll(final NestedScrollView scrollView, int newOffset) {
        LogManager.logMessage("isScrollOff: startScroll to={}", newOffset);

        scrollToBottom = newOffset != 0;

        handler.removeMessages(101);

        if (DeviceUtils.isAnimationEnabled(dashboardLayout.getContext())) {
            compatScrolling = false;
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
            }

            float distance = Math.abs(newOffset - scrollView.getScrollY());
            // Duration is 150 ms per grid row of distance. For example, 600 px at a 200 px height
            // step gives 450 ms.
            int duration = (int) (1f * distance / dashboardLayout.mainTab.gridView.getHeightStep()
                    * 150f);

            scrollAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", newOffset);
            scrollAnimator.setDuration(duration)
                    .start();
        } else {
            // The first step runs now, and each step queues the next one 300 ms later until
            // compatScrolling is cleared.
            compatScrolling = true;
            compatScrollStep();
        }
    }

    private void cancelScheduledTabSelect() {
        handler.removeMessages(102);
    }

    private void cancelTabSwitchDelay() {
        handler.removeMessages(201);
        tabSwitchDelayed = false;
    }

    /**
     * Stops both scroll modes. The animator is cancelled and cleared only when animations are
     * enabled.
     */
    private void cancelScroll() {
        LogManager.logMessage("isScrollOff: cancelScroll");

        handler.removeMessages(101);

        compatScrolling = false;
        if (DeviceUtils.isAnimationEnabled(dashboardLayout.getContext())) {
            if (scrollAnimator != null) {
                scrollAnimator.cancel();
                scrollAnimator = null;
            }
        }
    }

    /**
     * Runs when message 102 fires. It selects the hovered tab, lets the grid controller place the
     * widget there, and previews that cell as the new fallback drop cell. tabSwitchTime goes back
     * to 0 so another tab can be scheduled.
     */
    private void restoreTab() {
        ((EditableTabLayout) dashboardLayout.mainTab).disableActiveCells();

        Tabs tabs = dashboardLayout.getTabs();
        if (tabs != null) {
            tabs.setSelection(targetTabId);
        }

        dashboardLayout.selectTab(targetTabId, false);

        Widget widget = dashboardLayout.findWidgetById(draggedWidgetId);
        if (widget != null) {
            dropCellIndex = dashboardLayout.gridController.placeWidget(widget);

            if (dropCellIndex >= 0) {
                ((EditableTabLayout) dashboardLayout.mainTab).enableActiveCell(dropCellIndex,
                        widget.getWidth(), widget.getHeight());
                dashboardLayout.mainTab.gridView.postInvalidate();
            }
        } else {
            dropCellIndex = -1;
        }

        tabSwitchTime = 0;
    }

    /**
     * Shrinks the frame while it is over the tabs or the header, and grows it back otherwise. The
     * scaled flag makes each direction start only once per change.
     */
    private void setDragScale(boolean drag) {
        if (!canSwitchTabs()) {
            return;
        }

        if (drag) {
            if (!scaled) {
                cancelAnimation();
                // The shrink factor depends on the widget's width in cells. A width of 4 gives
                // 0.55, and a width of 3 gives about 0.73.
                float scale = 2.2f / widgetWidth;
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(widgetFrame, "scaleX", scale),
                        ObjectAnimator.ofFloat(widgetFrame, "scaleY", scale),
                        ObjectAnimator.ofFloat(widgetFrame, "alpha", 0.8f));
                animatorSet.setDuration(widgetFrame.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                animatorSet.start();
                scaleAnimator = animatorSet;
                scaled = true;
            }
        } else {
            if (scaled) {
                cancelAnimation();
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(widgetFrame, "scaleX", 1.1f),
                        ObjectAnimator.ofFloat(widgetFrame, "scaleY", 1.1f),
                        ObjectAnimator.ofFloat(widgetFrame, "alpha", 1f));
                animatorSet.setDuration(widgetFrame.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                animatorSet.start();
                scaleAnimator = animatorSet;
                scaled = false;
            }
        }
    }

    /**
     * Starts or stops auto-scroll from the frame's top edge and the move direction. Moving up near
     * the header scrolls to the top. Moving down past the scroll view's bottom, while content
     * remains, scrolls to the content height. A zero delta stops scrolling.
     */
    private void checkDragMoveOnScroll(float top, float dy) {
        SwipeGridLayout swipeGridLayout = dashboardLayout.mainTab;
        View contentView = swipeGridLayout.gridView;
        LockableScrollView nestedScrollView = swipeGridLayout.scrollView;
        int trayHeight = dashboardLayout.headerView.getHeight();
        int frameHeight = widgetFrame.getHeight();

        LogManager.logMessage("checkDragMoveOnScroll: distanceY={} isScrollOff={} scrollToBottom={}", dy, isScrollOff(), scrollToBottom);

        if (dy < 0) {
            if (top - trayHeight < frameHeight / 2f) {
                // The scroll restarts only when none is running or the running one is heading
                // down. An upward scroll already in progress is left alone.
                if (isScrollOff() || scrollToBottom) {
                    startScroll(nestedScrollView, 0);
                }
            } else {
                cancelScroll();
            }
        } else if (dy > 0) {
            // This is the frame's bottom edge, measured from the top of the scroll view, which
            // sits below the header.
            final float scrollViewBottom = top - trayHeight + frameHeight;

            if (scrollViewBottom > nestedScrollView.getMeasuredHeight()
                    && nestedScrollView.getScrollY() + nestedScrollView.getMeasuredHeight() < contentView.getMeasuredHeight()) {
                // Mirrors the upward case: a new scroll starts only when none is running or the
                // current one is heading up.
                if (isScrollOff() || !scrollToBottom) {
                    int offset = contentView.getMeasuredHeight();
                    startScroll(nestedScrollView, offset);
                }
            } else {
                cancelScroll();
            }
        } else {
            cancelScroll();
        }
    }

    /**
     * Decides whether the frame's centre lies over the tabs, updates the scale and highlight, and
     * schedules a switch to the tab under the centre when the widget can be placed there. It
     * returns whether the frame is over the tabs.
     */
    private boolean updateTabHover(Widget widget, float frameX, float frameY, int frameW, int frameH) {
        Tabs tabs = dashboardLayout.getTabs();
        if (tabs == null) {
            return false;
        }

        View tabsView = dashboardLayout.hasTabsView()
                ? dashboardLayout.tabsView
                : dashboardLayout.findWidgetView(tabs.getId());

        if (tabsView == null) {
            return false;
        }

        boolean isOverTab;

        RectF frameRect = new RectF(frameX, frameY, frameX + frameW, frameY + frameH);

        // A tabs widget inside the grid scrolls with the content, so its bounds are shifted by the
        // scroll offset. A separate tabs view is not shifted.
        int tabScrollY = dashboardLayout.hasTabsView() ? 0 : dashboardLayout.mainTab.scrollView.getScrollY();

        int tabTop = tabsView.getTop() - tabScrollY;
        int tabBottom = tabsView.getBottom() - tabScrollY;

        if (frameRect.centerY() > tabTop && frameRect.centerY() < tabBottom &&
                frameRect.centerX() > tabsView.getLeft() && frameRect.centerX() < tabsView.getRight()) {
            isOverTab = true;
        } else {
            isOverTab = false;
        }

        // if tabs attached to top we should shrink area if not dragging by top
        if (tabs.getY() == 0) {
            // With tabs at the top, the hover is rejected when the frame's top is more than half a
            // frame height above the tabs' top.
            if (tabsView.getTop() - frameY > frameH / 2f) {
                isOverTab = false;
            }
        }

        // The frame stays shrunk over the tabs and whenever its top is above the header's bottom.
        setDragScale(isOverTab || frameY < dashboardLayout.headerView.getHeight());

        if (tabsView instanceof TabLayout) {

            if (isOverTab) {
                // A switch is looked up only when none is pending. Moving within the tabs after
                // scheduling does not change the target.
                if (tabSwitchTime == 0) {
                    TabLayout tabLayout = (TabLayout) tabsView;

                    // The code treats the TabLayout's first child as the strip that holds one view
                    // per tab. Each view's bounds are shifted by the strip's horizontal scroll.
                    ViewGroup parent = (ViewGroup) tabLayout.getChildAt(0);

                    int childCount = parent.getChildCount();

                    targetTabId = dashboardLayout.getTabId();

                    int scrollX = tabLayout.getScrollX();
                    for (int i = 0; i < childCount; i++) {
                        View view = parent.getChildAt(i);
                        int centerX = (int) frameRect.centerX();
                        int left = view.getLeft() - scrollX;
                        int right = view.getRight() - scrollX;
                        if (centerX >= left && centerX <= right) {
                            // In compatibility mode the tab index is used as the id. Otherwise the
                            // id comes from the tab model at that index.
                            if (tabs.isCompatibilityMode()) {
                                targetTabId = i;
                            } else {
                                targetTabId = tabs.getTabs()[i].getId();
                            }
                            break;
                        }
                    }

                    // Hovering the current tab schedules nothing. A tab that cannot take the
                    // widget shows highlight state 3 instead of a schedule.
                    if (targetTabId != dashboardLayout.getTabId()) {
                        if (dashboardLayout.gridController.canPlaceInTab(widget, targetTabId)) {
                            tabSwitchTime = SystemClock.uptimeMillis();
                            scheduleTabSwitch();
                            widgetFrame.setHighlightState(0);
                        } else {
                            widgetFrame.setHighlightState(3);
                        }
                    }
                }

                widgetFrame.setAlpha(0.8f);
            } else {
                widgetFrame.setHighlightState(0);
                tabSwitchTime = 0;
                cancelScheduledTabSelect();
                widgetFrame.setAlpha(1f);
            }
        } else {
            if (isOverTab) {
                if (tabSwitchTime == 0) {
                    int centerX = (int) frameRect.centerX();

                    int tabsWidth = tabsView.getWidth();
                    int left = tabsView.getLeft();
                    int right = left + tabsWidth;
                    if (centerX >= left && centerX <= right) {
                        targetTabId = dashboardLayout.getTabId();
                        int tabsCount = dashboardLayout.getTabsCount();
                        // Without a TabLayout the tabs are treated as equal-width buttons. For
                        // example, a width of 600 with 3 tabs gives 200 each, and a centre at 450
                        // with left 0 selects index 2.
                        int btnWidth = tabsWidth / tabsCount;
                        for (int i = 0; i < tabsCount; i++) {
                            int accurateLeft = left + (btnWidth * i);
                            int accurateRight = accurateLeft + btnWidth;
                            if (centerX >= accurateLeft && centerX <= accurateRight) {
                                targetTabId = i;
                                break;
                            }
                        }

                        if (dashboardLayout.gridController.canPlaceInTab(widget, targetTabId)) {
                            tabSwitchTime = SystemClock.uptimeMillis();
                            scheduleTabSwitch();
                            widgetFrame.setHighlightState(0);
                        } else {
                            widgetFrame.setHighlightState(3);
                        }
                    }

                }

                widgetFrame.setAlpha(0.8f);
            } else {
                widgetFrame.setHighlightState(0);
                tabSwitchTime = 0;
                cancelScheduledTabSelect();
                widgetFrame.setAlpha(1f);
            }
        }

        return isOverTab;
    }

    /**
     * Handles a drop whose frame centre is above the header's bottom edge. The widget is removed
     * when drag is not allowed or the drop lands on the right half. On the left half it is moved
     * to an adjacent tab. Returns false when the frame is not in the tray or the move fails, so
     * the grid snap runs.
     */
    private boolean handleDropInTray(Widget widget) {
        boolean inTray = widgetFrame.getTranslationY()
                + widgetFrame.getHeight() / 2f < dashboardLayout.headerView.getHeight();

        if (inTray) {
            if (!dragAllowed) {
                unplaceWidget(draggedWidgetId);
                hideAndReset();
                dashboardLayout.onWidgetDragFinished(widget);
                return true;
            }

            int centerX = (int) (widgetFrame.getTranslationX() + widgetFrame.getWidth() / 2f);

            if (centerX > dashboardLayout.getMeasuredWidth() / 2) {
                unplaceWidget(draggedWidgetId);
                hideAndReset();
                dashboardLayout.onWidgetDragFinished(widget);
                return true;
            }

            if (tryMoveToBackgroundTab(widget)) {
                reset();
                hideFrame();
                dashboardLayout.onWidgetDragFinished(widget);
                return true;
            }
        }

        return false;
    }

    /**
     * Full cleanup for any ending drag. It also ends dragging on the dashboard, stops auto-scroll
     * and recomputes the row count.
     */
    private void reset() {
        resetDragState();

        draggedWidgetId = -1;
        dashboardLayout.setDragging(false);

        cancelScroll();
        dashboardLayout.updateRowsCount(dashboardLayout.getBestRowsCount(), true);
    }

    private void clearSystemGestureExclusion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dashboardLayout.setSystemGestureExclusionRects(Collections.emptyList());
        }
    }

    /**
     * One step of the non-animated scroll: three grid rows, down when scrolling to the bottom and
     * up otherwise, over 300 ms. With a 200 px height step, each step moves 600 px.
     */
    private void compatScrollStep() {
        LogManager.logMessage("compatScrollStep: compatScrolling={}", compatScrolling);

        if (!compatScrolling) {
            return;
        }

        int y = (scrollToBottom ? 1 : -1) * 3 * dashboardLayout.mainTab.gridView.getHeightStep();
        dashboardLayout.getScrollView().smoothScrollBy(0, y, 300);

        // Queues the next step to match the step's 300 ms. cancelScroll or startScroll removes it.
        handler.sendEmptyMessageDelayed(101, 300);
    }

    /**
     * Runs when message 201 fires. It moves the dragged widget to the adjacent tab and follows the
     * returned widget. The widget's current X and Y are then previewed as the new fallback drop
     * cell.
     */
    private void moveWidgetToNextTab() {
        tabSwitchDelayed = false;

        Widget draggedWidget = dashboardLayout.findWidgetById(draggedWidgetId);
        if (draggedWidget == null) {
            return;
        }

        Widget widget = dashboardLayout.moveWidgetToAdjacentTab(draggedWidget, true);
        if (widget == null) {
            return;
        }

        View view = dashboardLayout.findWidgetView(draggedWidgetId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        // The adjacent-tab move returns the widget to follow from now on, so later lookups use its
        // id.
        draggedWidgetId = widget.getId();

        ((EditableTabLayout) dashboardLayout.mainTab).disableActiveCells();

        int newCellIndex = dashboardLayout.gridController.updateOnWidgetDrag(widget, widget.getX(), widget.getY(), false);
        if (newCellIndex >= 0) {
            dropCellIndex = newCellIndex;
            ((EditableTabLayout) dashboardLayout.mainTab).enableActiveCell(newCellIndex,
                    widget.getWidth(), widget.getHeight());
        }
    }

    /**
     * Listener for a dropped tabs widget. Besides revealing the view and hiding the frame, it
     * recomputes the rows and refreshes the tabs.
     */
    private Animator.AnimatorListener createTabDropListener(final View view) {
        return new ViewResetListener(this, view) {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                if (controller != null) {
                    controller.hideFrame();
                    EditableWidgetsDashboardLayout parent = controller.dashboardLayout;
                    parent.updateRowsCount(parent.getBestRowsCount(), true);
                    parent.refreshTabs();
                }

                // Clearing both references makes a second callback, such as end after cancel, do
                // nothing.
                view = null;
                controller = null;
            }
        };
    }

    /**
     * widgetId is passed in because reset() sets draggedWidgetId to -1 before the animation ends.
     */
    private Animator.AnimatorListener createDropListener(final View view, final int widgetId) {
        return new ViewResetListener(this, view) {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                if (controller != null) {
                    controller.hideFrame();
                    EditableWidgetsDashboardLayout parent = controller.dashboardLayout;
                    parent.updateRowsCount(parent.getBestRowsCount(), true);
                    parent.widgetNotifier.notifyWidgetMoved(widgetId);
                }

                view = null;
                controller = null;
            }
        };
    }

    /**
     * Applies the row count chosen at startDrag once the select animation ends or is cancelled.
     */
    private Animator.AnimatorListener createRefreshListener(final int rows) {
        return new OwnerAnimatorListener(this) {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (controller != null) {
                    controller.dashboardLayout.updateRowsCount(rows, true);
                }
                controller = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        };
    }

    /**
     * True only when neither an animator nor the stepping fallback is active.
     */
    private boolean isScrollOff() {
        LogManager.logMessage("isScrollOff: null={} compatScrolling={} result={}", scrollAnimator == null, compatScrolling, scrollAnimator == null && !compatScrolling);

        return scrollAnimator == null && !compatScrolling;
    }

    // ======= Lifecycle =======

    WidgetDragController(EditableWidgetsDashboardLayout dashboardLayout) {
        this.dashboardLayout = dashboardLayout;
        // Runs on the main looper, so the delayed tab, tray and scroll actions run on the UI
        // thread alongside touch handling.
        this.handler = new Handler(Looper.getMainLooper(), msg -> handleMessage(msg));
        // Scroll and fling callbacks both recompute the drop target. Single taps are consumed with
        // no action.
        this.gestureDetector = new GestureDetectorCompat(dashboardLayout.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        onScrollGesture(WidgetDragController.this);
                        return true;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        onScrollGesture(WidgetDragController.this);
                        return true;
                    }
                });
    }

    private static void onScrollGesture(WidgetDragController controller) {
        controller.updateDropTarget();
    }

    /**
     * Creates the floating frame, hidden and disabled, and adds it to the dashboard. It must run
     * before startDrag or onTouchEvent have any effect.
     */
    public void init() {
        Context context = dashboardLayout.getContext();

        widgetFrame = new WidgetFrameLayout(context);
        widgetFrame.setClipChildren(false);
        widgetFrame.setEnabled(false);
        widgetFrame.setVisibility(View.INVISIBLE);
        widgetFrame.setId(DashboardIds.widgetFrame);
        dashboardLayout.addView(widgetFrame, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ));
    }

    public void release() {
        // nothing to release
    }

    /**
     * Routes one touch event during a drag and consumes it once the frame exists. Move events
     * update the frame by the delta from the last position. Cancel events reset without placing,
     * and up or outside events drop.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (widgetFrame == null) {
            return false;
        }

        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_OUTSIDE) {
            if (action == MotionEvent.ACTION_MOVE) {
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                onDragMove(dx, dy);
            } else if (action == MotionEvent.ACTION_CANCEL) {
                Widget widget = dashboardLayout.findWidgetById(draggedWidgetId);
                cancelTabSwitchDelay();
                reset();
                if (widget != null) {
                    dashboardLayout.onWidgetDragFinished(widget);
                }
            }
        } else {
            drop();
        }

        // Every event then reaches the gesture detector, so its scroll callbacks see the frame
        // position already updated by this move.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Undoes the visible drag state. It hides the frame, clears the previews, re-enables scrolling
     * and refreshing, and removes all three handler messages. The dragged view is shown again only
     * while an id is still set.
     */
    public void resetDragState() {
        ((EditableTabLayout) dashboardLayout.mainTab).disableActiveCells();

        widgetFrame.setVisibility(View.GONE);
        dashboardLayout.getScrollView().setScrollDisabled(false);

        clearSystemGestureExclusion();

        dashboardLayout.setRefreshingEnabled(true);

        hovering = false;

        handler.removeMessages(201);
        handler.removeMessages(102);
        handler.removeMessages(101);

        // The view is made visible before the id is cleared, because the lookup needs the id.
        if (draggedWidgetId != -1) {
            View draggedView = dashboardLayout.findWidgetView(draggedWidgetId);
            if (draggedView != null) {
                draggedView.setVisibility(View.VISIBLE);
            }

            draggedWidgetId = -1;
        }
    }

    void setDragAllowed(boolean dragAllowed) {
        this.dragAllowed = dragAllowed;
    }

    void hideFrame() {
        widgetFrame.setVisibility(View.GONE);
    }

    Animator.AnimatorListener createResetListener(View view) {
        return new ViewResetListener(this, view);
    }

    int getDraggedWidgetId() {
        return draggedWidgetId;
    }

    /**
     * Starts a drag from the pressed view. It records the widget's id and size, places the frame
     * over the view in dashboard coordinates, hides the view, then plays the select animation or
     * applies the enlarged scale directly. An unknown view leaves the controller idle.
     */
    public void startDrag(View view, MotionEvent lastTouchPoint) {
        if (widgetFrame == null) {
            return;
        }

        final Widget widget = dashboardLayout.findWidgetByViewId(view.getId());
        if (widget == null) {
            draggedWidgetId = -1;
            return;
        }

        draggedWidgetId = widget.getId();
        widgetWidth = widget.getWidth();
        widgetHeight = widget.getHeight();
        dashboardLayout.setRefreshingEnabled(false);

        hovering = false;
        tabSwitchTime = 0;
        dropCellIndex = -1;

        lastX = lastTouchPoint.getX();
        lastY = lastTouchPoint.getY();

        dashboardLayout.setDragging(true);
        dashboardLayout.onWidgetDragStarted(widget);

        widgetFrame.setAlpha(1.0f);
        widgetFrame.setScaleX(1.0f);

        widgetFrame.setScrollY(1);
        dashboardLayout.bringChildToFront(widgetFrame);
        dashboardLayout.requestLayout();

        widgetFrame.bindWidget(dashboardLayout, widget);

        widgetFrame.setTranslationX(view.getLeft());
        // The view's top is in scrolled grid content, so the frame's Y subtracts the scroll offset
        // and adds the header height.
        widgetFrame.setTranslationY(view.getTop()
                - dashboardLayout.mainTab.scrollView.getScrollY()
                + dashboardLayout.headerView.getHeight());

        view.setVisibility(View.INVISIBLE);
        widgetFrame.setVisibility(View.VISIBLE);

        final int rows;
        // A tabs widget uses the grid's visible row count. Every other widget uses the grid mode's
        // row count.
        if (widget.getType() == WidgetType.TABS) {
            rows = dashboardLayout.mainTab.gridView.getVisibleRows();
        } else {
            rows = dashboardLayout.getGridMode().rows;
        }

        if (DeviceUtils.isAnimationEnabled(dashboardLayout.getContext())) {
            widgetFrame.setScaleX(1.0f);
            widgetFrame.setScaleY(1.0f);

            dashboardLayout.playAnimation(
                    WidgetAnimations.createSelectAnimation(
                            dashboardLayout,
                            view,
                            widget,
                            createRefreshListener(rows)
                    )
            );
        } else {
            widgetFrame.setScaleX(1.1f);
            widgetFrame.setScaleY(1.1f);
            dashboardLayout.updateRowsCount(rows, true);
        }

        // Grid scrolling is locked so that finger movement drives the frame. Auto-scroll and
        // resetDragState take over scrolling from here.
        dashboardLayout.getScrollView().setScrollDisabled(true);

        // Computes an initial target right away, so drop has a fallback cell even without any
        // move.
        updateDropTarget();
        updateExclusionRect();
    }

    public boolean isDragging() {
        if (widgetFrame == null) {
            return false;
        }

        return draggedWidgetId != -1;
    }

    /**
     * Base for animation listeners that act on their controller. Subclasses clear the reference
     * after use, so repeated callbacks skip controller work.
     */
    private abstract static class OwnerAnimatorListener extends AnimatorListenerAdapter {
        WidgetDragController controller;

        OwnerAnimatorListener(WidgetDragController controller) {
            this.controller = controller;
        }
    }

    /**
     * Shows the given view and hides the frame when an animation ends or is cancelled.
     * createResetListener returns it as is, and the drop listeners extend it.
     */
    private static class ViewResetListener extends OwnerAnimatorListener {
        View view;

        ViewResetListener(WidgetDragController controller, View view) {
            super(controller);
            this.view = view;
        }

        /**
         * Cancel takes the end path, so a cancelled animation still reveals the view and hides the
         * frame.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            if (controller != null) {
                controller.hideFrame();
            }

            view = null;
            controller = null;
        }
    }
}
