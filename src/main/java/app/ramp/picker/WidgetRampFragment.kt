/*
 * Ramp picker for the widget editor, opened from GradientRampSettingsFragment. It observes the
 * activity-scoped widget constructor model's gradient info and passes the chosen ramp back to that
 * model.
 */
package app.ramp.picker

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import app.graph.cache.WidgetGradientInfo
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel
import com.zenbefen.android.model.core.widget.displays.ColorRamp

class WidgetRampFragment : ColorRampPickerFragment() {

    private val viewModel: WidgetConstructorViewModel by activityViewModels()

    override fun observeSelection(): LiveData<WidgetGradientInfo> {
        return viewModel.widgetGradientInfo
    }

    override fun setColorRamp(colorRamp: ColorRamp) {
        viewModel.setGradientRamp(colorRamp)
    }

}
