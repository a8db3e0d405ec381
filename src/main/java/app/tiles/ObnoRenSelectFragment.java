package app.tiles;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of DialogComponent: the device screen (ActivityComponent) whose component injects the
 * runtime object as a DialogComponent. A subclass may show a page of its own in place of the
 * device's content.
 */
public abstract class ObnoRenSelectFragment extends ActivityComponent {
    /**
     * Guards injectOnce against the two onAttach paths.
     */
    private boolean injected = false;

    /**
     * The cast fails unless the runtime object is a DialogComponent.
     */
    @Override
    protected void injectOnce() {
        if (!this.injected) {
            this.injected = true;
            ((DialogInjector) generatedComponent()).injectDialog((DialogComponent) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * The page shown under the toolbar for the device, or null for the device's content.
     */
    protected Fragment createPage(int deviceId) {
        return null;
    }

    @Override
    protected Fragment createChildFragment(int deviceId) {
        Fragment page = createPage(deviceId);
        return page != null ? page : super.createChildFragment(deviceId);
    }
}
