package iconpicker

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.gson.GsonFactory
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.google.gson.JsonObject
import com.zenbefen.android.model.additional.Icon
import com.zenbefen.android.model.additional.Image
import ui.iconpicker.IconPickerAdapter
import com.zenbefen.android.R

/**
 * Picks an icon (an icon-font glyph): the current one, a suggested one (such as the product's
 * icon) and the app's common icons. The picked glyph goes to the parent fragment, or else the
 * activity, when it is a [Listener], with the tag the picker was shown under.
 */
class IconPickerDialog : DialogFragment() {

    interface Listener {
        /** [symbol] is the picked glyph; [tag] the tag this picker was shown under (which icon it picks). */
        fun onIconSelected(symbol: String, tag: String?)
    }

    interface IconPickerListener : Listener

    interface OnIconPickedListener : Listener

    companion object {
        private const val CURRENT = "current"
        private const val SUGGESTED = "suggested"

        /** Glyphs of the app's icon font (res/font/icon_font) offered besides the current and suggested ones. */
        private val COMMON = arrayOf(
            "\u2661", "\u2302", "\u2605", "\u260e", "\u2699", "\u2600",
            "\u2602", "\u263c", "\u266b", "\u2709", "\u25c9", "\u2691"
        )

        fun newInstance(current: String?): IconPickerDialog = newInstance(current, null)

        fun newInstance(current: String?, suggested: ZenbefenIcons.IconSpec?): IconPickerDialog =
            IconPickerDialog().apply {
                arguments = bundleOf(CURRENT to current, SUGGESTED to suggested?.value)
            }
    }

    private val listener: Listener?
        get() = parentFragment as? Listener ?: activity as? Listener

    /** The glyphs offered, the current and suggested ones first, without repeats. */
    fun icons(): List<String> {
        val args = arguments
        return listOfNotNull(args?.getString(CURRENT), args?.getString(SUGGESTED))
            .filter { it.isNotEmpty() }
            .plus(ZenbefenIcons.getDefaultDeviceImage().value)
            .plus(COMMON)
            .distinct()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // the image specs show as images, the glyphs as icons (the first commit's picker grid)
        val (images, glyphs) = icons().partition { ZenbefenIcons.IconSpec.isValid(it) && it.length > 1 }
        val gson = GsonFactory.getGson()
        val adapter = IconPickerAdapter().apply {
            setShowHeader(false)
            setImages(images.map { gson.fromJson(JsonObject().apply { addProperty("uri", it); addProperty("name", it) }, Image::class.java) }.toTypedArray())
            setIcons(glyphs.map { gson.fromJson(JsonObject().apply { addProperty("tempChar", it) }, Icon::class.java) }.toTypedArray())
            selectValue(arguments?.getString(CURRENT))
        }
        val grid = RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(context, 4)
            this.adapter = adapter
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.icon_picker_title)
            .setView(grid)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        adapter.setSelectedListener { symbol ->
            listener?.onIconSelected(symbol, tag)
            dismiss()
        }
        return dialog
    }
}
