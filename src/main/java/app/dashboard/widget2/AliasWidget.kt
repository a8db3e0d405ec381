/*
 * Shows the value of an AliasName widget in a text view, styled from the widget's alignment, color
 * and font size. initView finds the value view and routes its clicks through one relay.
 * setClickListener hands the outer listener to that relay, and bindWidget sets the relay's mode
 * and renders the value. The relay forwards a click only in EDIT mode, and passes the value view's
 * parent rather than the value view. releaseView detaches the relay and drops the view reference,
 * so a bind after release renders nothing.
 */
package app.dashboard.widget2

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView
import app.datastream.format.ValueLabel
import app.widget.adapter.BaseWidgetView
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialEditText
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialTextView
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.other.AliasName

/**
Widget rendering an alias name value.
 */
class AliasWidget : BaseWidgetView(DashboardLayouts.aliasName) {

    /**
     * Set in initView and cleared in releaseView. While it is null, bindWidget skips rendering.
     */
    private var valueView: WidgetZenbefenMaterialTextView? = null

    /**
     * One relay per widget view, created on first use. It survives bind cycles, so its listener
     * and mode stay until they are replaced.
     */
    private val clickRelay: AliasClickRelay by lazy {
        return@lazy AliasClickRelay()
    }

    //---------------------------------------------------------
    // Rendering
    //---------------------------------------------------------

    private fun applyValue(alias: AliasName, view: TextView, applySuffix: Boolean) {
        // Combines the alias's horizontal alignment with vertical centering into a single gravity
        // value.
        view.gravity = alias.getTextAlignment().getGravity(Gravity.CENTER_VERTICAL)
        // Both custom view types get a theme-dependent color and the font size. Any other TextView
        // gets only the plain color and keeps its own font size.
        when (view) {
            is WidgetZenbefenMaterialTextView -> {
                view.setThemeDependantTextColor(alias.color)
                view.setFontSize(alias.fontSize)
            }
            is WidgetZenbefenMaterialEditText -> {
                view.setThemeDependantTextColor(alias.color)
                view.setFontSize(alias.fontSize)
            }
            else -> {
                view.setTextColor(alias.color)
            }
        }

        // The raw value is shown unformatted and without a pin label. Units appear only while
        // isActive is false. The valueFormatting suffix is used only when applySuffix is true, and
        // bindWidget always passes true.
        val pattern = ValueLabel.newBuilder()
                .setDataStream(adaptWidgetStream(alias))
                .setFormatValue(false)
                .setValue(alias.value)
                .setShowPinLabel(false)
                .setDefaultSuffix(if (applySuffix) alias.valueFormatting else null)
                .setShowUnits(!isActive)
                .build()

        view.text = pattern.format()
    }

    /**
     * Hands the listener to the click relay of the value view.
     */
    override fun setClickListener(view: View?, widget: Widget?, listener: View.OnClickListener?) {
        // The view and widget arguments are ignored. Each call replaces the relay's listener, and
        // null clears it.
        clickRelay.setClickListener(listener)
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val alias = widget as AliasName
        // A dataStreamId of zero or less forces VIEW mode, whatever alias.mode says. For example,
        // dataStreamId 0 with mode EDIT gives VIEW, so clicks are swallowed.
        clickRelay.setMode(if (alias.dataStreamId > 0) alias.mode else AliasName.AliasMode.VIEW)
        valueView?.let {
            applyValue(alias, it, true)
        }
    }

    //---------------------------------------------------------
    // Interactive
    //---------------------------------------------------------

    override fun initView(context: Context, view: View, widget: Widget) {
        valueView = view.findViewById(DashboardIds.aliasValue)
        valueView?.includeFontPadding = false
        // The relay is attached before any mode or listener is set. Until bindWidget runs, its
        // default VIEW mode drops clicks.
        valueView?.setOnClickListener(clickRelay)
    }

    override fun releaseView(view: View) {
        valueView?.setOnClickListener(null)
        valueView = null
    }

    /**
     * Passes click event only if mode is EDIT to make ValueView non clickable in VIEW mode.
     */
    private class AliasClickRelay : OnClickListener {
        /**
         * Starts as VIEW, so clicks are ignored until bindWidget sets a mode.
         */
        private var mode: AliasName.AliasMode = AliasName.AliasMode.VIEW
        private var clickListener: OnClickListener? = null

        fun setClickListener(listener: OnClickListener?) {
            this.clickListener = listener
        }

        fun setMode(mode: AliasName.AliasMode) {
            this.mode = mode
        }

        override fun onClick(v: View) {
            if (mode == AliasName.AliasMode.EDIT) {
                // The listener receives the clicked view's parent, cast to View, not the value
                // view itself.
                this.clickListener?.onClick(v.parent as View)
            }
        }

    }
}
