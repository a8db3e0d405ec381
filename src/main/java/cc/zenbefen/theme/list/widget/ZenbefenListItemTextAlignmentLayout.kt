/*
 * Shows a titled toggle group for choosing a text alignment, and maps between alignment values and
 * toggle button ids in both directions. setAlignmentItems builds the buttons from an array of
 * alignments. The checked-button callback maps a button id back to an alignment for
 * onTextAlignmentChangedListener.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenToggleLayout
import com.zenbefen.android.model.core.enums.TextAlignment as Alignment
import app.ui.binding5.MaterialToggleBinding
import app.resources5.StringIds
import app.resources5.ThemeAttrs
import app.resources5.ViewIds

class ZenbefenListItemTextAlignmentLayout : ZenbefenListItemLayout {

    private lateinit var binding: MaterialToggleBinding
    private lateinit var titleHelper: TitleStyler
    /**
     * Receives this row and the chosen alignment. While it is null, button checks are not
     * reported.
     */
    var onTextAlignmentChangedListener: ((View, Alignment) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, ThemeAttrs.listItemStyle)

    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = MaterialToggleBinding.inflate(LayoutInflater.from(context), this)
        titleHelper = TitleStyler(binding.title)

        binding.toggle.setOnButtonCheckedListener(object : ZenbefenToggleLayout.OnButtonCheckedListener {
            // Runs for every callback whatever isChecked is, so an uncheck also reports its
            // button's alignment.
            override fun onButtonChecked(group: ZenbefenToggleLayout, toggleButtonId: Int, isChecked: Boolean) {
                // Any id other than the left and right buttons maps to MIDDLE.
                val alignment = when(toggleButtonId) {
                    ViewIds.buttonAlignLeft -> Alignment.LEFT
                    ViewIds.buttonAlignRight -> Alignment.RIGHT
                    else -> Alignment.MIDDLE
                }
                onTextAlignmentChangedListener?.invoke(this@ZenbefenListItemTextAlignmentLayout, alignment)
            }
        })

    }

    fun setTitleMode(titleMode: Int) {
        titleHelper.setMode(titleMode)
    }

    fun setTitle(title: CharSequence?) {
        binding.title.text = title
    }

    fun setTitle(@StringRes title: Int) {
        binding.title.setText(title)
    }

    fun setAlignmentItems(items: Array<Alignment>, selectedAlignment: Alignment?) {
        with(binding) {
            // labelIds and buttonIds are built in the same order as items, so index i of each
            // array describes the same button. Any alignment other than LEFT or RIGHT becomes the
            // middle label and button.
            val labelIds = items.map {
                when(it) {
                    Alignment.LEFT -> StringIds.alignLeft
                    Alignment.RIGHT -> StringIds.alignRight
                    else -> StringIds.alignMiddle
                }
            }.toIntArray()
            val buttonIds = items.map {
                when(it) {
                    Alignment.LEFT -> ViewIds.buttonAlignLeft
                    Alignment.RIGHT -> ViewIds.buttonAlignRight
                    else -> ViewIds.buttonAlignMiddle
                }
            }.toIntArray()
            // A null selection, or any value other than the three handled here, gives View.NO_ID.
            val selectedId = when(selectedAlignment) {
                Alignment.LEFT -> ViewIds.buttonAlignLeft
                Alignment.RIGHT -> ViewIds.buttonAlignRight
                Alignment.MIDDLE -> ViewIds.buttonAlignMiddle
                else -> View.NO_ID
            }
            // For example, items [LEFT, RIGHT] with selection MIDDLE passes two buttons and the
            // middle id, which matches neither of them.
            toggle.setItemsByResource(labelIds, buttonIds, selectedId)
        }
    }

}
