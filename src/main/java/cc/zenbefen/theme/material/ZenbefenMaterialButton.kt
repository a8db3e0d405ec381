/*
 * Material button that draws its icon from an icon-font name, read either from the XML buttonIcon
 * attribute or set in code, and title-cases every text it is given. Both constructors run
 * applyAttributes, which also turns off text selection, autofill and long clicks. The
 * performLongClick overrides swallow a NullPointerException from the superclass when
 * DeviceUtils.isSamsungOldDevice() is true and report the click as handled.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import app.resources5.ResourceIds
import app.util.DeviceUtils
import app.util.TextCaseUtils
import cc.zenbefen.theme.utils.BadgedIconFontDrawable
import com.google.android.material.button.MaterialButton

open class ZenbefenMaterialButton : MaterialButton {

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, ResourceIds.zenbefenMaterialButton)

            val iconRes = typedArray.getString(ResourceIds.buttonIcon)
            typedArray.recycle()

            // An iconSize of 0 means none was given, so dpToPx(20) is used instead; the tint comes
            // from iconTint as the superclass constructor left it.
            if (iconRes != null) {
                val builder = IconFontHelper
                    .iconFontDrawable(this, iconRes, if (iconSize == 0) dpToPx(20) else iconSize)
                icon = builder
                    .tint(iconTint)
                    .build()
            }
        }

        // These steps run even without attrs, so every instance is non-selectable and not
        // long-clickable.
        setTextIsSelectable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
        }
        isLongClickable = false
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick(x, y)
            } catch (ignore: NullPointerException) {
                // a failed long click is treated as handled
                true
            }
        } else {
            super.performLongClick(x, y)
        }
    }

    override fun performLongClick(): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick()
            } catch (ignore: NullPointerException) {
                // a failed long click is treated as handled
                true
            }
        } else {
            super.performLongClick()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Every text, including XML text set by the superclass constructor, goes through
        // TextCaseUtils.toTitleCaseSequence before it is stored.
        super.setText(TextCaseUtils.toTitleCaseSequence(text), type)
    }

    fun setZenbefenIcon(resId: Int) {
        // A string resource is read as an icon-font name and any other type goes to
        // setIconResource as a drawable; an id that does not exist makes getResourceTypeName throw
        // Resources.NotFoundException.
        if ("string".equals(resources.getResourceTypeName(resId), ignoreCase = true)) {
            setZenbefenIcon(resources.getString(resId))
        } else {
            setIconResource(resId)
        }
    }

    fun setZenbefenIcon(icon: String?) {
        val drawable = if (icon.isNullOrEmpty()) {
            null
        } else {
            IconFontHelper.iconFontDrawable(this, icon, dpToPx(20))
                .tint(iconTint)
                .build()
        }

        this.icon = drawable
    }

    /**
     * The id must be a string resource; unlike setZenbefenIcon no drawable fallback is tried.
     */
    fun setZenbefenIconWithBadge(resId: Int) {
        setZenbefenIconWithBadge(resources.getString(resId))
    }

    fun setZenbefenIconWithBadge(icon: String?) {
        val drawable = if (icon.isNullOrEmpty()) {
            null
        } else {
            BadgedIconFontDrawable.newBuilder(context, icon)
                .setIconSizeDp(20f)
                .setColorStateList(iconTint)
                .build()
        }

        this.icon = drawable
    }

    companion object
}
