/*
 * Holds the editing state of one tile template in a SavedStateHandle: an untouched original, the
 * edited copy, a preview copy and gradient info. Server responses to GET_TILES and
 * EDIT_TILE_TEMPLATE reset that state through setTemplate, while DELETE_TILE_TEMPLATE only blocks
 * later saves. UI edits pass through applyToTemplate or applyToTemplateOfMode, which change the
 * edited copy and rebuild the preview while keeping its data stream values. saveTemplate folds the
 * gradient info back into the edited copy and sends an edit action when that copy differs from the
 * original. setTemplate has to run first, because the other methods return early while these
 * values are null.
 */
package cc.zenbefen.constructor.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import cc.zenbefen.service.ServerActionDispatcher
import com.zenbefen.android.model.core.widget.HasGradient
import com.zenbefen.android.model.core.widget.weltera.TileMode
import com.zenbefen.android.model.core.widget.weltera.TileTemplate
import com.zenbefen.android.model.core.widget.weltera.tiles.TileTemplateWithAnalytics
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import com.zenbefen.android.model.protocol.Action
import com.zenbefen.android.model.protocol.action.widget.weltera.DeleteTileTemplateAction
import com.zenbefen.android.model.protocol.action.widget.weltera.EditTileTemplateAction
import com.zenbefen.android.model.protocol.response.widget.WelteRaResponse
import com.zenbefen.android.model.protocol.response.widget.TileTemplateResponse
import weltera.factory.TileTemplateFactory
import app.graph.cache.WidgetGradientInfo

