package app.overlay

import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.protocol.dto.LoginDTO

/**
 * The plan's widget limits. The defaults set no limit: a dashboard takes any number of widgets of
 * any type, and nothing asks the user to sign in again.
 */
interface ConfigProvider {

    /** Whether the dashboard applies [getWidgetLimit]. */
    fun isLimitEnabled(): Boolean = false

    /** Most widgets (or data streams of a widget) of the type; -1 for no limit. */
    fun getWidgetLimit(type: WidgetType): Int = -1

    /** Whether the user must sign in again before the limits can be read. */
    fun needsLoginUpdate(): Boolean = false

    /** Takes the limits of a new sign-in; with no limits there is nothing to take. */
    fun update(loginDTO: LoginDTO) {}
}
