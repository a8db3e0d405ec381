package weltera.factory

import android.content.Context
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

/**
 * The tiles argument may be omitted; because it defaults to null and precedes mode, callers
 * passing it positionally must name mode.
 */
interface GroupTemplateFactory {

    /**
     * Creates the group template of certain mode.
     * @param context the context
     * @param tiles the device tiles widget, may be null
     * @param mode the group mode
     *
     * @return the group template
     */
    fun createGroupTemplate(context: Context, tiles: WelteRa? = null, mode: GroupMode): GroupTemplate
}
