/*
 * Builds the edit-mode dashboard animations, each returned unstarted inside an AnimationHandle.
 * Most of them animate the drag controller's shared widgetFrame: moving it over a widget, sliding
 * it to a grid cell or to a dropped widget's slot, or shrinking it away. Others resize the edit
 * handle or slide one SwipeGridLayout out while another slides in. Target positions come from the
 * grid's column left and row top plus the header height, minus the scroll view's scrollY. This is
 * because rows are measured in scrolled content while the frame is translated in the dashboard's
 * own coordinates. When the target lies outside the viewport, scrollY is animated too.
 */
package cc.zenbefen.dashboard;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tab;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;

import app.util.ViewAnimators;

class WidgetAnimations {

    /**
     * Binds the widget to the frame and places the frame over targetView at scale 1.1, then hides
     * targetView. It then animates scale and alpha back to 1, scrolling first when the widget's
     * rows are off-screen.
     */
    static AnimationHandle createMoveToWidgetAnimation(final EditableWidgetsDashboardLayout widgetsDashboardLayout,
                                                       View targetView, Widget widget, Animator.AnimatorListener listener) {
        WidgetsGridLayout gridLayout = widgetsDashboardLayout.getWidgetsLayout();
        WidgetDragController dragController = widgetsDashboardLayout.dragController;
        WidgetFrameLayout workingLayout = dragController.widgetFrame;

        workingLayout.bindWidget(widgetsDashboardLayout, widget);
        workingLayout.setScaleX(1.1f);
        workingLayout.setScaleY(1.1f);

        View scrollView = widgetsDashboardLayout.getScrollView();

        workingLayout.setTranslationX(targetView.getLeft());
        // Content row positions become frame coordinates by adding the header height and
        // subtracting the current scroll offset.
        workingLayout.setTranslationY(targetView.getTop() -
                scrollView.getScrollY() +
                widgetsDashboardLayout.headerView.getHeight());
        workingLayout.setVisibility(View.VISIBLE);

        targetView.setVisibility(View.INVISIBLE);

        ObjectAnimator scrollAnimation = null;

        int cellTopIfStartScrollNeeded = gridLayout.getRowTop(widget.getY())
                + widgetsDashboardLayout.headerView.getHeight();

        // The visible top is taken below the tabs view when there is one, so a row hidden behind
        // the tabs counts as off-screen.
        int scrollTop = scrollView.getScrollY();
        if (widgetsDashboardLayout.tabsView != null) {
            scrollTop += widgetsDashboardLayout.tabsView.getHeight();
        }
        if (cellTopIfStartScrollNeeded < scrollTop) {
            // Scrolls so that the row above the widget becomes the top row, keeping one row of
            // context. For example, widget row 4 scrolls to row 3, and widget rows 0 and 1 scroll
            // to 0.
            int cellPosition = Math.max(0, widget.getY() - 1);
            //scrolling up to prev cell
            int scrollYNew = widget.getY() > 1 ? (gridLayout.getRowTop(cellPosition)
                    + widgetsDashboardLayout.headerView.getHeight()
                    - gridLayout.getFullPaddingTop()) : 0;

            scrollAnimation = ObjectAnimator.ofInt(scrollView, "scrollY", scrollYNew);

            // The frame is placed at once where the widget will appear after the scroll, since
            // only scrollY is animated.
            workingLayout.setTranslationY(
                    gridLayout.getRowTop(widget.getY())
                            + widgetsDashboardLayout.headerView.getHeight()
                            - scrollYNew
            );

        } else {
            // Otherwise checks whether the widget's bottom edge falls below the visible area.
            int widgetBottom = widget.getY() + widget.getHeight();
            int cellBottomIfScrollNeeded = gridLayout.getRowTop(widgetBottom)
                    + widgetsDashboardLayout.headerView.getHeight();
            if (cellBottomIfScrollNeeded > scrollTop + scrollView.getMeasuredHeight()) {
                //scrolling down to next cell
                int cellPosition = Math.max(0, widgetBottom - gridLayout.getVisibleRows());
                int scrollYAgain = cellPosition > 1 ?
                        (gridLayout.getRowTop(cellPosition)
                                + widgetsDashboardLayout.headerView.getHeight()
                                - gridLayout.getFullPaddingTop())
                        : 0;

                scrollAnimation = ObjectAnimator.ofInt(scrollView, "scrollY", scrollYAgain);

                workingLayout.setTranslationY(
                        gridLayout.getRowTop(widget.getY())
                                + widgetsDashboardLayout.headerView.getHeight()
                                - scrollYAgain
                );
            }
        }

        AnimatorSet moveToCellAnimator = new AnimatorSet();

        moveToCellAnimator
                .play(ObjectAnimator.ofFloat(workingLayout, "scaleX", 1f))
                .with(ObjectAnimator.ofFloat(workingLayout, "scaleY", 1f))
                .with(ObjectAnimator.ofFloat(workingLayout, "alpha", 1f));

        AnimatorSet animatorSet = new AnimatorSet();
        Resources resources = targetView.getResources();
        moveToCellAnimator.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
        moveToCellAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // When a scroll is needed it runs first, then scale and alpha settle; each part takes the
        // platform's short animation time.
        if (scrollAnimation == null) {
            animatorSet.play(moveToCellAnimator);
        } else {
            scrollAnimation.setDuration(resources.getInteger(android.R.integer.config_shortAnimTime));
            animatorSet.playSequentially(scrollAnimation, moveToCellAnimator);
        }

        animatorSet.addListener(listener);

        return new AnimationHandle(animatorSet);
    }

