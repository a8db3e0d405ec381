package app.ramp.picker

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import app.graph.cache.WidgetGradientInfo
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import com.zenbefen.android.model.core.datastream.DataStream
import com.zenbefen.android.model.core.widget.displays.ColorRamp

/**
 * Ramp picker bound to the tile template constructor; the view model is scoped to the activity, so
 * the picked ramp reaches the screen that opened this picker.
 */
class TileRampFragment : ColorRampPickerFragment() {

    private val viewModel: TileTemplateConstructorViewModel by activityViewModels()

    override val selectedDataStream: DataStream?
        get() {
            // Null when no gradient selection or template is loaded, or when no template data
            // stream has the selected id.
            return viewModel.getGradientInfo().value?.let { gradientInfo ->
                val dataStreamId = gradientInfo.dataStreamId
                viewModel.getTemplate().value?.let { template ->
                    template.dataStreams.find { it.id == dataStreamId }
                }
            }
        }

    override fun observeSelection(): LiveData<WidgetGradientInfo> {
        return viewModel.getGradientInfo()
    }

    override fun setColorRamp(colorRamp: ColorRamp) {
        viewModel.setGradientColorRamp(colorRamp)
    }

}
