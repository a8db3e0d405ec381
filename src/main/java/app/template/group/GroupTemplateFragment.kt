package app.template.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.LetterIds
import app.ids.createGroupIconItem
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.layout.hideActivitySystemBars
import cc.zenbefen.constructor.viewmodel.GroupTemplateConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import iconpicker.IconPickerDialog

/**
 * A settings list of one group mode's template in the group template constructor: its rows come
 * from [createItems] (as [getSettingItems] and [getMenuItems] name them), its listeners from
 * [initAdapter] (also [registerAdapterListeners], [bindAdapter]). An edit goes through
 * [updateTemplate] to the constructor's view model, which saves the template when the screen is
 * left; an edit that returns true is published, and the list is built again. The template's icon
 * row opens the icon picker; a picked icon comes to [applyIcon] with the picker's tag.
 */
abstract class GroupTemplateFragment<T : GroupTemplate>(val groupMode: GroupMode) : Fragment(),
    IconPickerDialog.Listener {

    @get:JvmName("groupTemplateModel")
    protected val templateModel: GroupTemplateConstructorViewModel by activityViewModels()

    private val adapter = ZenbefenListAdapter()

    private var list: RecyclerView? = null

    /** The tag of the icon picker last shown, to which its result belongs. */
    private var iconPickerTag: String? = null

    private val pickerTagListener = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
            if (f is IconPickerDialog) {
                iconPickerTag = f.tag
            }
        }
    }

    /** The edited template, or null while there is none of this fragment's mode. */
    @Suppress("UNCHECKED_CAST")
    fun getTemplate(): T? {
        val template = templateModel.getTemplateLiveData().value
        return if (template?.mode == groupMode) template as T else null
    }

    /** As [getTemplate], as a property. */
    @get:JvmName("templateOrNull")
    val template: T?
        get() = getTemplate()

    /** Changes the template; when [function] returns true the change is published. */
    fun updateTemplate(function: (T) -> Boolean) {
        templateModel.updateByMode(groupMode, function)
    }

    /** As [updateTemplate]: the settings screens name the change in both ways. */
    fun modifyTemplate(function: (T) -> Boolean) = updateTemplate(function)

    /** A template's data stream as its row shows it: none while it is not chosen. */
    fun resolveDataStream(dataStream: DataStream?): DataStream? =
        dataStream?.takeIf { it.isNotEmpty() }

    /** The rows of the list for [template]: the template's icon. */
    open fun createItems(template: T): Array<ListItem> = arrayOf(template.createGroupIconItem())

    /** As [createItems]. */
    open fun getSettingItems(template: T): Array<ListItem> = createItems(template)

    /** The rows shown: [getSettingItems]. */
    open fun getMenuItems(template: T): Array<ListItem> = getSettingItems(template)

    /** The list's listeners; the icon row opens the icon picker. */
    open fun initAdapter(adapter: ZenbefenListAdapter) {
        adapter.setOnListItemClickListener(LetterIds.templateIcon) {
            hideActivitySystemBars()
            IconPickerDialog.newInstance(getTemplate()?.icon).show(childFragmentManager, TAG_ICON)
        }
    }

    /** Listeners set after [initAdapter]. */
    open fun registerAdapterListeners(adapter: ZenbefenListAdapter) {
    }

    /** Listeners set after [registerAdapterListeners]. */
    open fun bindAdapter(adapter: ZenbefenListAdapter) {
    }

    /** A picked icon; [tag] is the tag the picker was shown with. The template's icon is set here. */
    open fun applyIcon(iconName: String, tag: String?) {
        if (tag == TAG_ICON) {
            updateTemplate {
                it.icon = iconName
                true
            }
        }
    }

    override fun onIconSelected(symbol: String, label: String?) {
        applyIcon(symbol, iconPickerTag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        iconPickerTag = savedInstanceState?.getString(ICON_PICKER_TAG)
        childFragmentManager.registerFragmentLifecycleCallbacks(pickerTagListener, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ICON_PICKER_TAG, iconPickerTag)
    }

    override fun onDestroy() {
        childFragmentManager.unregisterFragmentLifecycleCallbacks(pickerTagListener)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        list = recyclerView
        initAdapter(adapter)
        registerAdapterListeners(adapter)
        bindAdapter(adapter)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        templateModel.getTemplateLiveData().observe(viewLifecycleOwner) {
            getTemplate()?.let { template -> adapter.setItems(getMenuItems(template)) }
        }
    }

    override fun onDestroyView() {
        list?.adapter = null
        list = null
        adapter.clearListeners()
        super.onDestroyView()
    }

    companion object {
        /** The tag of the template icon's picker. */
        const val TAG_ICON = "groupIcon"
        private const val ICON_PICKER_TAG = "iconPickerTag"
    }
}
