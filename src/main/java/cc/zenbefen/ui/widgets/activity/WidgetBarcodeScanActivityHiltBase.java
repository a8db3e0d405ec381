/*
 * Hooks WidgetBarcodeScanActivity into Hilt member injection on top of AbstractWidgetActivity,
 * which receives the widget class, layout and auth flag. Once the activity has a context, the
 * registered listener calls injectActivity. injectActivity gets the component from a per-instance
 * ActivityComponentManager, built lazily on first use, and injects through
 * WidgetBarcodeScanActivityEntryPoint. View models are created through Hilt's activity factory.
 */
package cc.zenbefen.ui.widgets.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.core.activity.AbstractWidgetActivity;

import com.zenbefen.android.model.core.widget.Widget;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import widgets.WidgetBarcodeScanActivityEntryPoint;

public abstract class WidgetBarcodeScanActivityHiltBase<T extends Widget> extends
        AbstractWidgetActivity<T> implements GeneratedComponentManager {

    WidgetBarcodeScanActivityHiltBase(Class<T> widgetClass, int contentLayout, boolean authNeeded) {
        super(widgetClass, contentLayout, authNeeded);
        // The superclass constructor runs first, and injection is only scheduled here, to run once
        // a context is available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Volatile, so a thread past the unlocked check sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Re-checked under the lock, so concurrent first calls still create just one
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects the activity's members only once, on the first available context.
    protected void injectActivity() {
        if (!injected) {
            // The flag is set before injecting, so later callbacks or a failed attempt are
            // skipped. The casts throw ClassCastException unless the component implements
            // WidgetBarcodeScanActivityEntryPoint and this is a WidgetBarcodeScanActivity.
            injected = true;
            ((WidgetBarcodeScanActivityEntryPoint) generatedComponent())
                    .injectWidgetBarcodeScanActivity((WidgetBarcodeScanActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
