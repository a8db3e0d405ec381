package setdatastream

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.automation2.AvailableDataStreamActionListState
import app.automation2.StatusItem
import app.automation2.toSettingItem
import app.list.ZenbefenListAdapter
import cc.zenbefen.automation.viewmodel.DataStreamActionListViewModel
import com.zenbefen.android.model.core.automation.LookupInfoDTO

/** The list of [adapter] over one button per text id, each running its action when clicked. */
internal fun actionListView(context: Context, adapter: ZenbefenListAdapter, vararg buttons: Pair<Int, () -> Unit>): View =
    actionListView(context, RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }, *buttons)

/** [list] over one button per text id, each running its action when clicked. */
internal fun actionListView(context: Context, list: RecyclerView, vararg buttons: Pair<Int, () -> Unit>): View {
    return LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        for ((text, onClick) in buttons) {
            addView(Button(context).apply {
                setText(text)
                setOnClickListener { onClick() }
            })
        }
    }
}

/** Lists the data stream rows of [state]; their value changes go to [dataStreams]. */
internal fun ZenbefenListAdapter.showActions(context: Context, state: AvailableDataStreamActionListState, dataStreams: DataStreamActionListViewModel) {
    setItems(state.actions.map { it.toSettingItem(context) })
    for (item in state.actions) {
        setDoubleChangedListener(item.level) { id, value -> dataStreams.setDoubleValue(id, value) }
    }
}

/** Adds to this lookup info the data streams of [state] that one of the [enabled] rows sets. */
internal fun LookupInfoDTO.addDataStreams(state: AvailableDataStreamActionListState, enabled: List<StatusItem>) {
    for (dataStream in state.dataStreams) {
        if (enabled.any { it.level == dataStream.id }) dataStreamsInfo.put(dataStream.id, dataStream)
    }
}
