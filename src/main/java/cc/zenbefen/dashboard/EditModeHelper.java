/*
 * Drives the interactive resize of one dashboard widget. startResize checks that the widget can be
 * resized, places a ResizeHandleFrame over it in pixels and waits for the next layout pass before
 * showing the handle. onResizeTouch then turns handle drags into new grid sizes and applies each
 * allowed step to the Widget and its view. A finger lift starts the resize animation, and
 * endResize puts back scrolling, refreshing and gesture exclusion. selectedPosition is -1 whenever
 * no resize is active, and every exit path resets it.
 */
package cc.zenbefen.dashboard;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;

import java.util.Arrays;
import java.util.Collections;

import app.datastream.format.GridResizeRule;
import app.datastream.format.GridResizeRuleFactory;
import app.datastream.format.ResizeMode;
import app.datastream.format.Size;

/**
 * Handles widget resizing.
 *
 * @noinspection FieldCanBeLocal
 */
@SuppressLint("RtlHardcoded")
class EditModeHelper {

    /**
     * Owning dashboard: it supplies the grid geometry, the widget lookup, the grid controller that
     * checks for conflicts, and the listener callbacks.
     */
    private final EditableWidgetsDashboardLayout layout;

    /**
     * Created once in attach() and added to the layout as INVISIBLE; it is shown only after the
     * layout listener fires.
     */
    private ResizeHandleFrame handleView;
    /**
     * Created lazily so that the same instance can be added in startResize and removed in
     * endResize.
     */
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Smallest grid size allowed, in cells; copied from the resize rule's current size when a
     * resize starts.
     */
    private Size minSize;
    /**
     * Largest grid size allowed, in cells; every ACTION_MOVE result is clamped to it.
     */
    private Size maxSize;

    /**
     * Id of the widget being resized, or -1 when no resize is active; onResizeTouch ends the
     * resize as soon as it sees -1.
     */
    private int selectedPosition = -1;
    /**
     * Widget bounds in grid cells, saved on ACTION_DOWN; left and top drags keep the saved right
     * or bottom edge fixed.
     */
    private final Rect selectedBounds = new Rect();

    /**
     * Last touch coordinates; each ACTION_MOVE works from the change since the previous event and
     * then updates them.
     */
    private int lastTouchX;
    private int lastTouchY;

    /**
     * Minimum size turned into pixels (cells times step), used to clamp the handle while dragging.
     */
    private int minPixelWidth;
    private int minPixelHeight;

    /**
     * Edge picked by the ACTION_DOWN hit test; it selects the branch used on ACTION_MOVE.
     */
    private int resizeEdge = Gravity.LEFT;

    /**
     * Reused rects for system gesture exclusion, so no new objects are allocated on every move.
     */
    private final Rect topExclusionRect = new Rect();
    private final Rect bottomExclusionRect = new Rect();

    EditModeHelper(EditableWidgetsDashboardLayout layout) {
        this.layout = layout;
    }

