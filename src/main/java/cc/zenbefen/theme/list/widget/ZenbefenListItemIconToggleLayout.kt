/*
 * Builds a list row with a toggle group and a subtitle line, and passes button checks on to an
 * outside listener. setItems fills the toggle and can store one subtitle per id. Each later check
 * event looks up that map and shows or hides the subtitle through setSubtitle. Every setter goes
 * through the lateinit binding, so initViews must have run first.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.core.util.isNotEmpty
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import app.ui.binding5.ToggleBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemIconToggleLayout : ZenbefenListItemLayout {

    private lateinit var binding: ToggleBinding
    private lateinit var subtitleHelper: SubtitleStyler

    var onButtonCheckedListener: ZenbefenToggleLayout.OnButtonCheckedListener? = null

    // Subtitles keyed by button id
    private val subtitles by lazy(SubtitleMapFactory)

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = ToggleBinding.inflate(LayoutInflater.from(context), this)

        subtitleHelper = SubtitleStyler(binding.subtitle)

        binding.toggle.setOnButtonCheckedListener(object : ZenbefenToggleLayout.OnButtonCheckedListener {
            override fun onButtonChecked(
                group: ZenbefenToggleLayout,
                index: Int,
                isChecked: Boolean,
            ) {
                // The outside listener is told first. SparseArray.get returns null for a missing
                // key, which reaches the CharSequence overload of setSubtitle and hides the
                // subtitle line.
                onButtonCheckedListener?.onButtonChecked(group, index, isChecked)
                if (subtitles.isNotEmpty()) {
                    setSubtitle(subtitles[index])
                }
            }
        })
    }

    fun clearSelection() {
        binding.toggle.clearButtons()
    }

    fun setItems(items: IntArray, ids: IntArray, checkedId: Int, subtitles: Array<String>? = null) {
        binding.toggle.setItemsByResource(items, ids, checkedId)

        // Old entries are dropped even when no subtitles are passed, so a reused row stops
        // changing its subtitle on checks.
        this.subtitles.clear()
        if (subtitles != null) {
            // Subtitles are stored only when the lengths match. For example, ids [10, 20] with
            // ["a", "b"] map 10 to "a" and 20 to "b", while three subtitles for two ids store
            // nothing.
            if (subtitles.size == ids.size) {
                var index = 0
                for (text in subtitles) {
                    this.subtitles.put(ids[index++], text)
                }
            }
        }
    }

    fun setLabel(labelRes: Int) {
        binding.toggle.setLabel(labelRes)
    }

    fun setLabel(text: CharSequence?) {
        binding.toggle.setLabel(text)
    }

    /**
     * Unlike the CharSequence overload, a resource id always shows the line.
     */
    fun setSubtitle(subtitleRes: Int) {
        binding.subtitle.setText(subtitleRes)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSubtitle(text: CharSequence?) {
        binding.subtitle.setText(text)
        if (text.isNullOrEmpty()) {
            binding.subtitle.visibility = View.GONE
        } else {
            binding.subtitle.visibility = View.VISIBLE
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    private object SubtitleMapFactory : () -> SparseArray<String> {
        override fun invoke() = SparseArray<String>()
    }
}
