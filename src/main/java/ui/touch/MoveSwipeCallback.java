/*
 * Joins move and swipe handling for use by DefaultTouchCallback.
 */
package ui.touch;

public interface MoveSwipeCallback extends MoveCallback, SwipeActions {
}
