/*
 * Wraps a dashboard grid in a scroll view inside a pull-to-refresh container, and keeps
 * pull-to-refresh enabled only while the grid is scrolled to the very top. init builds the view
 * tree and applies the grid mode. Attaching to a window hooks scroll notifications into
 * updateScrollState, which toggles refresh and forwards the old and new positions to an optional
 * ScrollChangeListener; detaching unhooks them. The hooks use scrollView, so init must run first,
 * and both constructors ensure that.
 */
package cc.zenbefen.dashboard;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenbefen.android.model.additional.GridMode;

class SwipeGridLayout extends SwipeRefreshLayout {

    private ScrollChangeListener scrollListener;

    LockableScrollView scrollView;
    DashboardGridLayout gridView;
    GridMode gridMode;

    /**
     * Starts at -1 and holds the last reported scroll position, passed to listeners as oldScrollY.
     */
    int lastScrollY = -1;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    public SwipeGridLayout(Context context) {
        super(context);
        init(context, GridMode.COLUMNS_24);
    }

    /**
     * Ignored while this layout is not visible, so lastScrollY is not updated then and the next
     * reported old position can lag behind.
     */
    private void handleScrollChange(View v,
                                    int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        updateScrollState(scrollY);
    }

    /**
     * Before API 23, the tree observer callback carries no positions, so the current offset is
     * read from the scroll view.
     */
    private void handleScrollChanged() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        updateScrollState(scrollView.getScrollY());
    }

    /**
     * Refresh is enabled only at scrollY 0, so a downward pull partway down the grid scrolls it
     * instead. For a first scroll to 120, the listener receives (-1, 120), and lastScrollY then
     * becomes 120.
     */
    protected void updateScrollState(int scrollY) {
        setEnabled(scrollY == 0);
        if (scrollListener != null) {
            scrollListener.onScroll(lastScrollY, scrollY);
        }
        lastScrollY = scrollY;
    }

    /**
     * Empty hook that init runs after the grid is created and before it is added to the scroll
     * view. It runs during construction, so an override executes before the subclass's own field
     * initializers.
     */
    protected void setupGridView() {
    }

    void setExtraBottomPadding(int padding) {
        gridView.setExtraPaddingBottom(padding);
    }

    void setExtraTopPadding(int padding) {
        gridView.setExtraPaddingTop(padding);
    }

    public void setGridMode(GridMode gridMode) {
        // Compares by reference and skips the work when the mode is unchanged.
        if (this.gridMode == gridMode) {
            return;
        }
        applyGridMode(gridMode);
    }

    public void setScrollListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    void setSkipFirstRows(int skipFirstRows) {
        gridView.setSkipFirstRowsCount(skipFirstRows);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // View.setOnScrollChangeListener exists from API 23. Older versions fall back to the view
        // tree observer, whose listener is removed again on detach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((OnScrollChangeListener)
                    (v, scrollX, scrollY, oldScrollX, oldScrollY)
                            -> handleScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            //noinspection Convert2MethodRef,Anonymous2MethodRef
            scrollChangedListener = () -> handleScrollChanged();
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((OnScrollChangeListener) null);
        } else {
            if (scrollChangedListener != null) {
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            }
            scrollChangedListener = null;
        }
    }

    protected void init(@NonNull Context context, @NonNull GridMode gridMode) {
        setPaddingRelative(0, 0, 0, 0);

        this.gridMode = gridMode;
        scrollView = new LockableScrollView(context);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setFillViewport(true);
        scrollView.setClipChildren(true);

        gridView = new DashboardGridLayout(context);
        gridView.setClipChildren(false);

        setupGridView();

        scrollView.addView(gridView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(scrollView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        applyGridMode(gridMode);
    }

    /**
     * Stores the mode, passes it to the grid and applies the mode's padding, equal on left and
     * right and equal on top and bottom.
     */
    protected void applyGridMode(@NonNull GridMode gridMode) {
        this.gridMode = gridMode;
        this.gridView.setGridMode(gridMode);
        int paddingH = gridMode.getGridPaddingHorizontal(getContext());
        int paddingV = gridMode.getGridPaddingVertical(getContext());
        this.gridView.setPadding(paddingH, paddingV, paddingH, paddingV);
    }

    public SwipeGridLayout(Context context, @NonNull GridMode gridMode) {
        super(context);
        init(context, gridMode);
    }

    public interface ScrollChangeListener {
        void onScroll(int oldScrollY, int scrollY);
    }
}
