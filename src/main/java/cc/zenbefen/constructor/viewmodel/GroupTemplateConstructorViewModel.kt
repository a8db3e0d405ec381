/*
 * Keeps an editable copy of one group template for a constructor screen in three saved-state
 * LiveData slots: the server-confirmed original, the working template the user edits, and a
 * preview. resetTemplates seeds all three slots. Edits go through updateTemplate or updateByMode,
 * which change the working object in place and publish a new clone as the preview. Server
 * responses registered in init refresh the slots when they concern the same template id.
 * saveChanges sends the working template only when it differs from the original, and onCleared
 * removes the handlers registered with the dispatcher.
 */
package cc.zenbefen.constructor.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.weltera.EditGroupTemplateAction
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import com.zenbefen.android.model.protocol.response.widget.GroupTemplateResponse
import weltera.factory.GroupTemplateFactory

class GroupTemplateConstructorViewModel(
    stateHandle: SavedStateHandle,
    private val templateFactory: GroupTemplateFactory,
    private var service: ServerActionDispatcher?
) : ViewModel() {

    /**
     * Each slot is bound to its own saved-state key and is always filled with a separate
     * GroupTemplate.clone result, so the three slots never share one instance.
     */
    private val original: MutableLiveData<GroupTemplate> = stateHandle.getLiveData(
        "tmplOrig"
    )
    private val template: MutableLiveData<GroupTemplate> = stateHandle.getLiveData(
        "tmpl"
    )
    private val preview: MutableLiveData<GroupTemplate> = stateHandle.getLiveData(
        "tmplPreview"
    )

    /**
     * Set once a successful delete response arrives for this template's id; from then on
     * saveChanges returns before sending anything.
     */
    private var skipSave: Boolean = false

    init {

        /*
        * Subscribe to response for tracking updates from the server
        * */
        service?.register(this, shortArrayOf(Action.GET_TILES)) { response: ServerResponse ->
            if (response.isSuccess && response is WelteRaResponse) {
                val origin = original.value
                if (origin != null) {
                    val id = origin.id
                    val templateObject = response.objectBody?.getGroupTemplateById(id)
                    if (templateObject != null) {
                        original.value = GroupTemplate.clone(templateObject)
                        // If the working copy exists and keeps the same mode, only original is
                        // replaced, so unsaved local edits survive a tile refresh and are later
                        // compared against the refreshed original.
                        if (template.value == null || template.value?.mode != templateObject.mode) {
                            //if group mode changed outer, rebuild the template, otherwise update original only
                            template.value = GroupTemplate.clone(templateObject)
                            preview.value = GroupTemplate.clone(templateObject)
                        }
                    }
                }
            }
        }

        /*
        * Subscribe to response for tracking updates from the server
        * */
        service?.register(this, shortArrayOf(Action.EDIT_GROUP_TEMPLATE)) { response: ServerResponse ->
            if (response is GroupTemplateResponse) {
                val origin = original.value
                // Responses for other template ids are ignored; a matching edit response
                // overwrites local edits in all three slots.
                if (origin != null && response.templateId == origin.id) {
                    val templateObject = response.objectBody
                    if (templateObject != null) {
                        original.value = GroupTemplate.clone(templateObject)
                        template.value = GroupTemplate.clone(templateObject)
                        preview.value = GroupTemplate.clone(templateObject)
                    }
                }
            }
        }

        // A confirmed edit of this template means there is nothing left to save
        service?.register(this, shortArrayOf(Action.DELETE_GROUP_TEMPLATE)) { response: ServerResponse ->
            if (response.isSuccess && response is GroupTemplateResponse) {
                val origin = original.value
                if (origin != null && response.templateId == origin.id) {
                    skipSave = true
                }
            }
        }
    }

    fun getTemplateLiveData(): LiveData<GroupTemplate> {
        return template
    }

    fun getPreviewLiveData(): LiveData<GroupTemplate> {
        return preview
    }

    fun resetTemplates(groupTemplate: GroupTemplate) {
        original.value = GroupTemplate.clone(groupTemplate)
        template.value = GroupTemplate.clone(groupTemplate)
        preview.value = GroupTemplate.clone(groupTemplate)
    }

    fun changeGroupMode(context: Context, groupMode: GroupMode) {
        // This local shadows the original field and holds the current working template; its id,
        // name and columns are carried into a newly built template of the requested mode.
        val original = this.template.value ?: return
        val template = templateFactory.createGroupTemplate(context, mode = groupMode)

        template.id = original.id
        template.name = original.name
        template.columns = original.columns

        // Only a request is sent here; the local state changes when the server answers with a
        // WelteRaResponse whose mode differs, which rebuilds template and preview.
        service?.send(EditGroupTemplateAction(template))
    }

    fun saveChanges() {
        // Checks run in this order: after a delete nothing is sent, then a missing original or
        // working template also means nothing to send.
        if (skipSave) return

        val origin = original.value ?: return
        val template = this.template.value ?: return
        // Relies on GroupTemplate's equality, so a working template equal to the original sends no
        // request.
        if (template == origin) return

        service?.send(EditGroupTemplateAction(template))
    }

    fun <T : GroupTemplate> updateByMode(
        groupMode: GroupMode,
        function: (T) -> Boolean
    ) {
        val currTemplate = template.value
        // Does nothing when the working template is null or its mode is not groupMode; otherwise
        // the callback receives it as T.
        if (currTemplate != null && currTemplate.mode == groupMode) {
            if (function.invoke(currTemplate as T)) {
                // Reassigning the same mutated object makes LiveData notify template observers;
                // when the callback returns false they are not notified, yet the preview below
                // still gets a new clone.
                template.value = currTemplate
            }
            preview.value = GroupTemplate.clone(currTemplate)
        }
    }

    fun updateTemplate(function: (GroupTemplate) -> Boolean) {
        val currTemplate = template.value
        if (currTemplate != null) {
            if (function.invoke(currTemplate)) {
                template.value = currTemplate
            }
            preview.value = GroupTemplate.clone(currTemplate)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering drops the response handlers that capture this view model, and nulling
        // service makes later send calls do nothing.
        service?.unregister(this)
        service = null
    }

    companion object
}
