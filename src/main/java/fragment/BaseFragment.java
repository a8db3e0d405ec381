package fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.R;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the shell's splash fragment (through cc.zenbefen.HiltFragment): shows the start layout
 * and owns the fragment component manager that HiltFragment injects through.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    protected BaseFragment() {
        super(R.layout.shell_splash);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Created once, on first use.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Injects the fragment's fields once; the Hilt base does the work.
     */
    protected abstract void injectIfNeeded();

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
