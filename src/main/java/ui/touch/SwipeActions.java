/*
 * Receives swiped positions and says whether swiping is allowed now.
 */
package ui.touch;

public interface SwipeActions {
    void onSwiped(int position);

    boolean isSwipeEnabled();
}
