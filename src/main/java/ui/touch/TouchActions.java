/*
 * Receives swipe and move positions, and enables or disables drag and swipe.
 */
package ui.touch;

public interface TouchActions {
    void onSwiped(int position);

    boolean onMove(int fromPosition, int toPosition);

    boolean isDragEnabled();
}
