package app.ui.tiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.LetterIds
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.hideActivitySystemBars
import app.zenbefen.slider.ColorPickerDialogFragment
import com.zenbefen.android.R
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate

/**
 * A settings list of one tile mode's template in the tile template constructor: its rows come
 * from [createTileFields], its listeners from [setupAdapter]. An edit goes through
 * [updateTemplate] to the constructor's view model, which saves the template when the screen is
 * left; an edit that returns true is published, and the list is built again from the template.
 */
abstract class TemplateTilePreviewFragment<T : TileTemplate>(val tileMode: TileMode) : Fragment() {

    protected val templateModel: TileTemplateConstructorViewModel by activityViewModels()

    private val adapter = ZenbefenListAdapter()

    private var list: RecyclerView? = null

    /** The edited template, or null while there is none of this fragment's mode. */
    @Suppress("UNCHECKED_CAST")
    fun getTemplate(): T? {
        val template = templateModel.getTemplate().value
        return if (template?.mode == tileMode) template as T else null
    }

    /** As [getTemplate], as a property (its JVM getter named apart from the function). */
    @get:JvmName("templateOrNull")
    val template: T?
        get() = getTemplate()

    /** As [getTemplate]: the settings screens name it in several ways. */
    fun getTileTemplate(): T? = getTemplate()

    fun currentTemplate(): T? = getTemplate()

    /** Changes the template; when [function] returns true the change is published. */
    fun updateTemplate(function: (T) -> Boolean) {
        templateModel.applyToTemplateOfMode(tileMode, function)
    }

    /** As [updateTemplate]: the settings screens name the change in several ways. */
    fun editTemplate(function: (T) -> Boolean) = updateTemplate(function)

    fun applyTemplateChange(function: (T) -> Boolean) = updateTemplate(function)

    fun edit(function: (T) -> Boolean) = updateTemplate(function)

    fun applyChange(function: (T) -> Boolean) = updateTemplate(function)

    /** Shows the rows of [template]. */
    open fun loadTemplate(template: T) {
        adapter.setItems(createTileFields(template))
    }

    /** Builds the list again from the current template. */
    fun refreshItems() {
        getTemplate()?.let { loadTemplate(it) }
    }

    /** Sets the list's listeners; the template's name row is edited in place. */
    open fun setupAdapter(adapter: ZenbefenListAdapter) {
        adapter.setTextEditListenerById(LetterIds.templateName) { _, value, _ ->
            updateTemplate {
                it.name = value
                false
            }
        }
    }

    /** The rows of the list for [template]. */
    open fun createTileFields(template: T): Array<ListItem> = emptyArray()

    /**
     * The tile and text colour rows of a tab (R.id.tiles6_tile_color, R.id.tiles6_text_color): a
     * click opens the colour picker on the template's colour, under [TAG_TILE_COLOR] or
     * [TAG_TEXT_COLOR]; the tab hands the picked colour to [onTileOrTextColorSelected].
     */
    protected fun setTileAndTextColorListeners(adapter: ZenbefenListAdapter, textColor: (T) -> Int) {
        adapter.setOnListItemClickListener(R.id.tiles6_tile_color) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.tileColor).show(childFragmentManager, TAG_TILE_COLOR)
        }
        adapter.setOnListItemClickListener(R.id.tiles6_text_color) {
            hideActivitySystemBars()
            ColorPickerDialogFragment.newInstance(getTemplate()?.let(textColor)).show(childFragmentManager, TAG_TEXT_COLOR)
        }
    }

    /** Writes a colour picked from [setTileAndTextColorListeners]' rows; other tags change nothing. */
    protected fun onTileOrTextColorSelected(tag: String?, color: Int, setTextColor: (T, Int) -> Unit) {
        when (tag) {
            TAG_TILE_COLOR -> updateTemplate {
                it.tileColor = color
                true
            }
            TAG_TEXT_COLOR -> updateTemplate {
                setTextColor(it, color)
                true
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        list = recyclerView
        setupAdapter(adapter)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        templateModel.getTemplate().observe(viewLifecycleOwner) {
            getTemplate()?.let { template -> loadTemplate(template) }
        }
    }

    override fun onDestroyView() {
        list?.adapter = null
        list = null
        adapter.clearListeners()
        super.onDestroyView()
    }

    companion object {
        /** The tags of the tile and text colour pickers of [setTileAndTextColorListeners]. */
        const val TAG_TILE_COLOR = "tile"
        const val TAG_TEXT_COLOR = "text"
    }
}
