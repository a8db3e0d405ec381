/*
 * Ties the button widget fragment base to the ImageButton widget type, adding nothing else.
 */
package app.ui.widgetfragment

import com.zenbefen.android.model.core.widget.controllers.ImageButton

class ImageButtonPreferences : HiltButtonWidgetFragment<ImageButton>()
