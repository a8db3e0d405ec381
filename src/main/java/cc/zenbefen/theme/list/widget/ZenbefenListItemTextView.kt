/*
 * Makes a text view act as a list row: it draws a background from ListItemBackgroundHelper, styles
 * its text through TitleStyler and can recolor its start and end icons by color index.
 * initAttributes creates both helpers, so setCornersMode and setMode work only after it has run.
 * Each icon color setter resolves the index once. It applies the result to the icon tint list and,
 * when that slot holds an IconFontDrawable, to the drawable itself.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import cc.zenbefen.theme.list.CornersModeListener
import cc.zenbefen.theme.list.ListItemBackgroundHelper
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenMaterialTextView
import cc.zenbefen.theme.material.ThemeColors
import cc.zenbefen.theme.utils.IconFontDrawable

class ZenbefenListItemTextView : ZenbefenMaterialTextView, CornersModeListener {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var backgroundHelper: ListItemBackgroundHelper

    private lateinit var titleHelper: TitleStyler

    override fun initAttributes(context: Context, attrs: AttributeSet?) {
        super.initAttributes(context, attrs)

        backgroundHelper = ListItemBackgroundHelper(context, attrs)
        titleHelper = TitleStyler(this)
        background = backgroundHelper.buildDrawable()
        isClickable = true
        isFocusable = true
        // The row is clickable and focusable for keyboard navigation, but a touch does not move
        // focus onto it.
        isFocusableInTouchMode = false
    }

    override fun setCornersMode(mode: Int) {
        backgroundHelper.setCornersMode(mode)
    }

    fun setMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    fun setStartIconColor(colorIndex: Int) {
        val color = ThemeColors.resolveColorByIndex(this, colorIndex)
        setStartIconColorStateList(ColorStateList.valueOf(color))

        val existingDrawable = compoundDrawablesRelative[0]
        if (existingDrawable is IconFontDrawable) {
            existingDrawable.setColor(color)
        }
    }

    fun setEndIconColor(colorIndex: Int) {
        val color = ThemeColors.resolveColorByIndex(this, colorIndex)
        setEndIconColorStateList(ColorStateList.valueOf(color))

        // Index 2 of compoundDrawablesRelative is the end slot, matching setEndIconColorStateList,
        // just as index 0 above is the start slot.
        val existingDrawable = compoundDrawablesRelative[2]
        if (existingDrawable is IconFontDrawable) {
            existingDrawable.setColor(color)
        }
    }
}
