/*
 * Base fragment that supplies a context wrapper tied to its component and fills its injected
 * fields once on attach. componentManager lazily creates one FragmentComponentManager, which
 * generatedComponent reads through. On attach, initContext builds the wrapper, and injectIfNeeded
 * passes this fragment as a FieldTarget to the component's injectFields.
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager {

    /**
     * volatile so the unlocked null check in componentManager sees a fully built manager published
     * by another thread.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    HiltFragment() {
        super();
    }

    private ContextWrapper componentContext;

    private boolean contextInjected;

    /**
     * Runs its body only once. contextInjected records whether the get-context fix flag is
     * disabled, and getContext reads it after detach.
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

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // The second null check inside the lock stops two racing threads from each creating a
            // manager.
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

    private boolean injected = false;
    /**
     * The flag limits injection to one run even though both onAttach overloads call this. The
     * object must be a FieldTarget and the component a FieldInjector, or the casts throw
     * ClassCastException.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((FieldInjector) (generatedComponent())).injectFields(((FieldTarget) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Once detached, super.getContext() is null and this returns null unless contextInjected
        // is set.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if a wrapper already exists for a different activity, which happens when the same
        // instance is attached to a new activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectIfNeeded();
    }
}
