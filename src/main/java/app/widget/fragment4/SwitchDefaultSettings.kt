/*
 * Switch settings screen that keeps WidgetFragment's behaviour unchanged and adds no members.
 */
package app.widget.fragment4

import com.zenbefen.android.model.core.widget.controllers.Switch

class SwitchDefaultSettings : WidgetFragment<Switch>() {
}
