/*
 * Ramp picker bound to the activity-scoped tile template view model. It observes that model's
 * gradient info and writes the chosen ramp back to it, so the picker and its host activity share
 * one selection.
 */
package app.ramp.picker

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import app.graph.cache.WidgetGradientInfo
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel
import com.zenbefen.android.model.core.widget.displays.ColorRamp

class TileRampFragment : ColorRampPickerFragment() {

    private val viewModel: TileTemplateConstructorViewModel by activityViewModels()

    override fun observeSelection(): LiveData<WidgetGradientInfo> {
        return viewModel.getGradientInfo()
    }

    override fun setColorRamp(colorRamp: ColorRamp) {
        viewModel.setGradientColorRamp(colorRamp)
    }

}
