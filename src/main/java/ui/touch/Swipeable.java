/*
 * Lets a view holder say whether it may be swiped.
 */
package ui.touch;

public interface Swipeable {
    boolean isSwipeable();
}
