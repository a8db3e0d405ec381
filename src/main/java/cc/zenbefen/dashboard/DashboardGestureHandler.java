package cc.zenbefen.dashboard;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.zenbefen.android.model.core.enums.WidgetType;

import app.util.ArrayHelpers;

/**
 * Turns horizontal flings into tab switches. Flings that start on the tab strip, or on widgets
 * that need horizontal drags, are ignored.
 */
class DashboardGestureHandler {

    /**
     * Widgets that consume horizontal motion themselves. A fling starting on one of these in play
     * mode must not switch tabs.
     */
    private static final WidgetType[] nonSwipeWidgetTypes = {
            WidgetType.ENHANCED_GRAPH, WidgetType.SIMPLE_AGGREGATION_GRAPH, WidgetType.MAP,
            WidgetType.GRADIENT_RAMP, WidgetType.RGB, WidgetType.RGB_LIGHT_CONTROL, WidgetType.SLIDER,
            WidgetType.STEP_SLIDER, WidgetType.TWO_AXIS_JOYSTICK,
            WidgetType.VIDEO, WidgetType.SWITCH
    };

    private final AbstractWidgetsDashboardLayout layout;
    private final GestureDetectorCompat gestureDetector;

    DashboardGestureHandler(@NonNull AbstractWidgetsDashboardLayout layout) {
        this.layout = layout;
        GestureDetector.SimpleOnGestureListener swipeListener = new GestureDetector.SimpleOnGestureListener() {

            private long lastFlingTime = 0;

            private boolean swipeAllowed = true;

            @Override
            public boolean onDown(MotionEvent event) {
                float y = event.getY();

                View tabsView = layout.tabsView;
                // Touches on the tab strip are left to the tabs; returning false drops the rest of
                // the gesture.
                if (tabsView != null && y < tabsView.getBottom()) {
                    swipeAllowed = false;
                    return false;
                }

                if (layout.isPlayMode()) {
                    View child = findChildViewAt(event.getX(), y);
                    if (child == null) {
                        swipeAllowed = true;
                    } else {
                        ViewWidgetInfo widgetInfo = layout.widgetInfos.get(child.getId());
                        if (widgetInfo == null) {
                            swipeAllowed = true;
                        } else {
                            swipeAllowed = !ArrayHelpers.contains(nonSwipeWidgetTypes, widgetInfo.widgetType);
                        }
                    }
                } else {
                    swipeAllowed = true;
                }
                // Returning true from onDown is required, or the detector never reports onFling
                // for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                if (!swipeAllowed) {
                    return false;
                }

                // Flings that are mostly vertical belong to scrolling.
                if (Math.abs(velocityY) > Math.abs(velocityX)) {
                    return false;
                }

                // Needs more than 250 px/s horizontally. Negative velocity (moving left) selects
                // the next tab.
                if (Math.abs(velocityX) > 250 && System.currentTimeMillis() > lastFlingTime) {
                    layout.selectAdjacentTab(velocityX < 0);

                    // ignore further flings for 500 ms
                    lastFlingTime = System.currentTimeMillis() + 500L;
                }
                return true;
            }
        };

        gestureDetector = new GestureDetectorCompat(layout.getContext(), swipeListener);
    }

    @Nullable
    private View findChildViewAt(float x, float y) {
        ViewGroup gridLayout = layout.mainTab.gridView;
        final int count = gridLayout.getChildCount();
        // Turns the touch y from layout coordinates into grid content coordinates by adding the
        // tab's top and its scroll offset. x is used as is.
        y += (layout.mainTab.scrollView.getScrollY() + layout.mainTab.getTop());
        for (int i = 0; i < count; i++) {
            View child = gridLayout.getChildAt(i);
            float top = child.getY();
            float left = child.getX();
            if (x > left && x < left + child.getWidth() && y > top && y < top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    boolean onTouch(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
