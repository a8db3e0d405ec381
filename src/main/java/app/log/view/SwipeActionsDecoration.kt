/*
 * Draws swipe-to-reveal actions and a dashed timeline line behind the rows of a RecyclerView, and
 * turns touch gestures into row offsets. Touches go from onTouch into a GestureDetector, whose
 * SwipeGestureHandler writes positive pixel offsets, keyed by item id, into the shared
 * translations array and then calls invalidateItemDecorations. That triggers a layout pass, so
 * getItemOffsets turns each stored offset into a negative translationX, and onDraw paints the
 * action strip under any row that has moved left. attachTo must run before gestures or offsets
 * take effect, because both the handler and the stored recyclerView are null until then.
 */
package app.log.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.OnTouchListener
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnItemTouchListener
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.ids.resources.AttrIds
import app.ids.resources.ResourceIds
import app.theme.ThemeColors
import app.util.removeKey
import app.viewbinding.IconCardBinding
import cc.zenbefen.theme.material.dpToPx
import com.zenbefen.android.model.core.device.EventType
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class SwipeActionsDecoration(context: Context) : RecyclerView.ItemDecoration(),
    OnTouchListener,
    OnItemTouchListener,
    RecyclerView.RecyclerListener {

    var listener: OnItemCheckListener? = null
        set(value) {
            field = value
        }
    /**
     * Set only by attachTo; getItemOffsets returns early while it is null.
     */
    private var recyclerView: RecyclerView? = null
    private var gestureHandler: SwipeGestureHandler? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * The bridge is created on first use and then reused, so the handler always reports through
     * the same object, which forwards to whatever listener is set at that moment.
     */
    private val lazyListener = lazy { ListenerBridge(this) }

    /**
     * Maps an item id (truncated to Int) to how far that row is slid left, in pixels, from 0 up to
     * the measured width of the action view; a missing key reads as 0.
     */
    private val translations = SparseIntArray()

    var enabled = true
        set(value) {
            // Turning it off also wipes every stored offset and resets the handler, so rows return
            // to rest on the next layout.
            field = value
            if (!field) {
                clearTranslations()
            }
        }

    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Inflated once and reused for every row; it is both drawn by drawActionView and measured by
     * the handler to set the full-open width.
     */
    private val binding = IconCardBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        val lineWidth = dpToPx(1).toFloat()
        dashPaint.strokeWidth = lineWidth
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(lineWidth * 2, lineWidth * 2), 0f)
        dashPaint.color = ThemeColors.resolveColorOr(
            context,
            AttrIds.dashColor,
            ContextCompat.getColor(context, ResourceIds.dashColor)
        )

        fillPaint.color = ThemeColors.resolveColorOr(
            context,
            AttrIds.fillColor,
            ContextCompat.getColor(context, ResourceIds.fillColor)
        )
        fillPaint.style = Paint.Style.FILL

        backgroundPaint.color = ThemeColors.resolveColorOr(
            context,
            AttrIds.backgroundColor,
            ContextCompat.getColor(context, ResourceIds.backgroundColor)
        )
        backgroundPaint.style = Paint.Style.FILL

        // An unspecified measure gives the action view a real width before the first touch, so
        // open and close targets are never 0 before any row has been pressed.
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        binding.root.layout(0, 0, binding.root.measuredWidth, binding.root.measuredHeight)
    }

    /**
     * Paints the revealed strip from the row's shifted right edge to the list's inner right edge.
     * With width 1080, no padding and translation -300, left is 780, so the fill spans from 780 to
     * 780 plus leftLayout's width, the background spans the rightLayout width after that, and the
     * clip keeps both inside 780..1080.
     */
    private fun drawActionView(
        canvas: Canvas,
        view: View,
        translation: Float,
        position: Int,
        parent: RecyclerView,
    ) {
        val childFrame = binding.root

        // Remeasured for every row, because rows can differ in height and the strip must match the
        // row exactly while staying no wider than it.
        val widthSpec = MeasureSpec.makeMeasureSpec(view.measuredWidth, MeasureSpec.AT_MOST)
        val heightSpec = MeasureSpec.makeMeasureSpec(view.measuredHeight, MeasureSpec.EXACTLY)
        childFrame.measure(widthSpec, heightSpec)
        childFrame.layout(0, 0, childFrame.measuredWidth, view.measuredHeight)

        val save = canvas.save()
        val right = parent.width - parent.paddingRight

        val left = (right + translation).toInt()
        // The first visible-by-adapter row draws from the list's top, so no gap shows above it.
        val top = if (position == 0) 0 else view.top
        val bottom = view.bottom

        val innerLeft = left + binding.leftLayout.measuredWidth
        val innerRight = innerLeft + binding.rightLayout.measuredWidth

        canvas.clipRect(left, top, right, bottom)

        canvas.drawRect(
            left.toFloat(),
            top.toFloat(),
            innerLeft.toFloat(),
            bottom.toFloat(),
            fillPaint
        )
        canvas.drawRect(
            innerLeft.toFloat(),
            top.toFloat(),
            innerRight.toFloat(),
            bottom.toFloat(),
            backgroundPaint
        )

        // The view was laid out at 0,0, so the canvas is moved to the strip's corner before
        // drawing, and restoreToCount undoes both this move and the clip.
        canvas.translate(left.toFloat(), top.toFloat())
        childFrame.draw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * Draws the vertical dashed line at the horizontal center of the mark view, as one segment
     * above the mark and one below it. A value of -1 in dashTop or dashBottom marks a segment to
     * skip, and the four branches at the end handle both, only the bottom, or only the top
     * segment.
     */
    private fun drawDashedDivider(
        canvas: Canvas,
        itemView: View,
        view: View,
        position: Int,
        adapter: LogEventAdapter
    ) {
        // The mark's x is relative to its row, so the row's x is added to get list coordinates.
        val centerX: Float = itemView.x + view.x + view.width / 2f
        var dashTop = itemView.top
        var dashBottom = itemView.bottom

        val size = adapter.itemCount
        if (position == 0) {
            if (size >= 1 && adapter.getEventTypeAt(0) == EventType.OFFLINE) {
                // no top line if the first item is offline
                dashTop = -1
            } else {
                dashTop = 0
            }
        } else if (adapter.getItemViewType(position - 1) >= 4) {
            // no top line after an item of view type 4 or higher
            dashTop = -1
        }
        // The short-circuit means getItemViewType(position + 1) is only asked for when position is
        // below size - 2, so the lookup stays inside the adapter's range.
        if (position >= size - 2 || adapter.getItemViewType(position + 1) < 4) {
            // A single-item list ends its lower segment at the mark's top instead of at the row's
            // bottom.
            if (position == 0 && size == 1) {
                dashBottom = itemView.top + view.top
            } else if (position == size - 1) {
                dashBottom = -1
            }
        } else {
            // no bottom line before an item of view type 4 or higher
            dashBottom = -1
        }

        if (dashTop != -1 && dashBottom != -1) {
            val dashTopF = dashTop.toFloat()
            val dashBottomF = dashBottom.toFloat()

            // At position 0 dashTop is 0, the list's top, so the segment must reach down to the
            // mark in list coordinates by adding the row's top as well as the mark's top.
            if (position == 0) {
                canvas.drawLine(
                    centerX,
                    dashTopF,
                    centerX,
                    dashTopF + view.top + itemView.top,
                    dashPaint
                )
            } else {
                canvas.drawLine(centerX, dashTopF, centerX, dashTopF + view.top, dashPaint)
            }
            canvas.drawLine(
                centerX,
                dashTopF + view.bottom,
                centerX,
                dashBottomF,
                dashPaint
            )
        } else if (dashBottom != -1) {
            // Only the lower segment is drawn: the row's top is recovered as dashBottom minus the
            // row height, and the segment runs from the mark's bottom to the row's bottom.
            val dashBottomF = dashBottom.toFloat()
            canvas.drawLine(
                centerX,
                dashBottomF - itemView.height + view.bottom,
                centerX,
                dashBottomF,
                dashPaint
            )
        } else if (dashTop != -1) {
            val dashTopF = dashTop.toFloat()
            val bottom =
                if (position == 0) {
                    view.top + dashTopF + itemView.top
                } else {
                    (dashTop + view.top).toFloat()
                }
            canvas.drawLine(
                centerX,
                dashTopF,
                centerX,
                bottom,
                dashPaint
            )
        }
    }

    private val listenerProxy: OnItemCheckListener
        get() = lazyListener.value

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Intercepting while a swipe is in progress makes the RecyclerView route the gesture here
        // instead of to child views or its own scrolling; onTouchEvent does nothing because the
        // gesture is already fed through onTouch.
        return gestureHandler?.isSwiping() ?: false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    override fun onViewRecycled(holder: ViewHolder) {
        gestureHandler?.cancelAnimation(holder.itemView)
        // A reused view would otherwise show the offset of the row it last displayed.
        holder.itemView.translationX = 0f
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: State
    ) {
        // outRect is never changed, so no spacing is added; this hook is used only because it runs
        // on every layout pass, including those started by invalidateItemDecorations.
        val adapterPosition = recyclerView?.getChildAdapterPosition(view) ?: return
        val adapter = recyclerView?.adapter ?: return
        // Offsets are keyed by item id rather than adapter position, so they follow the item when
        // rows are inserted or moved.
        val id = adapter.getItemId(adapterPosition).toInt()

        val isEvent = recyclerView?.adapter?.getItemViewType(adapterPosition) == 0
        if (!isEvent) {
            // only items of view type 0 keep a translation
            translations.removeKey(id)
            return
        }

        // Stored offsets are positive, and negating them slides the row left to expose the strip
        // drawn on its right.
        view.translationX = -1f * translations.get(id, 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: State) {
        val adapter = parent.adapter as LogEventAdapter? ?: return
        val layoutManager = parent.layoutManager as LinearLayoutManager? ?: return

        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstPosition == -1) {
            return
        }
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        if (lastPosition == -1) {
            return
        }
        // Rows slid left get the action strip; every other row whose holder is an EventMarkHolder
        // gets the dashed line.
        for (position in firstPosition..lastPosition) {
            val itemView = layoutManager.findViewByPosition(position) ?: continue
            val translation = itemView.translationX
            if (translation < 0) {
                drawActionView(canvas, itemView, translation, position, parent)
            } else {
                val holder = parent.getChildViewHolder(itemView)
                if (holder is EventMarkHolder) {
                    drawDashedDivider(
                        canvas,
                        itemView,
                        holder.eventMark,
                        position,
                        adapter
                    )
                }
            }
        }
    }

    /**
     * The handler must exist before the detector that calls it; the raw touch listener feeds every
     * event into the detector, and the item touch listener only decides on interception.
     */
    fun attachTo(recyclerView: RecyclerView) {
        gestureHandler = SwipeGestureHandler(recyclerView, listenerProxy, translations, binding.root)
        gestureDetector = GestureDetector(
            recyclerView.context,
            gestureHandler!!
        )
        gestureDetector!!.setOnDoubleTapListener(gestureHandler)
        recyclerView.addItemDecoration(this)
        recyclerView.setOnTouchListener(this)
        recyclerView.addOnItemTouchListener(this)
        this.recyclerView = recyclerView
    }

    /**
     * Called by the enabled setter and usable from outside to drop all offsets and stop running
     * animations.
     */
    fun clearTranslations() {
        translations.clear()
        gestureHandler?.reset()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!enabled) return false
        if (gestureDetector == null) return false
        val targetResult = gestureDetector!!.onTouchEvent(event)
        // Up and cancel end the gesture, so the handler either settles the row or drops the armed
        // state.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL || event.action == 4) {
            gestureHandler?.finishSwipe()
        }
        return targetResult
    }

    fun detach() {
        recyclerView?.let {
            it.removeItemDecoration(this)
            it.removeOnItemTouchListener(this)
            it.setOnTouchListener(null)
        }
        // With the listener gone, later taps from a handler that is still running report nothing.
        gestureHandler?.listener = null
    }

    private class ListenerBridge(private val decoration: SwipeActionsDecoration) :
        OnItemCheckListener {

        /**
         * Forwards the tap to the decoration's current listener, then drops any offset stored
         * under the negated position.
         */
        override fun onItemChecked(position: Int, leftAction: Boolean) {
            decoration.listener?.onItemChecked(position, leftAction)
            val index = decoration.translations.indexOfKey(-position)
            if (index >= 0) {
                decoration.translations.removeAt(index)
            }
        }
    }

    private class SwipeGestureHandler(
        private val recyclerView: RecyclerView,
        var listener: OnItemCheckListener?,
        private val translations: SparseIntArray,
        private val actionsView: ConstraintLayout
    ) : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

        /**
         * Kept as one field so the same instance is added to each new open animator; it writes to
         * the handler's current position, not to a captured one.
         */
        private val updateListener = { animation: ValueAnimator ->
            onOpenUpdate(animation)
        }

        private var closeAnimator: ValueAnimator? = null

        /**
         * Despite the names, position and openPosition hold item ids (as Int), matching the keys
         * of translations; reset sets all three to -1.
         */
        private var position = 0
        private var openPosition = 0
        private var downPosition = 0

        private var openAnimator: ValueAnimator? = null

        /**
         * Armed means the last down landed on a row of view type 0; swiping means horizontal drag
         * handling has taken over the gesture.
         */
        private var armed = false
        private var swiping = false

        /**
         * Stores the target offset at once and then animates from the old value, so a second call
         * with the same target returns without work. Opening also sets up the close animator for
         * this row and closes a different row that was already open.
         */
        private fun animateOpen(position: Int, open: Boolean) {
            val newTranslation: Int = if (open) {
                actionsView.measuredWidth
            } else {
                0
            }

            val oldTranslation = translations.get(position, 0)
            if (oldTranslation == newTranslation) {
                return
            }
            translations.put(position, newTranslation)

            openAnimator?.cancel()

            openAnimator = ValueAnimator.ofInt(
                oldTranslation,
                newTranslation
            )
            openAnimator?.duration = 200
            openAnimator?.interpolator = AccelerateInterpolator()
            openAnimator?.addUpdateListener(updateListener)
            openAnimator?.start()

            if (open) {
                animateClose(position)
            }
        }


        /**
         * If a close animator exists, it is started only when it belongs to this row and the row
         * is open; otherwise a new one is built from the current offset but left unstarted.
         */
        private fun prepareClose(position: Int) {
            val oldTranslation = translations.get(position, 0)
            if (closeAnimator != null) {
                if (openPosition == position && oldTranslation > 0) {
                    closeAnimator?.start()
                }
                return
            }
            openPosition = position
            closeAnimator = ValueAnimator.ofInt(
                oldTranslation,
                0
            )
            closeAnimator?.duration = 200
            closeAnimator?.interpolator = AccelerateInterpolator()
            closeAnimator?.addUpdateListener { animation -> onPrepareCloseUpdate(position, animation) }
        }

        private fun onPrepareCloseUpdate(position: Int, animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            translations.put(position, value)
            recyclerView.invalidateItemDecorations()
        }

        /**
         * Example: row A is open at 300 and row B opens, so openPosition A differs from B and A's
         * offset is above 0, and A's existing close animator runs. Then B becomes openPosition
         * with a new, unstarted close animator.
         */
        private fun animateClose(position: Int) {
            if (openPosition != position) {
                val oldTranslation = translations.get(openPosition, 0)
                if (oldTranslation > 0) {
                    closeAnimator?.start()
                }
            }
            openPosition = position
            closeAnimator = ValueAnimator.ofInt(
                actionsView.measuredWidth,
                0
            )
            closeAnimator?.duration = 200
            closeAnimator?.interpolator = AccelerateInterpolator()
            closeAnimator?.addUpdateListener { animation -> onCloseUpdate(position, animation) }
        }

        private fun onCloseUpdate(position: Int, animation: ValueAnimator) {
            val value = animation.animatedValue as Int
            translations.put(position, value)
            recyclerView.invalidateItemDecorations()
        }

        private fun onOpenUpdate(animation: ValueAnimator) {
            val translation = animation.animatedValue as Int
            translations.put(position, translation)
            recyclerView.invalidateItemDecorations()
        }

        /**
         * Removing the update listeners before cancelling keeps cancelled animators from writing
         * more offsets into the cleared array.
         */
        fun reset() {
            position = -1
            openPosition = -1
            downPosition = -1
            closeAnimator?.run {
                removeAllUpdateListeners()
                cancel()
            }
            openAnimator?.run {
                removeAllUpdateListeners()
                cancel()
            }

        }

        fun isSwiping(): Boolean {
            return swiping
        }

        /**
         * Settles the row after a drag: fully open keeps it open with a close animator ready, 0
         * leaves it closed, and anything else snaps by half the width. With a width of 300, 160
         * opens the row and 120 closes it.
         */
        fun finishSwipe() {
            if (swiping) {
                swiping = false
                if (armed) {
                    val currentTranslation = translations.get(position, 0)
                    if (currentTranslation == actionsView.measuredWidth) {
                        animateClose(position)
                    } else if (currentTranslation == 0) {
                        // This early return skips the reset of armed below.
                        return
                    }
                    val show = currentTranslation > actionsView.measuredWidth / 2
                    animateOpen(position, show)
                }
            }
            armed = false
        }

        /**
         * Only the open animation for the recycled row is stopped, and only when the recycled
         * item's id equals the handler's current position.
         */
        fun cancelAnimation(itemView: View) {
            val childAdapterPosition = recyclerView.getChildAdapterPosition(itemView)
            val adapter = recyclerView.adapter ?: return
            if (position.toLong() == adapter.getItemId(childAdapterPosition)) {
                openAnimator?.run {
                    removeAllUpdateListeners()
                    cancel()
                }
            }
        }

        /**
         * A double tap on a row of view type 0 toggles it: closed rows open and any offset above 0
         * closes.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            val isView = recyclerView.findChildViewUnder(e.x, e.y)
            val adapter = recyclerView.adapter
            if (isView == null || adapter == null) {
                return true
            }
            val childAdapterPosition = recyclerView.getChildAdapterPosition(isView)
            val isEvent = adapter.getItemViewType(childAdapterPosition) == 0
            if (isEvent) {
                swiping = false
                position = adapter.getItemId(childAdapterPosition).toInt()
                val currentPosition = translations.get(position, 0)
                animateOpen(position, currentPosition == 0)
            }
            return true
        }

        override fun onDoubleTapEvent(event: MotionEvent): Boolean {
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            val isView = recyclerView.findChildViewUnder(e.x, e.y)
            val adapter = recyclerView.adapter
            if (isView == null || adapter == null) {
                armed = false
                return false
            }
            // The action view is remeasured against the pressed row, so its measured width, which
            // is the full-open offset, fits that row.
            downPosition = recyclerView.getChildAdapterPosition(isView)
            val isEvent = adapter.getItemViewType(downPosition) == 0
            if (!isEvent) {
                armed = false
                return false
            }
            armed = true
            actionsView.measure(
                MeasureSpec.makeMeasureSpec(isView.measuredWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(isView.measuredHeight, MeasureSpec.EXACTLY)
            )
            actionsView.layout(0, 0, actionsView.measuredWidth, actionsView.measuredHeight)
            position = adapter.getItemId(downPosition).toInt()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!armed) return false
            val absX = abs(velocityX)
            val absY = abs(velocityY)
            // Only clearly horizontal flings faster than 100 pixels per second count; a leftward
            // fling (negative velocity) opens the row and a rightward one closes it.
            if (absY > absX || absX < 100f) {
                return false
            }
            swiping = false
            animateOpen(position, velocityX < 0f)
            return true
        }

        override fun onLongPress(event: MotionEvent) {
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!armed) return false
            // A drag becomes a swipe when it already is one, or when vertical movement is at most
            // 40 and no larger than horizontal movement; once swiping, later scroll steps are
            // taken regardless of direction.
            if (swiping || !(abs(distanceY) > 40f) && !(abs(distanceY) > abs(distanceX))) {
                swiping = true
            } else {
                return false
            }
            // distanceX is the previous x minus the current x, so moving left grows the offset.
            // From 100, a step of 30 gives 130, and the result is clamped to 0..width.
            var gestureTranslation = (translations.get(position, 0) + distanceX).toInt()
            gestureTranslation = if (gestureTranslation < 0) {
                0
            } else if (gestureTranslation > actionsView.measuredWidth) {
                actionsView.measuredWidth
            } else {
                gestureTranslation
            }
            translations.put(position, gestureTranslation)
            recyclerView.invalidateItemDecorations()
            return true
        }

        override fun onShowPress(event: MotionEvent) {
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            return true
        }

        /**
         * Handles a tap only when the preceding down did not arm, using the stored position and
         * its offset.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (armed) {
                return true
            }
            val currentPosition = translations.get(position, 0)
            // With a list width of 1080 and an offset of 300, the strip starts at x 780, and a tap
            // at 850 lies left of 930 (780 plus 150), so leftAction is true.
            val translationX = recyclerView.width - currentPosition.toFloat()
            if (translationX < e.x) {
                listener?.onItemChecked(position, translationX + currentPosition / 2f > e.x)
                prepareClose(position)
            }
            return true
        }

    }

}
