/*
 * Turns a RecyclerView into a vertical selection wheel that accepts only a WheelAdapter, a
 * LinearLayoutManager and WheelItemDecoration. selectedIndex is the shared state. The scroll
 * listener updates it from the view WheelSnapHelper finds and reports it to the listener. The
 * selection setter scrolls to it. onLayout marks the matching child as selected, and after a size
 * change it posts a re-scroll to it.
 */
package cc.zenbefen.theme.wheel

import app.list2.WheelAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.resources5.DimenIds

@Suppress("LeakingThis")
class WheelRecyclerView : RecyclerView {
    private lateinit var wheelItemDecoration: WheelItemDecoration
    private lateinit var snapHelper: WheelSnapHelper
    private var selectedView: View? = null
    /**
     * Adapter position of the selected item, starting at 0; it becomes -1 when the snap view has
     * no adapter position.
     */
    private var selectedIndex = 0
    private var onSelectionChangedListener: OnSelectionChangedListener? = null

    fun setOnSelectionChangedListener(listener: OnSelectionChangedListener?) {
        onSelectionChangedListener = listener
    }

    /**
     * A single instance, posted after size changes so the scroll runs once the current layout pass
     * is done.
     */
    private val selectionSetRunnable: Runnable by lazy {
        Runnable {
            if (selectedIndex != -1) {
                val layoutManager = linearLayoutManager
                layoutManager?.scrollToPositionWithOffset(selectedIndex, wheelItemDecoration.computeEdgeOffset())
            }
        }
    }

    private val linearLayoutManager: LinearLayoutManager?
        get() = layoutManager as LinearLayoutManager?

    private val wheelAdapter: WheelAdapter?
        get() = adapter as WheelAdapter?

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selection: Int, userChangedValue: Boolean)
    }

    constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        val childHeight = context.resources.getDimensionPixelSize(DimenIds.wheelItemHeight)

        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        setAdapter(WheelAdapter())
        wheelItemDecoration = WheelItemDecoration().apply { setChildSize(childHeight) }
        addItemDecoration(wheelItemDecoration)
        setHasFixedSize(true)

        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        snapHelper = WheelSnapHelper().apply { attachToRecyclerView(this@WheelRecyclerView) }
        // Recycled views are cleared so that a reused view does not show an old selection.
        setRecyclerListener { holder -> deselectHolder(holder) }

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set by any vertical movement, so the next idle state gives one final report with
            // userChangedValue true.
            private var wasScrolling = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE && wasScrolling) {
                    wasScrolling = false
                    notifySelection(recyclerView, true)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With no vertical movement, only the selected state of the child at selectedIndex
                // is restored; nothing is reported.
                if (dy == 0) {
                    if (adapter != null) {
                        val selectedId = selectedIndex
                        if (selectedId != -1) {
                            var c = 0
                            val n = recyclerView.childCount
                            while (c < n) {
                                val view = recyclerView.getChildAt(c)
                                val childPosition = recyclerView.getChildAdapterPosition(view)
                                if (selectedId == childPosition) {
                                    view.isSelected = true
                                    selectedView = view
                                    return
                                }
                                c++
                            }
                            return
                        }
                    }
                } else {
                    // While moving, every scroll step reports the current snap item with
                    // userChangedValue false.
                    notifySelection(recyclerView, false)
                    wasScrolling = true
                }
            }

            private fun notifySelection(recyclerView: RecyclerView, userChangedValue: Boolean) {
                val snapView = snapHelper.findSnapView(layoutManager!!)
                if (snapView != null && adapter != null) {
                    // Compared by identity, so selection only moves when the snap view changes,
                    // but the listener below fires on every call.
                    if (selectedView !== snapView) {
                        selectedView?.isSelected = false
                        // getChildAdapterPosition gives -1 for a view with no adapter position.
                        selectedIndex = recyclerView.getChildAdapterPosition(snapView)
                        if (selectedIndex != -1) {
                            snapView.isSelected = true
                            selectedView = snapView
                        } else {
                            selectedView = null
                        }
                    }
                    onSelectionChangedListener?.onSelectionChanged(selection, userChangedValue)
                }
            }
        })
    }

    private fun deselectHolder(holder: RecyclerView.ViewHolder) {
        holder.itemView.isSelected = false
    }

    fun setItems(items: Array<CharSequence>) {
        wheelAdapter?.setItems(items)
    }

    fun setItemsStrings(items: Array<String>) {
        wheelAdapter?.setItems(items.map<String, CharSequence> { it }.toTypedArray())
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        // A null adapter also fails this check and throws.
        if (adapter !is WheelAdapter) {
            throw RuntimeException("Unsupported adapter")
        }
        super.setAdapter(adapter)
    }

    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        // A null layout manager also fails this check and throws.
        if (layout !is LinearLayoutManager) {
            throw RuntimeException("Unsupported layout")
        }
        super.setLayoutManager(layout)
    }

    override fun addItemDecoration(decor: RecyclerView.ItemDecoration) {
        if (decor is WheelItemDecoration) {
            super.addItemDecoration(decor)
        } else {
            throw RuntimeException("Unsupported decoration")
        }
    }

    override fun addItemDecoration(decor: RecyclerView.ItemDecoration, index: Int) {
        if (decor is WheelItemDecoration) {
            super.addItemDecoration(decor, index)
        } else {
            throw RuntimeException("Unsupported decoration")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the reference so the detached view is not held.
        selectedView = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Only a size change passes the new height to the decoration, recomputes decorations and
        // queues the re-scroll to selectedIndex.
        if (changed) {
            wheelItemDecoration.setParentSize(bottom - top)
            invalidateItemDecorations()
            post(selectionSetRunnable)
        }

        // Runs after every layout and marks only the first child whose position matches
        // selectedIndex.
        if (adapter != null) {
            val selectedId = selectedIndex
            if (selectedId != -1) {
                var c = 0
                val n = childCount
                while (c < n) {
                    val view = getChildAt(c)
                    val childPosition = getChildAdapterPosition(view)
                    if (selectedId == childPosition) {
                        view.isSelected = true
                        selectedView = view
                        return
                    }
                    c++
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            // From down until up or cancel, the parent is asked not to intercept, so a scrolling
            // parent does not take the drag from the wheel.
            MotionEvent.ACTION_DOWN -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(e)
    }

    var selection: Int
        get() = selectedIndex
        set(selection) {
        // wheelAdapter!! holds because setAdapter accepts only a WheelAdapter.
        if (selectedView != null && this.selectedIndex < wheelAdapter!!.itemCount) {
            selectedView!!.isSelected = false
        }

        // Stored without a range check; onLayout marks the matching child once it is laid out.
        this.selectedIndex = selection

        val edgeOffset = wheelItemDecoration.computeEdgeOffset()
        // When the offset is negative, no scroll happens, but the stored index is still used by
        // the re-scroll posted after the next size change.
        if (edgeOffset >= 0) {
            linearLayoutManager?.scrollToPositionWithOffset(selection, edgeOffset)
        }
    }
}
