/*
 * Extends PickerMetaFieldFragment with a component-aware context and one-time injection on attach.
 * componentManager lazily creates a single FragmentComponentManager, and generatedComponent reads
 * the component through it. Each onAttach overload builds the context wrapper and then calls
 * injectIfNeeded, which passes this fragment as a TableFragment to the component's
 * injectServerData.
 */
package app.inject;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.model.core.device.MetaField;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBaseFragment<T extends MetaField> extends PickerMetaFieldFragment<T> implements GeneratedComponentManager {

    /**
     * volatile so the unlocked null check in componentManager sees a fully built manager created
     * on another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    HiltBaseFragment(Class<T> metaFieldClass) {
        super(metaFieldClass);
    }

    private ContextWrapper componentContext;

    private boolean contextInjected;

    /**
     * Builds the wrapper once. contextInjected records whether the get-context fix flag is
     * disabled, and getContext checks that flag after detach.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null and this returns null unless contextInjected is
        // set; in that case the wrapper built during attach is still returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // Double-checked locking: the second null check inside the lock stops two threads from
            // each creating a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper context tied to this fragment's component, so
        // views inflated here see that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    private boolean injected = false;
    /**
     * The flag keeps injection to one run even when both onAttach overloads call this. The object
     * must be a TableFragment and the component a ServerDataInjector, or the casts throw
     * ClassCastException.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ServerDataInjector) (generatedComponent())).injectServerData(((TableFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists for a different activity, meaning this same instance
        // was attached again to another activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
