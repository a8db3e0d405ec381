/*
 * Builds a list row with a segmented toggle group and an optional subtitle that follows the
 * selected button. setItems or setStringItems fill the group and map each button id to a subtitle
 * text. When the group reports a change, the event is forwarded first, and then the subtitle for
 * that id is shown if the map is non-empty.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import app.ui.binding5.TextToggleBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemToggleLayout : ZenbefenListItemLayout {

    private lateinit var binding: TextToggleBinding

    var onButtonCheckedListener: ZenbefenToggleLayout.OnButtonCheckedListener? = null

    private lateinit var subtitleHelper: SubtitleStyler

    /**
     * Maps button id to subtitle text. It is created lazily on first use and cleared on every
     * setItems or setStringItems call.
     */
    private val subtitles: SparseArray<String> by lazy(SubtitleArrayFactory)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)

        binding = TextToggleBinding.inflate(inflater, this)
        subtitleHelper = SubtitleStyler(binding.subtitle)

        binding.toggleLayout.setOnButtonCheckedListener(object :
            ZenbefenToggleLayout.OnButtonCheckedListener {
            override fun onButtonChecked(group: ZenbefenToggleLayout, id: Int, checked: Boolean) {
                onButtonCheckedListener?.onButtonChecked(group, id, checked)

                // An empty map means no subtitles were given, so the shown subtitle is left as it
                // is. An id missing from a non-empty map yields null, which selects the
                // CharSequence overload and hides the subtitle.
                if (subtitles.size() != 0) {
                    setSubtitle(subtitles[id]);
                }
            }
        })
    }

    fun clearSelection() {
        binding.toggleLayout.clearButtons()
    }

    fun setItems(
        items: IntArray,
        ids: IntArray,
        checkedId: Int,
        subtitleText: Array<String>?
    ) {
        binding.toggleLayout.setItemsByResource(items, ids, checkedId)
        subtitles.clear()
        // Texts pair with ids by position, and they are kept only when both arrays have the same
        // length. For example, ids [10, 20], texts [A, B] and checkedId 20 give the map {10: A,
        // 20: B}, and B is shown. If the lengths differ, the map stays empty.
        if (subtitleText != null && subtitleText.size == ids.size) {
            var i = 0
            for (text in subtitleText) {
                subtitles.put(ids[i], text)
                i++
            }
            val subtitle = subtitles[checkedId]
            if (subtitle != null) {
                setSubtitle(subtitle)
            }
        }
    }

    fun setStringItems(
        items: Array<String>,
        ids: IntArray,
        checkedId: Int,
        subtitleText: Array<String>?
    ) {
        binding.toggleLayout.setItemsByString(items, ids, checkedId)
        subtitles.clear()
        if (subtitleText != null && subtitleText.size == ids.size) {
            var i = 0
            for (text in subtitleText) {
                subtitles.put(ids[i], text)
                i++
            }
            val subtitle = subtitles[checkedId]
            if (subtitle != null) {
                setSubtitle(subtitle)
            }
        }
    }

    fun setLabel(stringResId: Int) {
        binding.toggleLayout.setLabel(stringResId)
    }

    fun setLabel(text: CharSequence?) {
        binding.toggleLayout.setLabel(text)
    }

    fun setSubtitle(text: CharSequence?) {
        binding.subtitle.text = text
        binding.subtitle.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Unlike the text overload, this always makes the view visible, because the resource text is
     * never checked for emptiness.
     */
    fun setSubtitle(id: Int) {
        binding.subtitle.setText(id)
        binding.subtitle.visibility = View.VISIBLE
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }

    private object SubtitleArrayFactory : () -> SparseArray<String> {
        override fun invoke(): SparseArray<String> {
            return SparseArray()
        }
    }
}
