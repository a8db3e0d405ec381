package cc.zenbefen.core.activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity with a main content frame and a side panel for secondary screens: on a wide window
 * the panel opens beside the content, on a compact one it takes the content's place. Back
 * closes an open panel first.
 */
public abstract class SidePanelActivity extends AbstractActivity implements SidePanelContainer {

    private static final String SIDE_PANEL_TAG = "side_panel";

    private SidePanelActivityBinding binding;

    private final List<BooleanCallback> sidePanelListeners = new ArrayList<>();

    private PanelLayoutState layoutState = PanelLayoutState.SideBySideLayout.SideBySideNoOverlay.INSTANCE;

    private final OnBackPressedCallback sidePanelBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            closeSidePanel();
        }
    };

    public SidePanelActivity() {
        super();
    }

    @NonNull
    public SidePanelActivityBinding getBinding() {
        return binding;
    }

    public int getMainContentId() {
        return binding.contentFrame.getId();
    }

    public int getSidePanelContainerId() {
        return binding.sidePanel.getId();
    }

    public PanelLayoutState getLayoutState() {
        return layoutState;
    }

    public boolean isWideWindow() {
        return getWindowSizeClass() != WindowSizeClass.COMPACT;
    }

    public WindowSizeClass getWindowSizeClass() {
        return WindowSizeClass.Companion.fromWidth(getResources().getConfiguration().screenWidthDp);
    }

    public boolean isSidePanelOpen() {
        return binding != null && binding.sidePanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Picks the arrangement of content and panel. Wide windows show both side by side, compact
     * windows lay the panel over the content.
     */
    public PanelLayoutState computeLayoutState(WindowSizeClass windowSizeClass, FoldingState foldingState,
            boolean hasWidgetSelected, boolean hasControlButtons) {
        if (windowSizeClass == WindowSizeClass.COMPACT) {
            return hasWidgetSelected ? PanelLayoutState.OverlayLayout.OverlayWithPanel.INSTANCE
                    : PanelLayoutState.OverlayLayout.OverlayNoPanel.INSTANCE;
        }
        return hasWidgetSelected ? PanelLayoutState.SideBySideLayout.SideBySideWithPanel.INSTANCE
                : PanelLayoutState.SideBySideLayout.SideBySideNoOverlay.INSTANCE;
    }

    private void updateLayoutState() {
        boolean open = isSidePanelOpen();
        layoutState = computeLayoutState(getWindowSizeClass(), FoldingState.Unfolded.INSTANCE, open, false);
        boolean overlay = layoutState instanceof PanelLayoutState.OverlayLayout;
        binding.contentLayout.setVisibility(open && overlay ? View.GONE : View.VISIBLE);
        android.widget.LinearLayout.LayoutParams params =
                (android.widget.LinearLayout.LayoutParams) binding.sidePanel.getLayoutParams();
        if (overlay) {
            // full width: the screens put their own full-width step into layoutMain beside it
            params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            params.weight = 0f;
        } else {
            params.width = (int) (360 * getResources().getDisplayMetrics().density);
            params.weight = 0f;
        }
        binding.sidePanel.setLayoutParams(params);
        sidePanelBackCallback.setEnabled(open);
    }

    public void openSidePanelFragment(@NonNull Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(getSidePanelContainerId(), fragment, tag)
                .commit();
        boolean wasOpen = isSidePanelOpen();
        binding.sidePanel.setVisibility(View.VISIBLE);
        if (!wasOpen) {
            // Back closes the panel before the screens' own back handling, which registers later
            sidePanelBackCallback.remove();
            getOnBackPressedDispatcher().addCallback(this, sidePanelBackCallback);
        }
        updateLayoutState();
        if (!wasOpen) {
            notifySidePanelListeners(true);
        }
    }

    public void closeSidePanel() {
        if (!isSidePanelOpen()) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(getSidePanelContainerId());
        if (fragment != null && !getSupportFragmentManager().isStateSaved()) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        binding.sidePanel.setVisibility(View.GONE);
        updateLayoutState();
        notifySidePanelListeners(false);
    }

    /**
     * Back from a screen in this activity: closes the side panel when one is open, else the
     * activity's own back handling runs.
     */
    public void handleBackPress() {
        if (isSidePanelOpen()) {
            closeSidePanel();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    private void notifySidePanelListeners(boolean open) {
        for (BooleanCallback listener : new ArrayList<>(sidePanelListeners)) {
            listener.onEnabledChanged(open);
        }
    }

    @Override
    public void addListener(@NonNull BooleanCallback listener) {
        sidePanelListeners.add(listener);
    }

    @Override
    public void removeListener(@NonNull BooleanCallback listener) {
        sidePanelListeners.remove(listener);
    }

    /**
     * Actions from the screens arrive here; the base handles links and logout.
     */
    public void handleUrlAction(@NonNull Object action) {
        super.handleAction(action);
    }

    @Override
    public void handleAction(@NonNull Object any) {
        handleUrlAction(any);
    }

    public void onTileMenuRequested(int tileId) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SidePanelActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportFragmentManager().findFragmentById(getSidePanelContainerId()) != null) {
            binding.sidePanel.setVisibility(View.VISIBLE);
        }
        getOnBackPressedDispatcher().addCallback(this, sidePanelBackCallback);
        updateLayoutState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sidePanelListeners.clear();
    }
}
