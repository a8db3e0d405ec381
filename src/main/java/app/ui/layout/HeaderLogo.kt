/*
 * Overlays a logo ImageView on a toolbar by adding it to the app bar's parent, centred
 * horizontally at the app bar's top and one toolbar row tall. Only CoordinatorLayout and
 * ConstraintLayout parents are handled; any other parent returns before anything is attached. A
 * layout listener on the app bar copies its top padding into the logo's top margin on every layout
 * pass. hideLogo and showLogo find the logo by its fixed id in that same parent, so they change
 * nothing until addLogo has attached one.
 */
package app.ui.layout

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.widget.res.ResourceIds
import app.widget.res.WidgetDimens
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

data class HeaderLogo(
    val enabled: Boolean = false,
    val drawableResId: Int = 0,
    val drawablePaddingResId: Int = 0
) {

    fun addLogo(appBarLayout: AppBarLayout, toolbar: MaterialToolbar) {
        toolbar.setTitle("")

        // The shared LOGO id is what hideLogo and showLogo look up later; FIT_CENTER keeps the
        // drawable's aspect ratio inside the padded bounds.
        val imageView = ImageView(appBarLayout.context).apply {
            id = ResourceIds.LOGO
            setImageResource(drawableResId)
            scaleType = ImageView.ScaleType.FIT_CENTER
        }

        val parent = appBarLayout.parent

        if (parent is CoordinatorLayout) {
            val coordinatorLayout = appBarLayout.parent as CoordinatorLayout
            val res = coordinatorLayout.context.resources
            // The same padding goes above and below, so the drawable gets toolbar.minimumHeight
            // minus twice this value.
            val padding = res.getDimensionPixelOffset(drawablePaddingResId)

            imageView.setPaddingRelative(0, padding, 0, padding)

            // Width wraps the drawable, and the height matches toolbar.minimumHeight, so the logo
            // spans one toolbar row.
            val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                toolbar.minimumHeight
            ).apply {
                // Anchor gravity and gravity both use top and centre-horizontal, which puts the
                // logo at the app bar's top edge, centred across it.
                setAnchorId(appBarLayout.id)
                anchorGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }

            coordinatorLayout.addView(imageView, params)

        } else if (parent is ConstraintLayout) {
            val constraintLayout = appBarLayout.parent as ConstraintLayout
            val res = constraintLayout.context.resources

            val padding = res.getDimensionPixelOffset(drawablePaddingResId)
            imageView.setPaddingRelative(0, padding, 0, padding)

            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                toolbar.minimumHeight
            ).apply {
                // Pinning both start and end to the app bar centres the logo horizontally, and
                // topToTop aligns it with the app bar's top.
                topToTop = appBarLayout.id
                startToStart = appBarLayout.id
                endToEnd = appBarLayout.id
            }
            constraintLayout.addView(imageView, params)

        } else {
            // The ImageView stays unattached here, and the listener and elevation below are
            // skipped.
            return
        }


        // keep the logo below the app bar's top padding
        appBarLayout.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            val lp = imageView.layoutParams as ViewGroup.MarginLayoutParams
            // The cast holds for both branches because both LayoutParams types extend
            // MarginLayoutParams; reassigning layoutParams makes the logo lay out again with the
            // new margin.
            lp.topMargin = view.paddingTop
            imageView.layoutParams = lp
        }

        imageView.apply {
            // One pixel above the ELEVATION dimension, so the logo draws over siblings raised by
            // that amount.
            elevation = imageView.resources
                .getDimensionPixelSize(WidgetDimens.ELEVATION)
                .toFloat() + 1
        }
    }

    /**
     * The safe call leaves this a no-op when no logo with that id exists in the parent.
     */
    fun hideLogo(appBarLayout: AppBarLayout) {
        (appBarLayout.parent as View)
            .findViewById<ImageView>(ResourceIds.LOGO)
            ?.apply { visibility = View.GONE }
    }

    fun showLogo(appBarLayout: AppBarLayout) {
        (appBarLayout.parent as View)
            .findViewById<ImageView>(ResourceIds.LOGO)
            ?.apply { visibility = View.VISIBLE }
    }
}