    /**
     * Moves the frame to grid cell (x, y) while scaling it back to 1.
     */
    static AnimationHandle createMoveToCellAnimation(EditableWidgetsDashboardLayout widgetsDashboardLayout,
                                                     View targetView,
                                                     int x, int y, Animator.AnimatorListener listener) {
        WidgetsGridLayout gridLayout = widgetsDashboardLayout.getWidgetsLayout();
        WidgetDragController dragController = widgetsDashboardLayout.dragController;
        WidgetFrameLayout workingLayout = dragController.widgetFrame;

        int targetX = gridLayout.getColumnLeft(x);
        int targetY = gridLayout.getRowTop(y) + widgetsDashboardLayout.headerView.getHeight();

        AnimatorSet animatorSet = new AnimatorSet();

        AnimatorSet.Builder builder = animatorSet
                .play(ObjectAnimator.ofFloat(workingLayout, "scaleX", 1f))
                .with(ObjectAnimator.ofFloat(workingLayout, "scaleY", 1f));

        View scrollView = widgetsDashboardLayout.getScrollView();
        int contentHeight = widgetsDashboardLayout.getWidgetsLayoutHeight();

        // True when the viewport reaches past the end of the content. For example, contentHeight
        // 1200, scrollY 600 and height 800 give newScrollY 400, with the frame going to targetY -
        // 400. The scroll and move then run after the scale, because builder.before orders the set
        // after it.
        boolean scrollDown = contentHeight < scrollView.getScrollY() + scrollView.getMeasuredHeight();
        if (scrollDown) {
            int newScrollY = contentHeight - scrollView.getMeasuredHeight();
            ObjectAnimator scrollAnimation = ObjectAnimator.ofInt(scrollView, "scrollY", newScrollY);

            AnimatorSet sequenceSet = new AnimatorSet();

            sequenceSet.playTogether(scrollAnimation,
                    ObjectAnimator.ofFloat(workingLayout, "translationX", targetX),
                    ObjectAnimator.ofFloat(workingLayout, "translationY", targetY - newScrollY));

            builder.before(sequenceSet);
        } else {
            builder.with(ObjectAnimator.ofFloat(workingLayout, "translationX", targetX))
                    .with(ObjectAnimator.ofFloat(workingLayout, "translationY", targetY  - widgetsDashboardLayout.getScrollView().getScrollY()));
        }

        // Duration and interpolator set on the AnimatorSet apply to each child animation.
        animatorSet.setDuration(targetView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(listener);

        return new AnimationHandle(animatorSet);
    }

    /**
     * Shrinks the frame to zero scale in place; it neither hides nor unbinds the frame itself.
     */
    static AnimationHandle createHideAnimation(EditableWidgetsDashboardLayout widgetsDashboardLayout, Animator.AnimatorListener listener) {
        WidgetDragController dragController = widgetsDashboardLayout.dragController;
        WidgetFrameLayout workingLayout = dragController.widgetFrame;

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(workingLayout, "scaleX", 0f))
                   .with(ObjectAnimator.ofFloat(workingLayout, "scaleY", 0f));
        animatorSet.setDuration(widgetsDashboardLayout.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(listener);
        return new AnimationHandle(animatorSet);
    }

    /**
     * Settles the frame into the widget's slot. It clears the active cell highlight first, which
     * requires mainTab to be an EditableTabLayout or the cast throws. It then scales the frame to
     * 1, fades its background and moves it to the widget's cell, scrolling back first when the
     * viewport reaches past the content.
     */
    static AnimationHandle createDropAnimation(EditableWidgetsDashboardLayout widgetsDashboardLayout,
                                               View targetView,
                                               Widget widget, Animator.AnimatorListener listener) {
        ((EditableTabLayout)widgetsDashboardLayout.mainTab).disableActiveCells();

        WidgetDragController dragController = widgetsDashboardLayout.dragController;
        WidgetsGridLayout gridLayout = widgetsDashboardLayout.getWidgetsLayout();
        WidgetFrameLayout workingLayout = dragController.widgetFrame;

        int targetX = gridLayout.getColumnLeft(widget.getX());
        int targetY = gridLayout.getRowTop(widget.getY()) + widgetsDashboardLayout.headerView.getHeight();

        AnimatorSet animatorSet = new AnimatorSet();

        Drawable workingBackground = workingLayout.getBackground();

        AnimatorSet.Builder builder = animatorSet
                .play(ObjectAnimator.ofFloat(workingLayout, "scaleX", 1f))
                .with(ObjectAnimator.ofFloat(workingLayout, "scaleY", 1f));

        if (workingBackground != null) {
            // Only the background's alpha fades, from 255 to 0, so the frame's children stay
            // visible; without a background this step is skipped.
            PropertyValuesHolder alphaPropertyHolder = PropertyValuesHolder.ofInt("alpha", 255, 0);
            ObjectAnimator propertyAnimator = ObjectAnimator.ofPropertyValuesHolder(workingBackground, alphaPropertyHolder);
            builder.with(propertyAnimator);
        }

        View scrollView = widgetsDashboardLayout.getScrollView();
        int contentHeight = widgetsDashboardLayout.getWidgetsLayoutHeight();

        boolean scrollDown = contentHeight < scrollView.getScrollY() + scrollView.getMeasuredHeight();
        if (scrollDown) {
            AnimatorSet sequenceSet = new AnimatorSet();

            int currentScrollY = scrollView.getScrollY();
            // targetY + shiftUp - scrollY reduces to targetY - newScrollY. For example, scrollY
            // 600 and newScrollY 400 give shiftUp 200 and a target of targetY - 400.
            int shiftUp = currentScrollY - (contentHeight - scrollView.getMeasuredHeight());
            int newScrollY = contentHeight - scrollView.getMeasuredHeight();
            ObjectAnimator scrollAnimation = ObjectAnimator.ofInt(scrollView, "scrollY", newScrollY);

            sequenceSet.playTogether(scrollAnimation,
                    ObjectAnimator.ofFloat(workingLayout, "translationX", targetX),
                    ObjectAnimator.ofFloat(workingLayout, "translationY", targetY + shiftUp - widgetsDashboardLayout.getScrollView().getScrollY()));

            builder.before(sequenceSet);
        } else {
            builder.with(ObjectAnimator.ofFloat(workingLayout, "translationX", targetX))
                    .with(ObjectAnimator.ofFloat(workingLayout, "translationY", targetY  - widgetsDashboardLayout.getScrollView().getScrollY()));
        }

        animatorSet.setDuration(targetView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(listener);

        return new AnimationHandle(animatorSet);
    }

    /**
     * Enlarges the frame to 1.1 to show the selection. For a TABS widget it then scrolls the
     * dashboard to the top; the scroll runs after the scale because builder.before orders it
     * afterward.
     */
    static AnimationHandle createSelectAnimation(EditableWidgetsDashboardLayout layout,
                                                 View targetView,
                                                 Widget widget,
                                                 Animator.AnimatorListener listener) {
        WidgetDragController dragController = layout.dragController;
        WidgetFrameLayout workingLayout = dragController.widgetFrame;

        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(workingLayout, "scaleX", 1.1f))
                .with(ObjectAnimator.ofFloat(workingLayout, "scaleY", 1.1f));

        if (widget.getType() == WidgetType.TABS) {
            ObjectAnimator scrollAnimation = ObjectAnimator.ofInt(layout.getScrollView(), "scrollY", 0);
            builder.before(scrollAnimation);
        }
        animatorSet.addListener(listener);
        animatorSet.setDuration(targetView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return new AnimationHandle(animatorSet);
    }

    /**
     * Moves and resizes the edit-mode handle over the widget's cells, all at once; no listener is
     * attached.
     */
    static AnimationHandle createResizeAnimation(EditableWidgetsDashboardLayout layout, Widget widget) {
        WidgetsGridLayout gridLayout = layout.getWidgetsLayout();
        View targetView = layout.editModeHelper.getHandle();
        int targetX = gridLayout.getColumnLeft(widget.getX());
        int targetY = gridLayout.getRowTop(widget.getY()) + layout.headerView.getHeight();

        // Sizes are whole grid steps: a widget 3 cells wide with a width step of 120 ends 360 px
        // wide.
        int finalWidth = widget.getWidth() * gridLayout.getWidthStep();
        int finalHeight = widget.getHeight() * gridLayout.getHeightStep();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(targetView, "x", targetX),
                ObjectAnimator.ofFloat(targetView, "y", targetY - layout.getScrollView().getScrollY()),
                ViewAnimators.createHeightAnimator(targetView, targetView.getHeight(), finalHeight),
                ViewAnimators.createWidthAnimator(targetView, targetView.getWidth(), finalWidth));
        animatorSet.setDuration(layout.getResources().getInteger(android.R.integer.config_shortAnimTime));

        return new AnimationHandle(animatorSet);
    }

    /**
     * Swaps pages: the new layout starts one dashboard width off-screen, and both slide together
     * so the new one lands at 0 while the current one leaves from the opposite side.
     */
    static AnimationHandle createSlideAnimation(AbstractWidgetsDashboardLayout dashboard,
                                                SwipeGridLayout currentLayout,
                                                SwipeGridLayout newLayout, Animator.AnimatorListener listener) {
        int width = dashboard.getWidth();

        boolean toLeft;
        Tabs tabs = dashboard.getTabs();
        // Without tabs, or in compatibility mode, lastScrollY values are compared directly;
        // otherwise their positions in the tab list are compared. When the new page ranks lower,
        // it enters from the left and the current page exits right.
        if (tabs == null || tabs.isCompatibilityMode()) {
            toLeft = newLayout.lastScrollY < currentLayout.lastScrollY;
        } else {
            toLeft = Tab.indexOf(tabs.getTabs(), newLayout.lastScrollY) <
                     Tab.indexOf(tabs.getTabs(), currentLayout.lastScrollY);
        }

        int fromX = toLeft ? -width : width;
        int toX = toLeft ? width : -width;
        newLayout.setTranslationX(fromX);
        newLayout.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(currentLayout, "translationX", toX),
                ObjectAnimator.ofFloat(newLayout, "translationX", 0f));
        animatorSet.setDuration(dashboard.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animatorSet.setStartDelay(20);

        animatorSet.addListener(listener);

        return new AnimationHandle(animatorSet);
    }

}
