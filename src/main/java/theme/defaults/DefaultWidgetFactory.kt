/*
 * Builds widgets for a WidgetType and prepares them in a fixed order. Target-bearing widgets get a
 * reset target, then init runs, then the WidgetConfigurer (DefaultThemeProvider unless another is
 * given) applies colors.
 */
package theme.defaults

import android.content.Context
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.TargetIDWidget
import com.zenbefen.android.model.core.widget.Widget
import weltera.factory.WidgetConfigurer
import weltera.factory.WidgetCreator

class DefaultWidgetFactory(
    private val themeProvider: WidgetConfigurer = DefaultThemeProvider()
) : WidgetCreator {

    override fun createWidget(
        widgetType: WidgetType,
        context: Context,
    ): Widget {
        return widgetType.createWidget().apply {
            if (this is TargetIDWidget) {
                // -1 is written before init, so init already sees this target value.
                targetId = -1
            }

            init()

            // Styling runs after init, so colors set here are not overwritten by anything init
            // assigns.
            themeProvider.configureWidget(this, context)
        }
    }

}
