/*
 * Simple step settings screen; a WidgetHiltBase subclass with no members of its own.
 */
package app.widget.step

import com.zenbefen.android.model.core.widget.controllers.AbstractStep

class StepSimpleSettings : WidgetHiltBase<AbstractStep?>() {
}
