/*
 * App bar that can be switched between a flat and a raised look at runtime. It sets both the
 * elevation value and, on API 23 and up, a state list animator loaded from DrawableIds.
 */
package cc.zenbefen.theme.material

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import app.resources5.DimenIds
import app.resources5.DrawableIds
import com.google.android.material.appbar.AppBarLayout

class ZenbefenMaterialAppBarLayout : AppBarLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun applyFlatElevation() {
        elevation = 0f
        // SDK_INT > 22 means API 23 and up; the animator is replaced as well so that its own
        // elevation states agree with the value just set.
        if (Build.VERSION.SDK_INT > 22) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, DrawableIds.headerElevationOff)
        }
    }

    fun applyRaisedElevation() {
        elevation = resources.getDimension(DimenIds.appBarElevation)
        if (Build.VERSION.SDK_INT > 22) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, DrawableIds.headerElevationOn)
        }
    }
}
