/*
 * Lets a view holder react to touch selection, swipe and clearing.
 */
package ui.touch;

public interface TouchViewHolder {
    void onItemClear();

    void onItemSelected();

    void onItemSwiped();
}
