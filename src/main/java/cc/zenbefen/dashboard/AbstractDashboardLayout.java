package cc.zenbefen.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.zenbefen.android.model.additional.GridMode;

/**
 * The frame of a dashboard: from top to bottom a header (the edit tray while editing, empty
 * otherwise), the tab strip when the dashboard has tabs, and the tab's grid of widgets inside its
 * pull-to-refresh scroll view. Subclasses put the widgets on the grid.
 */
public abstract class AbstractDashboardLayout extends ConstraintLayout {

    /** Above the grid; its height is added wherever grid positions are turned into layout ones. */
    FrameLayout headerView;

    /** The strip of tab names; null until the dashboard shows tabs. */
    @Nullable
    TabLayout tabsView;

    /** The grid of the selected tab. */
    SwipeGridLayout mainTab;

    private AnimationHandle runningAnimation;

    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    /** Width of the layout on a tablet in landscape, where the dashboard is not stretched. */
    private int insetWidth = ViewGroup.LayoutParams.MATCH_PARENT;

    public AbstractDashboardLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AbstractDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbstractDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headerView = new FrameLayout(context);
        headerView.setId(View.generateViewId());
        LayoutParams headerParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        headerParams.topToTop = LayoutParams.PARENT_ID;
        headerParams.startToStart = LayoutParams.PARENT_ID;
        headerParams.endToEnd = LayoutParams.PARENT_ID;
        addView(headerView, headerParams);

        mainTab = createTab(context, GridMode.COLUMNS_24);
        mainTab.setId(View.generateViewId());
        mainTab.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            } else {
                mainTab.setRefreshing(false);
            }
        });
        addView(mainTab, createTabParams());
    }

    /** The grid of a tab; the editable dashboard draws the grid's cells as well. */
    protected SwipeGridLayout createTab(@NonNull Context context, @NonNull GridMode gridMode) {
        return new SwipeGridLayout(context, gridMode);
    }

    private LayoutParams createTabParams() {
        LayoutParams params = new LayoutParams(0, 0);
        params.topToBottom = tabsView != null ? tabsView.getId() : headerView.getId();
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;
        return params;
    }

    /** Adds the tab strip under the header, once; the grid moves below it. */
    TabLayout ensureTabsView() {
        if (tabsView == null) {
            tabsView = new TabLayout(getContext());
            tabsView.setId(View.generateViewId());
            tabsView.setTabMode(TabLayout.MODE_SCROLLABLE);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.topToBottom = headerView.getId();
            params.startToStart = LayoutParams.PARENT_ID;
            params.endToEnd = LayoutParams.PARENT_ID;
            addView(tabsView, params);
            mainTab.setLayoutParams(createTabParams());
        }
        return tabsView;
    }

    /** Takes the tab strip away again; the grid moves up under the header. */
    void removeTabsView() {
        if (tabsView != null) {
            removeView(tabsView);
            tabsView = null;
            mainTab.setLayoutParams(createTabParams());
        }
    }

    public boolean hasTabsView() {
        return tabsView != null;
    }

    public void setOnRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return mainTab.isRefreshing();
    }

    public void setRefreshing(boolean refreshing) {
        mainTab.setRefreshing(refreshing);
    }

    public boolean isRefreshingEnabled() {
        return mainTab.isEnabled();
    }

    public void setRefreshingEnabled(boolean enabled) {
        mainTab.setEnabled(enabled);
    }

    @NonNull
    public GridMode getGridMode() {
        return mainTab.gridMode;
    }

    public void setGridMode(@NonNull GridMode gridMode) {
        mainTab.setGridMode(gridMode);
    }

    /** The grid the widgets of the selected tab are on. */
    @NonNull
    public WidgetsGridLayout getWidgetsLayout() {
        return mainTab.gridView;
    }

    @NonNull
    public LockableScrollView getScrollView() {
        return mainTab.scrollView;
    }

    /** Height of the grid's content, all its rows. */
    public int getWidgetsLayoutHeight() {
        return mainTab.gridView.getMeasuredHeight();
    }

    /** Runs one animation at a time: a new one cancels the one still running. */
    void playAnimation(@NonNull AnimationHandle animation) {
        if (runningAnimation != null) {
            runningAnimation.cancel();
        }
        runningAnimation = animation;
        animation.start();
    }

    void cancelAnimation() {
        if (runningAnimation != null) {
            runningAnimation.cancel();
            runningAnimation = null;
        }
    }

    /**
     * On a tablet the dashboard keeps the width of a phone in portrait (its height), centred;
     * elsewhere it fills the width.
     */
    public void applyInsetWidth(boolean isTablet) {
        if (!isTablet) {
            resetWidth(false);
            return;
        }
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        int width = Math.min(parent.getWidth(), parent.getHeight());
        if (width > 0 && width != insetWidth) {
            insetWidth = width;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = width;
            setLayoutParams(params);
        }
    }

    public void resetWidth(boolean isTablet) {
        if (insetWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
            insetWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
