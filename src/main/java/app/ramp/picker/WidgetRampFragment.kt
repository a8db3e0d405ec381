package app.ramp.picker

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import app.graph.cache.WidgetGradientInfo
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.widget.displays.ColorRamp

/**
 * Ramp picker bound to the widget constructor's activity-scoped view model.
 */
class WidgetRampFragment : ColorRampPickerFragment() {

    private val viewModel: WidgetConstructorViewModel by activityViewModels()

    /**
     * A missing selection is looked up as id -1, so it resolves through the same lookup as an
     * unknown id.
     */
    override val selectedDataStream: DataStream?
        get() = viewModel.findDataStreamById(viewModel.widgetGradientInfo.value?.dataStreamId ?: -1)

    override fun observeSelection(): LiveData<WidgetGradientInfo> {
        return viewModel.widgetGradientInfo
    }

    override fun setColorRamp(colorRamp: ColorRamp) {
        viewModel.setGradientRamp(colorRamp)
    }

}
