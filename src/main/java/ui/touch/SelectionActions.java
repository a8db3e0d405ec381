/*
 * TouchActions that also receive the selected position, or -1 once cleared.
 */
package ui.touch;

public interface SelectionActions extends TouchActions {
    void onSelectedChanged(int position);
}