    /**
     * Gesture exclusion rects exist only from API 29 (Q), so older devices skip this.
     */
    private void clearGestureExclusion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            layout.setSystemGestureExclusionRects(Collections.<Rect>emptyList());
        }
    }

    /**
     * The listener removes itself on its first call, so the handle becomes visible only once,
     * after the size and position set by startResize have been laid out.
     */
    private View.OnLayoutChangeListener getLayoutChangeListener() {
        if (layoutChangeListener == null) {
            layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    handleView.removeOnLayoutChangeListener(this);
                    handleView.setVisibility(View.VISIBLE);

                    updateGestureExclusionRects();

                    if (layout.getDashboardListener() != null) {
                        layout.getDashboardListener().onResizeHandleShown();
                    }
                }
            };
        }
        return layoutChangeListener;
    }

    /**
     * Restores the state that startResize changed (scrolling, refreshing, the resize-in-progress
     * flag). It fires onResizeHandleHidden only when the handle was visible, so a resize that ends
     * before its first layout reports no hide.
     */
    private void endResize() {
        clearGestureExclusion();

        layout.getScrollView().setScrollDisabled(false);

        layout.setRefreshingEnabled(true);

        if (handleView.getVisibility() == View.VISIBLE && layout.getDashboardListener() != null) {
            layout.getDashboardListener().onResizeHandleHidden();
        }

        handleView.removeOnLayoutChangeListener(getLayoutChangeListener());
        handleView.setVisibility(View.INVISIBLE);
        selectedPosition = -1;

        // Recomputes the row count now that the widget sizes may have changed.
        layout.updateRowsCount(layout.getBestRowsCount(), false);

        layout.setResizeInProgress(false);
    }

    /**
     * If the widget has disappeared there is nothing to animate, so the resize is torn down at
     * once.
     */
    private void commitResize() {
        Widget widget = layout.findWidgetById(selectedPosition);
        if (widget == null) {
            endResize();
            return;
        }

        layout.playAnimation(WidgetAnimations.createResizeAnimation(layout, widget));
    }

    /**
     * The top rect covers the full layout width across the handle's vertical band. The bottom rect
     * covers the handle's width in a strip half a handle high along the layout's bottom edge. Both
     * keep system back and home gestures from taking over handle drags.
     */
    private void updateGestureExclusionRects() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            topExclusionRect.left = 0;
            topExclusionRect.right = layout.getWidth();
            topExclusionRect.top = (int) handleView.getY();
            topExclusionRect.bottom = (int) handleView.getY() + handleView.getHeight();
            bottomExclusionRect.left = (int) handleView.getX();
            bottomExclusionRect.right = (int) handleView.getX() + handleView.getWidth();
            bottomExclusionRect.top = layout.getHeight() - handleView.getHeight() / 2;
            bottomExclusionRect.bottom = layout.getHeight();

            layout.setSystemGestureExclusionRects(Arrays.asList(topExclusionRect, bottomExclusionRect));
        }
    }

    /**
     * Stores the bounds as left/top/right/bottom in grid cells, for example x=2, width=6 gives
     * right=8.
     */
    private void storeBounds(Widget widget) {
        selectedBounds.left = widget.getX();
        selectedBounds.top = widget.getY();
        selectedBounds.right = widget.getX() + widget.getWidth();
        selectedBounds.bottom = widget.getY() + widget.getHeight();
    }

    /**
     * Must be called before any touch handling, because onItemTouch, isHandleVisible and
     * onResizeTouch treat a null handle as "not attached".
     */
    public void attach() {
        handleView = new ResizeHandleFrame(layout.getContext());
        handleView.setId(DashboardIds.RESIZE_HANDLE_ID);
        handleView.setVisibility(View.INVISIBLE);
        layout.addView(handleView, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    public void release() {

    }

    ResizeHandleFrame getHandle() {
        return handleView;
    }

    /**
     * Validates the widget in this order: it exists, its rule allows some resize direction, and it
     * has no grid conflict in that direction. Only then does it change any layout state.
     */
    public void startResize(int position) {
        selectedPosition = position;

        Widget widget = layout.findWidgetById(position);
        if (widget == null) {
            selectedPosition = -1;
            return;
        }

        WidgetType type = widget.getType();
        int w = widget.getWidth();
        int h = widget.getHeight();

        GridResizeRule rule = GridResizeRuleFactory.INSTANCE
                .forGridMode(layout.getGridMode())
                .getGridResizeRule(type);
        ResizeMode resizeDirection = rule.resizeDirection(w, h);

        // Widgets that cannot be resized return before any state changes, clearing the
        // selectedPosition that has already been set at this point.
        if (resizeDirection == ResizeMode.NONE) {
            selectedPosition = -1;
            return;
        }

        minSize = rule.getCurrentSize();
        maxSize = rule.getMaxSize();

        // True whenever the width is not exactly maxSize's width. When the width equals the
        // maximum, it is true only if that width is also below the minimum.
        boolean defaultHorizontal =
                w >= minSize.getWidth() && w < maxSize.getWidth()
                        || w < minSize.getWidth()
                        || w > maxSize.getWidth();
        // Same test for height against the min and max row counts.
        boolean defaultVertical
                = h >= minSize.getHeight() && h < maxSize.getHeight()
                || h < minSize.getHeight()
                || h > maxSize.getHeight();

        // Check if widget has conflict on resize
        if (resizeDirection == ResizeMode.HORIZONTAL && defaultHorizontal) {
            if (layout.gridController.isHorizontalConflict(widget)) {
                selectedPosition = -1;
                return;
            }
        } else if (resizeDirection == ResizeMode.VERTICAL && defaultVertical) {
            if (layout.gridController.isVerticalConflict(widget)) {
                selectedPosition = -1;
                return;
            }
        } else if (defaultHorizontal && defaultVertical
                && layout.gridController.isHorizontalConflict(widget)
                && layout.gridController.isVerticalConflict(widget)
                && w <= minSize.getWidth() && h <= minSize.getHeight()) {

            // Both directions are blocked and the widget is already at or below its minimum size,
            // so no resize is possible.
            selectedPosition = -1;
            return;
        }

        layout.setRefreshingEnabled(false);

        layout.setResizeInProgress(true);

        handleView.setResizeDirection(resizeDirection);

        // Grid cells become pixels here: x is the column's left edge, and y is the row top pushed
        // down by the header's height.
        WidgetsGridLayout wl = layout.mainTab.gridView;

        int x = wl.getColumnLeft(widget.getX());
        int y = wl.getRowTop(widget.getY()) + layout.headerView.getHeight();

        minPixelWidth = minSize.getWidth() * wl.getWidthStep();
        minPixelHeight = minSize.getHeight() * wl.getHeightStep();

        handleView.setX(x);
        // The handle sits in the dashboard, not in the scroll content, so the current scroll
        // offset is subtracted to line it up with the widget on screen.
        handleView.setY(y - layout.mainTab.scrollView.getScrollY());

        // Handle size in pixels is cells times step; for example, 6 columns at a step of 40 px
        // gives 240 px.
        ViewGroup.LayoutParams lp = handleView.getLayoutParams();
        lp.width = widget.getWidth() * wl.getWidthStep();
        lp.height = h * wl.getHeightStep();

        // going to wait for next layout
        handleView.addOnLayoutChangeListener(getLayoutChangeListener());
        // Applying the new params needs a layout pass, and the listener added just above reacts to
        // that pass.
        handleView.requestLayout();

        // Scrolling is disabled so that vertical drags resize the widget instead of scrolling the
        // dashboard.
        layout.getScrollView().setScrollDisabled(true);
    }

    public void onItemTouch(View view, MotionEvent event) {
        if (handleView == null) return;

        // Turns the touched view's id into a widget position; views that are not widgets (-1) are
        // ignored.
        int position = layout.findPositionById(view.getId());
        if (position == -1) return;

        startResize(position);
    }

    /**
     * Returns {@code true} if resize handle view is visible.
     */
    public boolean isHandleVisible() {
        if (handleView == null) return false;
        return handleView.getVisibility() == View.VISIBLE;
    }

    /**
     * Called on touch events while resizing.
     */
    public boolean onResizeTouch(MotionEvent event) {
        // Returns true, consuming the event, whenever a handle exists, even when the resize is
        // ended on the spot.
        if (handleView == null) return false;

        if (selectedPosition == -1) {
            endResize();
            return true;
        }

        Widget widget = layout.findWidgetById(selectedPosition);
        if (widget == null) {
            endResize();
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            // ACTION_UP, ACTION_CANCEL and ACTION_OUTSIDE all finish the resize: the listener is
            // told first, then the animation is started.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                if (layout.getDashboardListener() != null) {
                    layout.getDashboardListener().onResizeFinished(widget);
                }

                commitResize();
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = x;
                lastTouchY = y;

                // Hit rects are tested in the order left, right, top, bottom, so an overlap
                // resolves to the first match. A touch outside all of them ends the resize.
                if (handleView.getLeftHitRect().contains(lastTouchX, lastTouchY)) {
                    resizeEdge = Gravity.LEFT;
                    storeBounds(widget);
                } else if (handleView.getRightHitRect().contains(lastTouchX, lastTouchY)) {
                    resizeEdge = Gravity.RIGHT;
                    storeBounds(widget);
                } else if (handleView.getTopHitRect().contains(lastTouchX, lastTouchY)) {
                    resizeEdge = Gravity.TOP;
                    storeBounds(widget);
                } else if (handleView.getBottomHitRect().contains(lastTouchX, lastTouchY)) {
                    resizeEdge = Gravity.BOTTOM;
                    storeBounds(widget);
                } else {
                    endResize();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Starts from the current bounds, so any value the active edge does not change is
                // left as it is.
                int newX = widget.getX();
                int newY = widget.getY();
                int newHeight = widget.getHeight();
                int newWidth = widget.getWidth();

                WidgetsGridLayout wl = layout.mainTab.gridView;
                ViewGroup.LayoutParams handlePaddingParams = handleView.getLayoutParams();

                switch (resizeEdge) {
                    case Gravity.LEFT: {
                        // Dragging left makes lastTouchX - x positive, which widens the handle and
                        // moves it left by the same amount.
                        int orientationX = lastTouchX - x;

                        handlePaddingParams.width += orientationX;

                        // At the minimum width, the handle is pinned so that its right edge stays
                        // on the saved right column.
                        if (handlePaddingParams.width < minPixelWidth) {
                            handlePaddingParams.width = minPixelWidth;

                            int leftPadding = wl.getColumnLeft(selectedBounds.right) - minPixelWidth;
                            handleView.setX(leftPadding);
                        } else {
                            handleView.setX(handleView.getX() - orientationX);
                        }

                        // Snaps the handle's left edge to a column. For example, with padding 16,
                        // step 40 and handle x 96, column = 2; with right = 8 the new width is
                        // min(6, max) and newX = 2.
                        int newColumn = (int) ((handleView.getX() - wl.getFullPaddingLeft()) / wl.getWidthStep());
                        newWidth = Math.min(selectedBounds.right - newColumn, maxSize.getWidth());
                        newX = selectedBounds.right - newWidth;
                        break;
                    }
                    case Gravity.RIGHT: {
                        int orientationX = x - lastTouchX;

                        handlePaddingParams.width += orientationX;

                        if (handlePaddingParams.width < minPixelWidth) {
                            handlePaddingParams.width = minPixelWidth;
                        }

                        // Adding half a step rounds to the nearest column: 130 px at step 40 gives
                        // 150 / 40 = 3 columns.
                        int projectedWidth = handlePaddingParams.width + wl.getWidthStep() / 2;
                        newWidth = Math.min(projectedWidth / wl.getWidthStep(), maxSize.getWidth());
                        break;
                    }
                    case Gravity.TOP: {
                        int orientationY = lastTouchY - y;

                        handlePaddingParams.height += orientationY;

                        // At the minimum height, the handle's top is pinned to minPixelHeight
                        // above the saved bottom row, using the same header and scroll offsets as
                        // startResize.
                        if (handlePaddingParams.height < minPixelHeight) {
                            handlePaddingParams.height = minPixelHeight;

                            int topPadding = wl.getRowTop(selectedBounds.bottom) + layout.headerView.getHeight() - minPixelHeight - layout.mainTab.scrollView.getScrollY();
                            handleView.setY(topPadding);
                        } else {
                            handleView.setY(handleView.getY() - orientationY);
                        }

                        // Integer division rounds down to whole rows: 130 px at step 40 gives 3
                        // rows, and the saved bottom stays fixed.
                        newHeight = Math.min(handlePaddingParams.height / wl.getHeightStep(), maxSize.getHeight());
                        newY = selectedBounds.bottom - newHeight;
                        break;
                    }
                    case Gravity.BOTTOM: {
                        int orientationY = y - lastTouchY;

                        handlePaddingParams.height += orientationY;

                        if (handlePaddingParams.height < minPixelHeight) {
                            handlePaddingParams.height = minPixelHeight;
                        }

                        // Rounds down to whole rows; the top edge does not move, so only the
                        // height changes.
                        newHeight = Math.min(handlePaddingParams.height / wl.getHeightStep(), maxSize.getHeight());
                        break;
                    }
                }

                // The handle follows the finger in pixels on every move, even when the grid size
                // does not change.
                handleView.requestLayout();

                // The widget is updated only when the snapped grid bounds actually differ, and
                // only if the grid controller accepts the new placement and the minimum size is
                // kept.
                if ((newX != widget.getX()
                        || newY != widget.getY()
                        || newHeight != widget.getHeight()
                        || newWidth != widget.getWidth())) {

                    if (newHeight >= minSize.getHeight() && newWidth >= minSize.getWidth()
                            && layout.gridController.isResizeAllowed(widget, newX, newY, newWidth, newHeight)) {
                        widget.setX(newX);
                        widget.setY(newY);
                        widget.setWidth(newWidth);
                        widget.setHeight(newHeight);

                        View widgetView = layout.findWidgetView(widget.getId());
                        if (widgetView != null) {
                            layout.updateWidgetView(widgetView, widget);
                        }

                        // Vertical drags change the handle's height and y position, which the
                        // exclusion rects depend on.
                        if (resizeEdge == Gravity.TOP || resizeEdge == Gravity.BOTTOM) {
                            updateGestureExclusionRects();
                        }
                    }
                }

                // Updated after every move, applied or not, so the next change is measured from
                // the latest finger position.
                lastTouchX = x;
                lastTouchY = y;
                break;
            }
        }

        return true;
    }

    /**
     * Finish resizing.
     */
    public void cancelResize() {
        // Safe to call when idle, because it does nothing unless a widget is selected.
        if (selectedPosition != -1) {
            endResize();
        }
    }

}
