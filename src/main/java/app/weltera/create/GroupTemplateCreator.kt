package app.weltera.create

import app.ui.layout.getDashboardRepository
import app.util.IdGenerator
import cc.zenbefen.core.activity.AbstractActivity
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.CreateGroupWidgetAction
import com.zenbefen.android.model.protocol.action.widget.weltera.CreateGroupTemplateAction
import com.zenbefen.android.model.protocol.response.widget.GroupTemplateResponse
import weltera.factory.GroupTemplateFactory

/**
 * Processor to create group template
 */
class GroupTemplateCreator(
    private val activity: AbstractActivity,
    private val groupTemplateFactory: GroupTemplateFactory,
    private val onGroupTemplateCreated: ((Long) -> Unit),
    private val onGroupTemplateCreationError: ((String) -> Unit)
) {

    /**
     * Handles the completion of the group template creation process, either success or failure.
     *
     * @param serverResponse The server response indicating the status of the group template creation.
     */
    private val responseHandler: (ServerResponse) -> Unit by lazy {
        { serverResponse: ServerResponse ->
            if (serverResponse is GroupTemplateResponse
                && serverResponse.actionId.toInt() == 154 && serverResponse.templateId == groupTemplateId
            ) {
                if (serverResponse.isSuccess) {
                    onGroupTemplateCreated(groupTemplateId)
                } else {
                    onGroupTemplateCreationError(serverResponse.errorMessage)
                }

                // Reset to -1 so a repeated response for the same template is not handled twice.
                groupTemplateId = -1L
            }
        }
    }

    /**
     * Unique identifier for the group template being created.
     */
    var groupTemplateId = -1L

    private var pendingRequest = -1

    /**
     * Initiates the creation of a group template and sends it to the server.
     * Widgets from the optional list are added to the template with freshly generated ids.
     *
     * @param groupMode The mode of the group template to be created.
     * @param widgetList Optional list of pre-defined widgets to include in the template.
     */
    fun createGroupTemplate(groupMode: GroupMode, widgetList: WidgetList? = null) {
        // Get `WelteRa` and make sure it isn't null
        val welteRa =
            activity.getDashboardRepository().tiles
                ?: return

        // The template is built from the current device tiles and the requested mode before it
        // gets an id.
        val groupTemplate =
            groupTemplateFactory.createGroupTemplate(activity, welteRa, groupMode)

        // The id is stored before the listener is added so the handler can match the server's
        // reply to this template.
        groupTemplateId = welteRa.nextGroupTemplateId.toLong()
        groupTemplate.id = groupTemplateId

        // 154 is the action id of the group template creation response
        activity.addOnceResponseListener(154, responseHandler)

        // The template is sent before its widgets, so each widget action refers to a template the
        // server has already been asked to create.
        activity.sendAction(CreateGroupTemplateAction(groupTemplate))

        if (widgetList != null) {
            // Collects ids handed out in this loop so the generator does not give two new widgets
            // the same id before any of them is in welteRa.
            var idsDummy = IntArray(0)

            val size = widgetList.size()
            for (i in 0..<size) {
                val widget = widgetList.valueAt(i)
                // Each widget's id is replaced with a fresh one, so ids from the source list are
                // never reused.
                val id = IdGenerator.generateWidgetId(welteRa, idsDummy)
                idsDummy = idsDummy + id
                widget.id = id

                activity.sendAction(CreateGroupWidgetAction(groupTemplate.id, widget))
            }
        }
    }
}
