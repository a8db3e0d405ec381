/*
 * Lets a view holder restore its own look after a gesture.
 */
package ui.touch;

public interface ViewHolderReset {
    void onClearView();
}
