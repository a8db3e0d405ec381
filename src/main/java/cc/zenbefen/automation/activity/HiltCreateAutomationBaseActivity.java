/*
 * Extends AutomationActivity and overrides injectActivity to inject through
 * CreateAutomationInjector as CreateAutomationActivity, after its own context-available listener
 * fires. The component is reached by casting this instance to GeneratedComponentManager, so a
 * superclass must implement it.
 */
package cc.zenbefen.automation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltCreateAutomationBaseActivity extends AutomationActivity {
    /**
     * Private to this class, so this override keeps its own once-only state, apart from any
     * superclass flag.
     */
    private boolean injected = false;

    HiltCreateAutomationBaseActivity() {
        setupInjection();
    }

    private void setupInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Injects this activity once, when its context becomes available.
     */
    @Override
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((CreateAutomationInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectCreateAutomationActivity((CreateAutomationActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
