/*
 * WidgetHost bound to Widget, declaring no members of its own.
 */
package app.widget2

import com.zenbefen.android.model.core.widget.Widget

class WidgetFactory : WidgetHost<Widget>()
