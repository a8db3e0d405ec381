package app.widget.buttonsettings

import android.os.Bundle
import android.view.View
import app.ids.ColorRes
import app.theme.resolveViewColor
import app.ui.base.OnePinWidgetBase
import com.zenbefen.android.model.core.datastream.DataType
import com.zenbefen.android.model.core.widget.OnePinWidget

/**
 * The button's data-stream tab (the factory's design tab for the button, as the switch's and the
 * slider's are theirs): its data stream row opens the data stream picker. The button's settings
 * show it over themselves from their Output row, so it has the screen's background.
 */
abstract class VerticalSliderSettingsBase<T : OnePinWidget> :
    OnePinWidgetBase<T>(arrayOf(DataType.STRING, DataType.INT, DataType.DOUBLE)) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(view.resolveViewColor(ColorRes.backgroundColor))
    }
}
