/*
 * Gives a Material toolbar themed icon-font icons for navigation, collapse and menu items, and
 * title-cases every title it shows. Each icon setter reads the toolbarIconColor attribute at call
 * time and passes it to the private builders in the companion IconFactory, which create a new
 * drawable on each call. The navigation setters pair each icon with a matching content
 * description. The constructors set the collapse icon, and the menu helpers change items found by
 * id.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import cc.zenbefen.theme.utils.BadgedIconFontDrawable
import cc.zenbefen.theme.utils.IconFontDrawable
import com.google.android.material.appbar.MaterialToolbar
import com.zenbefen.android.R
import app.theme.ThemeColors
import app.util.DeviceUtils
import app.util.TextCaseUtils

class ZenbefenMaterialToolbar : MaterialToolbar {

    constructor(context: Context) : super(context) {
        applyCollapseIcon()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyCollapseIcon()
    }

    /**
     * Both constructors call this, so every instance starts with a collapse icon built from the
     * back-navigation glyph. The tint is read from the theme at the moment of the call.
     */
    fun applyCollapseIcon() {
        val tint = ThemeColors.resolveViewColor(this, R.attr.toolbarIconColor)
        collapseIcon = IconFactory.buildToolbarIcon(context, R.string.icon_navigation_back, tint)
    }

    fun setNavigationCloseWithBadge() {
        setNavigationZenbefenIconWithBadge(R.string.icon_close)
        setNavigationContentDescription(R.string.close_description)
    }

    /**
     * If the menu has no item with this id, the safe call skips the block and nothing changes. The
     * icon gets the same tint as the navigation icons but is built with the menu padding of 4
     * instead of 6.
     */
    fun setMenuItemIcon(@IdRes menuItemId: Int, stringId: Int) {
        menu.findItem(menuItemId)?.let {
            val drawable = IconFactory.buildMenuIcon(
                context,
                stringId,
                ThemeColors.resolveViewColor(this, R.attr.toolbarIconColor)
            )
            it.icon = drawable
        }
    }

    fun setMenuItemEnabled(@IdRes menuItemId: Int, enabled: Boolean) {
        menu.findItem(menuItemId)?.isEnabled = enabled
    }

    fun setMenuItemVisible(@IdRes menuItemId: Int, visible: Boolean) {
        menu.findItem(menuItemId)?.isVisible = visible
    }

    fun setNavigationClose() {
        setNavigationZenbefenIcon(R.string.icon_close)
        setNavigationContentDescription(R.string.close_description)
    }

    /**
     * Assigning title calls the CharSequence overload below, so titles loaded from resources are
     * title-cased too.
     */
    override fun setTitle(stringId: Int) {
        title = resources.getString(stringId)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(TextCaseUtils.toTitleCaseSequence(title))
    }

    fun setNavigationBack() {
        setNavigationZenbefenIcon(R.string.icon_navigation_back)
        setNavigationContentDescription(R.string.navigation_back_description)
    }

    /**
     * Unlike setNavigationBack, this picks the glyph by layout direction: a right-to-left layout
     * gets icon_back_rtl and any other layout gets icon_back_ltr.
     */
    fun setBackNavigation() {
        val icon = if (DeviceUtils.isLayoutRtl(context)) R.string.icon_back_rtl else R.string.icon_back_ltr
        setNavigationZenbefenIcon(icon)
        setNavigationContentDescription(R.string.back_description)
    }

    private fun setNavigationZenbefenIcon(@StringRes stringId: Int) {
        navigationIcon = IconFactory.buildToolbarIcon(
            context,
            stringId,
            ThemeColors.resolveViewColor(this, R.attr.toolbarIconColor)
        )
    }

    private fun setNavigationZenbefenIconWithBadge(@StringRes stringId: Int) {
        navigationIcon = IconFactory.buildBadgedIcon(
            context,
            stringId,
            ThemeColors.resolveViewColor(this, R.attr.toolbarIconColor)
        )
    }

    /**
     * Each builder returns a new drawable with the tint it was given. Icons set earlier keep the
     * color that was read when they were built.
     */
    companion object IconFactory {
        private fun buildMenuIcon(context: Context, stringRes: Int, iconColor: Int): IconFontDrawable {
            return IconFontDrawable.newIconBuilder(
                context,
                ThemeTypefaces.getRegularTypeface(context),
                stringRes,
                iconColor
            )
                .size(32f)
                .padding(4f)
                .build()
        }

        private fun buildToolbarIcon(context: Context, stringRes: Int, @ColorInt iconColor: Int): IconFontDrawable {
            return IconFontDrawable.newIconBuilder(
                context,
                ThemeTypefaces.getRegularTypeface(context),
                stringRes,
                iconColor
            )
                .size(32f)
                .padding(6f)
                .build()
        }

        /**
         * Only setNavigationCloseWithBadge uses this. It draws a badge of size 6 over an icon of
         * size 32.
         */
        private fun buildBadgedIcon(context: Context, stringRes: Int, @ColorInt iconColor: Int): IconFontDrawable {
            return BadgedIconFontDrawable.newBuilder(
                context,
                stringRes,
                iconColor
            )
                .setIconSizeDp(32f)
                .setBadgeSizeDp(6f)
                .build()
        }
    }
}