class TileTemplateConstructorViewModel internal constructor(
    stateHandle: SavedStateHandle,
    private val templateFactory: TileTemplateFactory,
    private var service: ServerActionDispatcher?,
) : ViewModel() {

    /**
     * Set when the server confirms deletion of this template; from then on saveTemplate returns at
     * once, so a deleted template is never sent back as an edit.
     */
    private var ignoreChanges: Boolean = false

    /**
     * The four LiveData are stored in saved state under fixed keys; originalTemplate is the
     * baseline that saveTemplate compares the edited copy against.
     */
    private val originalTemplate =
        stateHandle.getLiveData<TileTemplate>("tmplOrig")
    private val template =
        stateHandle.getLiveData<TileTemplate>("tmpl")
    private val previewTemplate =
        stateHandle.getLiveData<TileTemplate>("tmplPreview")
    private val gradientInfo =
        stateHandle.getLiveData<WidgetGradientInfo>("gradientInfo")

    init {
        service?.register(this, shortArrayOf(Action.GET_TILES)) { response ->
            if (response.isSuccess && response is WelteRaResponse) {
                // Responses are ignored until a template has been set, and also when the reloaded
                // tiles no longer contain this template's id.
                val id = originalTemplate.value?.id ?: return@register
                val welteRa = response.objectBody
                val tileTemplate = welteRa?.getTemplateById(id) ?: return@register

                if (template.value != null) {
                    // same tile mode: only refresh the original, keep the edited copy
                    if (template.value?.mode == tileTemplate.mode) {
                        originalTemplate.value = TileTemplate.clone(tileTemplate)
                        return@register
                    }
                }
                // Reached when nothing is being edited yet or the server's template has another
                // mode, as after editTileMode; all four values are then replaced and local edits
                // are dropped.
                setTemplate(tileTemplate)
            }
        }
        service?.register(this, shortArrayOf(Action.EDIT_TILE_TEMPLATE)) { response ->
            if (response is TileTemplateResponse) {
                // An edit echo for this template makes the server's version the new baseline,
                // edited copy and preview.
                if (originalTemplate.value != null && response.templateId == originalTemplate.value!!.id) {
                    val tileTemplate = response.objectBody ?: return@register
                    setTemplate(tileTemplate)
                }
            }
        }
        service?.register(this, shortArrayOf(Action.DELETE_TILE_TEMPLATE)) { response ->
            if (response.isSuccess && response is TileTemplateResponse) {
                if (originalTemplate.value != null && response.templateId == originalTemplate.value!!.id) {
                    ignoreChanges = true
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Dropping the dispatcher turns later send calls into no-ops.
        service?.unregister(this)
        service = null
    }

    fun editTileMode(context: Context, mode: TileMode) {
        val currTemplate = this.template.value ?: return

        // Builds a fresh template of the new mode and copies over its identity, name, icon and
        // columns. Local state stays as it is until the server's response reaches one of the
        // handlers above.
        val template = templateFactory.createTileTemplate(context, mode = mode)
        template.id = currTemplate.id
        template.productId = currTemplate.productId
        template.templateId = currTemplate.templateId
        template.name = currTemplate.name
        template.iconName = currTemplate.iconName
        template.columns = currTemplate.columns

        // The data stream is carried over only when both templates have exactly one; with any
        // other counts the new template keeps the streams the factory gave it.
        if (template.dataStreams.size == 1 && currTemplate.dataStreams.size == 1) {
            template.dataStreams[0].set(currTemplate.dataStreams[0])
        }

        service?.send(EditTileTemplateAction(template))
    }

    fun getGradientInfo(): LiveData<WidgetGradientInfo> {
        return gradientInfo
    }

    fun getTemplatePreview(): LiveData<TileTemplate> {
        return previewTemplate
    }

    fun getTemplate(): LiveData<TileTemplate> {
        return template
    }

    fun setTemplate(template: TileTemplate) {
        // Each LiveData gets its own clone of the argument, so editing the working copy leaves the
        // baseline object unchanged.
        originalTemplate.value = TileTemplate.clone(template)
        this.template.value = TileTemplate.clone(template)
        previewTemplate.value = TileTemplate.clone(template)

        var info: WidgetGradientInfo? = null
        if (template is HasGradient) {
            info = WidgetGradientInfo(
                template.gradientColorRamp,
                isSolidGradientOnly = template.isSolidGradientOnly,
                maxGradientColorCount = template.maxGradientColorCount,
                dataStreamId = template.gradientDataStreamId,
            )
        }
        // A template without HasGradient leaves gradientInfo null, which makes the gradient
        // setters below skip their info updates.
        gradientInfo.value = info
    }

    fun deleteTemplate() {
        val template = originalTemplate.value ?: return
        service?.send(DeleteTileTemplateAction(template.id, template.productId))
    }

    fun saveTemplate() {
        if (ignoreChanges) return

        val originTemplate = originalTemplate.value ?: return
        val currTemplate = this.template.value ?: return

        if (currTemplate is TileTemplateWithAnalytics) {
            val analytics = currTemplate.analytics
            // Analytics marked disabled are cleared to null before the comparison, so that state
            // is what gets sent.
            if (analytics != null && analytics.isDisabled) {
                currTemplate.analytics = null
            }
        }

        // At save time the gradient info decides the ramp: a multi-color ramp when
        // isGradientSelected is set, otherwise one built from the single color.
        gradientInfo.value?.let {
            val template = currTemplate
            if (template is HasGradient) {
                template.gradientColorRamp =
                    if (it.isGradientSelected) ColorRamp(it.colorRamp) else ColorRamp(it.color)
            }
        }

        // Relies on TileTemplate equality; when nothing differs from the original, no action is
        // sent.
        if (currTemplate != originTemplate) {
            service?.send(EditTileTemplateAction(currTemplate))
        }
    }

    /**
     * Runs only when the edited copy has the given mode; the cast to T is unchecked, so T must be
     * the template class for that mode.
     */
    fun <T : TileTemplate> applyToTemplateOfMode(mode: TileMode, function: (T) -> Boolean) {
        val currTemplate = this.template.value
        if (currTemplate != null && currTemplate.mode == mode) {
            val applied = function(currTemplate as T)
            if (applied) {
                // Assigning the same object again still notifies observers that the template
                // changed.
                template.value = currTemplate
            }

            // carry the current preview values over to the new preview
            val origPreview = previewTemplate.value
            // Readings are carried over by index. With an old preview whose values are [a, b, c]
            // and a new template with two streams, a and b are copied and c is dropped.
            val origReadings = origPreview?.dataStreams?.map { ds -> ds.value }?.toTypedArray()
            val newPreview = TileTemplate.clone(currTemplate)
            origReadings?.let { readings ->
                readings.indices.forEach { index ->
                    if (index < newPreview.dataStreams.size) {
                        newPreview.dataStreams[index].value = readings[index]
                    }
                }
            }

            previewTemplate.value = newPreview
        }
    }

    /**
     * Same flow as applyToTemplateOfMode but with no mode check, so the function must handle any
     * template type itself, as the gradient setters do with HasGradient.
     */
    fun applyToTemplate(function: (TileTemplate) -> Boolean) {
        val currTemplate = this.template.value
        if (currTemplate != null) {
            val applied = function(currTemplate)
            if (applied) {
                template.value = currTemplate
            }

            // carry the current preview values over to the new preview
            val origPreview = previewTemplate.value
            val origReadings = origPreview?.dataStreams?.map { ds -> ds.value }?.toTypedArray()
            val newPreview = TileTemplate.clone(currTemplate)
            origReadings?.let { readings ->
                readings.indices.forEach { index ->
                    if (index < newPreview.dataStreams.size) {
                        newPreview.dataStreams[index].value = readings[index]
                    }
                }
            }

            previewTemplate.value = newPreview
        }
    }

    fun setGradientDataStreamId(id: Int) {
        // The id is stored in the info's color field, and the template gets a ColorRamp built from
        // that same Int.
        gradientInfo.value?.color = id
        applyToTemplate(RampIndexSetter(id))
    }

    fun setGradientColorRamp(ramp: ColorRamp) {
        gradientInfo.value?.colorRamp = ramp
        applyToTemplate(ColorRampSetter(ramp))
    }

    fun setSolidGradientOnly(isSolidGradientOnly: Boolean) {
        // Does nothing for templates without gradient info. Turning the flag on guarantees a ramp
        // of at least two colors: a solid color c with a one-color ramp becomes [c, c].
        gradientInfo.value?.let {
            it.isGradientSelected = isSolidGradientOnly
            if (isSolidGradientOnly && it.colorRamp.colors.size < 2) {
                it.colorRamp = ColorRamp(intArrayOf(it.color, it.color))
            }
            applyToTemplate(GradientInfoSetter(it))
        }
    }

    companion object
}
