package cc.zenbefen.theme.material

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onItemClick] with the adapter position and the row's view when a row of this list is
 * tapped; returns the touch listener, which the caller removes when done.
 */
fun RecyclerView.addItemClickListener(onItemClick: (position: Int, view: View) -> Unit): RecyclerView.OnItemTouchListener {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })
    // A tap is a click at once, however soon after the last one: no double taps are told apart.
    detector.setOnDoubleTapListener(null)
    val listener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val child = rv.findChildViewUnder(e.x, e.y)
            if (child != null && detector.onTouchEvent(e)) {
                val position = rv.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION) {
                    onItemClick(position, child)
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
    addOnItemTouchListener(listener)
    return listener
}
