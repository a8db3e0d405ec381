package animators

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The item animator of the event lists: adds and removes fade as usual, but a changed item is
 * rebound in place instead of cross-fading, so refreshed events don't flicker.
 */
class ListItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
