/*
 * Edits the list of image URLs of an image widget bound to an INT data stream. buildSettings turns
 * each URL into a row labelled with the stream minimum plus its position, and adds a row for a new
 * URL while there is room. The StableIdList keeps one item id per position so clicks, swipes and
 * drags can be mapped back to array indexes. Row clicks and the add row launch the URL editor with
 * an index. Its callback replaces the URL at that index, or appends one when the index equals the
 * array size. Swipes remove a URL and relabel the rows after it; drags swap two URLs and their
 * labels.
 */
package hilt.widgetfragment

import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.utils.StableIdList
import ui.touch.DefaultTouchCallback
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.displays.image.Image
import app.list.ZenbefenListAdapter
import app.listitem.ListItem
import app.ui.base.OnePinWidgetBase
import app.ids.LetterIds
import app.ids.ResourceIds
import app.ids.getMinValue
import app.constructor.contract.ImageEditLauncher
import org.apache.commons.lang3.ArrayUtils

class ImageUrlsWidget : OnePinWidgetBase<Image>(arrayOf(DataType.INT)) {

    private val urlEditor = ImageEditLauncher { id, url ->
        updateWidget { widget ->
            if (id < 0 || id > widget.urls.size) return@updateWidget false
            // An id equal to the array size means append; with 3 URLs, id 3 adds a fourth while id
            // 1 overwrites the second. An empty or null URL on the append path is dropped.
            if (id == widget.urls.size) {
                if (url.isNullOrEmpty()) return@updateWidget false

                widget.urls = ArrayUtils.add(widget.urls, url)
                // The new URL also gets an item id in the helper, so positions and ids stay the
                // same length.
                adapterHelper.addId()

                true
            } else {
                widget.urls[id] = url
                true
            }
        }
    }

    private val adapterHelper: StableIdList by lazy { StableIdList() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        urlEditor.register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapterHelper.clear()
    }

    override fun attachItemTouchHelper(list: RecyclerView) {
        super.attachItemTouchHelper(list)
        // The cast expects the list's adapter to be a ZenbefenListAdapter; any other adapter
        // throws here.
        val adapter = list.adapter as ZenbefenListAdapter
        val callback = DefaultTouchCallback(adapter, true, true)
        ItemTouchHelper(callback).attachToRecyclerView(list)
    }

    override fun addAdapterItems(adapter: ZenbefenListAdapter) {
        super.addAdapterItems(adapter)

        adapter.setSelectable(true)
        // Only negative ids go on to the URL lookup; any id of 0 or more is ignored by this
        // fallback.
        adapter.setOnListItemClickListenerFallback { id ->
            if (id >= 0) return@setOnListItemClickListenerFallback

            //list-item click
            val index = adapterHelper.indexOf(id)
            // Ids the helper does not know, reported as -1, are ignored.
            if (index < 0) return@setOnListItemClickListenerFallback

            val url = widget?.urls?.getOrNull(index)

            urlEditor.launch(index, imageUrl = url)
        }
        adapter.setOnListItemDismissListener { id ->
            val index = adapterHelper.remove(id)
            updateWidget { widget ->
                widget.urls = ArrayUtils.remove(widget.urls, index)

                val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

                // Later rows shift down one place and are relabelled; with a minimum of 1 and
                // three URLs, removing index 1 moves the last URL to index 1 and labels it 2.
                for (i in index until widget.urls.size) {
                    val itemId = adapterHelper.getId(i)
                    adapter.setItemAmount(itemId, getMinValue(dataStream).toInt() + i)
                }

                false
            }
        }
        adapter.setOnListItemMoveListener { fromId, toId ->
            val fromIndex = adapterHelper.indexOf(fromId)
            val toIndex = adapterHelper.indexOf(toId)

            // The helper's ids are swapped before the index check, so the ids follow the drag even
            // when the URL array is not updated.
            adapterHelper.swap(fromId, toId)

            if (fromIndex < 0 || toIndex < 0) return@setOnListItemMoveListener

            updateWidget { widget ->
                ArrayUtils.swap(widget.urls, fromIndex, toIndex)
                val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

                // Labels are exchanged to match the new positions; with a minimum of 0, dragging
                // index 0 onto index 2 labels fromId 2 and toId 0.
                adapter.setItemAmount(fromId, getMinValue(dataStream).toInt() + toIndex)
                adapter.setItemAmount(toId, getMinValue(dataStream).toInt() + fromIndex)
                false
            }
        }
        adapter.setOnListItemClickListener(LetterIds.addUrl) {
            updateWidget { widget ->
                //index == widget.urls.size -> widget should create url
                val index = widget.urls.size
                // Passing the current size as the index sends the editor's result down the append
                // path of the callback.
                urlEditor.launch(index, imageUrl = "")
                true
            }
        }
    }

    override fun buildSettings(widget: Image): Array<ListItem> {
        var items = super.buildSettings(widget)

        val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

        items += ListItem.HeaderListItem(LetterIds.urlsHeader, titleResId = ResourceIds.urlsTitle)

        // The helper is resized to the URL count first so getId has an id for every index below.
        adapterHelper.resizeTo(widget.urls as Array<Any?>)
        items += widget.urls
                .mapIndexed { index, url ->
                    val itemId = adapterHelper.getId(index)
                    ListItem.IndexedImageUrlListItem(itemId, index = getMinValue(dataStream).toInt() + index, imageUrl = url, endIconResId = ResourceIds.urlIcon)
                }
                .toTypedArray()

        //detect if we can add new item
        val canAdd = dataStream == null || widget.urls.size <= dataStream.widgetRange.toInt()

        // + URL
        items += ListItem.ActionListItem(LetterIds.addUrl, titleResId = ResourceIds.addUrlTitle, endIconResId = ResourceIds.addUrlIcon).apply { isEnabled = canAdd }

        // The add row is enabled when no stream is found, or while the URL count is at most
        // widgetRange; a range of 3 allows adding at 0 to 3 URLs, so up to 4 entries.
        return items
    }

}
