/*
 * Backs a RecyclerView list of color arrays and shows a check on the row whose array equals the
 * current selection. Every holder reports clicks to one shared internal listener. That listener
 * ignores the already current array; otherwise it notifies the outside listener and then calls
 * updateColors to move the check. Matching uses Arrays.equals, so rows match by content, not
 * identity.
 */
package app.colorpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import java.util.Arrays

class ColorAdapter(
    private val animations: Array<IntArray>
) : RecyclerView.Adapter<ColorViewHolder>() {

    /**
     * Shared by every holder. It calls the outside listener before updateColors, so that listener
     * runs while the old selection is still stored.
     */
    private val itemListener: ColorSelectedListener

    private var currentColors: IntArray
    private var listener: ColorSelectedListener? = null
    private var selectedColor: Int = 0

    var selectedPosition = 0
        private set

    init {
        currentColors = IntArray(0)
        itemListener = object : ColorSelectedListener {
            override fun onColorSelected(colors: IntArray) {
                if (Arrays.equals(colors, currentColors)) {
                    return
                }
                listener?.onColorSelected(colors)
                updateColors(colors)
            }
        }
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val animation = animations[position]
        // The value from setSelectedColor is passed to the holder as its mode.
        holder.bind(animation, selectedColor, Arrays.equals(animation, currentColors))
        holder.setListener(itemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.listItem,
            parent, false
        )
        return ColorViewHolder(view)

    }

    override fun onViewRecycled(holder: ColorViewHolder) {
        super.onViewRecycled(holder)
        holder.reset()
    }

    override fun getItemCount(): Int {
        return animations.size
    }

    fun setSelectedColor(color: Int) {
        this.selectedColor = color
        // Every row is rebound because each one draws with this value.
        notifyItemRangeChanged(0, itemCount)
    }

    fun setListener(listener: ColorSelectedListener?) {
        this.listener = listener
    }

    // Refreshes the previously selected item and the newly selected one.
    fun updateColors(colors: IntArray?) {
        var newPosition = 0
        var previousCurrentPos = -1
        var currentPos = -1
        var i = 0
        val length = animations.size
        // The loop stops once both positions are found. Example: with rows [A, B, C], current A
        // and new C, i=0 sets previous to 0 and i=2 sets current to 2. Rows 2 and 0 are then
        // redrawn.
        while (i < length && (previousCurrentPos < 0 || currentPos < 0)) {
            if (Arrays.equals(animations[i], currentColors)) {
                previousCurrentPos = i
            } else if (colors != null && Arrays.equals(animations[i], colors)) {
                currentPos = i
            }
            i++
        }
        if (colors == null) {
            currentColors = IntArray(0)
        } else {
            // The array is copied, so later changes to the caller's array cannot alter the stored
            // selection.
            currentColors = colors.clone()
            newPosition = currentPos
        }
        if (newPosition != -1) {
            selectedPosition = newPosition
            notifyItemChanged(newPosition)
        }
        if (previousCurrentPos != -1) {
            notifyItemChanged(previousCurrentPos)
        }
    }

    interface ColorSelectedListener {
        fun onColorSelected(colors: IntArray)
    }

}
