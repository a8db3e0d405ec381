package app.weltera.create

import app.ui.layout.getZenbefenApp
import app.ui.layout.getDashboardRepository
import cc.zenbefen.core.activity.AbstractActivity
import com.zenbefen.android.model.core.WidgetList
import com.zenbefen.android.model.core.organization.Product
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.protocol.ServerResponse
import com.zenbefen.android.model.protocol.action.widget.weltera.CreateTileTemplateAction
import com.zenbefen.android.model.protocol.action.widget.weltera.EditTileTemplateAction
import com.zenbefen.android.model.protocol.response.widget.TileTemplateResponse
import weltera.factory.TileTemplateFactory

/**
 * Processor to create tile template
 */
class TileTemplateCreator(
    private val activity: AbstractActivity,
    private val tileTemplateFactory: TileTemplateFactory,
    private val onTileTemplateCreated: ((Long) -> Unit),
    private val onTileTemplateCreationError: ((String) -> Unit)
) {

    /**
     * Handles the server response regarding the creation of a tile template.
     * This will be triggered once the tile template has been successfully created or an error occurs.
     *
     * @param serverResponse The response from the server regarding the template creation.
     */
    private val responseHandler: (ServerResponse) -> Unit by lazy {
        { serverResponse: ServerResponse ->
            if (serverResponse is TileTemplateResponse
                && (serverResponse.actionId.toInt() == 67 || serverResponse.actionId.toInt() == 68)
                && serverResponse.templateId == tileTemplateId
            ) {
                if (serverResponse.isSuccess) {
                    onTileTemplateCreated(tileTemplateId)
                } else {
                    onTileTemplateCreationError(serverResponse.errorMessage)
                }

                tileTemplateId = -1L
            }
        }
    }

    /**
     * The ID of the tile template being processed.
     */
    var tileTemplateId = -1L

    private var pendingRequest = -1

    /**
     * Creates a tile template for the given product ID. If the template already exists,
     * it will be edited or reused based on its mode.
     *
     * @param productId The ID of the product for which the tile template is being created.
     * @param widgetList Optional list of widgets to associate with the new template.
     */
    fun createTileTemplate(tileMode: TileMode, productId: Int, widgetList: WidgetList? = null) {
        // Get `WelteRa` and make sure it isn't null
        val welteRa =
            activity.getDashboardRepository().tiles
                ?: return

        val tileTemplate = tileTemplateFactory.createTileTemplate(activity, welteRa, tileMode)
        // At most one template per product is used: a new one is created only if the product has
        // none.
        val existingTemplate = welteRa.getTemplateByProductId(productId)
        if (existingTemplate == null) {
            // A new template takes the next free tile template id from welteRa.
            tileTemplate.id = welteRa.nextTileTemplateId.toLong()

            val product: Product? = activity.getZenbefenApp().productRepository.findProduct(productId)
            // If the product is not found, the template keeps the factory's defaults for name,
            // product and board type.
            if (product != null) {
                tileTemplate.productId = product.id
                tileTemplate.name = product.name
                tileTemplate.boardType = product.boardType
                val templateIds = product.templateIds
                if (templateIds != null) {
                    // Only the first of the product's template ids is used, and only if no tile
                    // template already holds it.
                    if (templateIds.isNotEmpty() && welteRa.getTemplateByID(templateIds[0]) == null) {
                        tileTemplate.templateId = templateIds[0]
                    }
                }
            }

            if (widgetList != null) {
                // The given widgets are copied into the new template's widget list before sending.
                tileTemplate.widgets.copy(widgetList)
            }

            tileTemplateId = tileTemplate.id

            // 67 is the action id of the tile template creation response
            activity.addOnceResponseListener(67, responseHandler)

            activity.sendAction(CreateTileTemplateAction(tileTemplate))
        } else {
            // Same mode: the existing template is reported as created at once, and no request is
            // sent.
            if (existingTemplate.mode == tileTemplate.mode) {
                onTileTemplateCreated(existingTemplate.id)
            } else {
                // Different mode: a freshly built template of the new mode replaces the old one,
                // keeping its id, product, template id, name, icon and columns.
                tileTemplate.id = existingTemplate.id
                tileTemplate.productId = existingTemplate.productId
                tileTemplate.templateId = existingTemplate.templateId

                tileTemplate.name = existingTemplate.name
                tileTemplate.iconName = existingTemplate.iconName
                tileTemplate.columns = existingTemplate.columns

                // Set before the edit is sent so the response handler can match this template's
                // id.
                tileTemplateId = tileTemplate.id

                // 68 is the action id of the tile template edit response
                activity.addOnceResponseListener(68, responseHandler)

                activity.sendAction(EditTileTemplateAction(tileTemplate))
            }
        }
    }
}
