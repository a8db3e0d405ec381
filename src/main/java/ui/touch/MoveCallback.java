/*
 * Receives a move between two adapter positions and reports success.
 */
package ui.touch;

public interface MoveCallback {
    boolean onMove(int fromPosition, int toPosition);
}
