/*
 * Entry point through which the Hilt component injects an ImageEditFragment.
 */
package app.hilt.fragment5;

public interface FragmentEntryPoint {
    void injectFragment(ImageEditFragment object);
}
