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
import pn.a_2

class ImageUrlsWidget : OnePinWidgetBase<Image>(DataType.INT) {

    private val urlEditor = ImageEditLauncher { id, url ->
        updateWidget { widget ->
            if (id < 0 || id > widget.urls.size) return@updateWidget false
            if (id == widget.urls.size) {
                // An empty url is not appended, so cancelling the editor for a new item leaves the
                // list unchanged.
                if (url.isNullOrEmpty()) return@updateWidget false

                widget.urls = a_2.b(widget.urls, url)
                // The new url changes the list length, so the id list is kept in step with urls.
                adapterHelper.pop()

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

    override fun attachItemTouch(list: RecyclerView) {
        super.attachItemTouch(list)
        val adapter = list.adapter as ZenbefenListAdapter
        val callback = DefaultTouchCallback(adapter, isLongPressDragEnable = true, isItemViewSwipeEnable = true)
        ItemTouchHelper(callback).attachToRecyclerView(list)
    }

    override fun onAdapterReady(adapter: ZenbefenListAdapter) {
        super.onAdapterReady(adapter)

        adapter.isSelectable = true
        adapter.setOnListItemClickListenerFallback { id ->
            if (id >= 0) return@setOnListItemClickListenerFallback

            //list-item click
            val index = adapterHelper.indexOf(id)
            if (index < 0) return@setOnListItemClickListenerFallback

            val url = widget?.urls?.getOrNull(index)

            urlEditor.launch(index, url = url)
        }
        adapter.setOnListItemDismissListener { id ->
            val index = adapterHelper.removeId(id)
            updateWidget { widget ->
                widget.urls = a_2.A(widget.urls, index)

                val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

                // After a removal, every later row moves up one place, so its shown index is
                // recomputed as min + position, e.g. with min 0, removing index 1 of 4 relabels
                // the rows now at 1 and 2.
                for (i in index until widget.urls.size) {
                    val itemId = adapterHelper.getId(i)
                    adapter.setItemAmount(itemId, getMinValue(dataStream).toInt() + i)
                }

                // Returning false keeps the list from being rebuilt; rows were already updated in
                // place.
                false
            }
        }
        adapter.setOnListItemMoveListener { fromId, toId ->
            val fromIndex = adapterHelper.indexOf(fromId)
            val toIndex = adapterHelper.indexOf(toId)

            // Stable ids are swapped before the index check so the id order matches what the
            // adapter already shows.
            adapterHelper.swap(fromId, toId)

            if (fromIndex < 0 || toIndex < 0) return@setOnListItemMoveListener

            updateWidget { widget ->
                a_2.Q(widget.urls, fromIndex, toIndex)
                val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

                // Only the two swapped rows need new labels, since every other position is
                // unchanged.
                adapter.setItemAmount(fromId, getMinValue(dataStream).toInt() + toIndex)
                adapter.setItemAmount(toId, getMinValue(dataStream).toInt() + fromIndex)
                false
            }
        }
        adapter.setOnListItemClickListener(LetterIds.addUrl) {
            updateWidget { widget ->
                //index == widget.urls.size -> widget should create url
                val index = widget.urls.size
                urlEditor.launch(index, url = "")
                true
            }
        }
    }

    override fun getWidgetCheckers(widget: Image): Array<ListItem> {
        var items = super.getWidgetCheckers(widget)

        val dataStream = viewModel.findDataStreamById(widget.dataStreamId)

        items += ListItem.Header(LetterIds.urlsHeader, titleRes = ResourceIds.urlsTitle)

        // Ids are resized to match urls before rows are built so every index has a stable id
        // across rebuilds.
        adapterHelper.resizeTo(widget.urls)
        items += widget.urls
                .mapIndexed { index, url ->
                    val itemId = adapterHelper.getId(index)
                    ListItem.IndexedImageUrlListItem(itemId, maxLines = 1, isMovable = true, amount = getMinValue(dataStream).toInt() + index, url = url, checkerIconRes = ResourceIds.urlIcon)
                }
                .toTypedArray()

        //detect if we can add new item
        val canAdd = dataStream == null || widget.urls.size <= dataStream.widgetRange.toInt()

        // + URL
        items += ListItem.Action(LetterIds.addUrl, canAdd, iconSize = 12, iconRes = ResourceIds.addUrlIcon, titleRes = ResourceIds.addUrlTitle, type = 3)

        return items
    }

}
