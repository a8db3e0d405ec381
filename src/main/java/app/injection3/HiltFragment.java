/*
 * Gives a fragment its own Hilt component and injects the fragment once it is attached. Each
 * onAttach overload first wraps the host context through FragmentComponentManager and then calls
 * injectIfNeeded. injectIfNeeded casts the lazily built component to ActivityInjector and passes
 * this fragment as DeviceSettings. getContext, onGetLayoutInflater and the default view-model
 * factory all hand out wrapped versions, so lookups made through them go through this fragment's
 * component.
 */
package app.injection3;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.device.fragment.OrientationAwareFragment;

import dagger.hilt.internal.GeneratedComponentManager;

/** Base fragment that creates its Hilt component lazily and injects itself once it is attached. */
public abstract class HiltFragment extends OrientationAwareFragment
        implements GeneratedComponentManager {

    /**
     * Built once by ensureContextInitialized and returned by getContext from then on, even after
     * detach when contextReady is true.
     */
    private ContextWrapper baseContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; while false, getContext returns
     * null whenever the fragment has no host context.
     */
    private boolean contextReady;

    /**
     * Later calls keep the first wrapper, so the wrapper stays tied to the host context seen on
     * the first attach.
     */
    private void ensureContextInitialized() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once a manager exists, and the
     * second check under the lock stops two threads from each creating one.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Runs the generated injector only on the first call.
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).onActivityInjected(
                    (DeviceSettings) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the fix not disabled, this returns null instead of building a
        // wrapper around a null context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextInitialized();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory receives the inherited factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection, so getContext already returns it when the
        // injector runs.
        ensureContextInitialized();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around a wrapper makes views inflated by this fragment get the
        // wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On a reattach, baseContext still wraps the first host; a different activity fails the
        // check below instead of silently keeping the old wrapper.
        ContextWrapper wrappedActivity = baseContext;
        Preconditions.checkState(
                wrappedActivity == null
                        || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextInitialized();
        injectIfNeeded();
    }

    /**
     * Guards only the first creation of componentManager.
     */
    private final Object componentLock = new Object();
    /**
     * volatile, so the unlocked read in getComponentManager sees a manager published under the
     * lock fully built.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Never reset. Fragment.onAttach(Context) also calls onAttach(Activity) when the host is an
     * activity, so both overloads can run on one attach; this flag keeps injection to a single run
     * per instance.
     */
    private boolean injected = false;
}
