/*
 * Lets a view holder say whether it may be dragged.
 */
package ui.touch;

public interface Draggable {
    boolean isDraggable();
}
