package app.dashboard.widget

import android.view.View
import cc.zenbefen.theme.material.ZenbefenMaterialButton

// Corner radius is given as a percentage of the view height
class CornerRadiusLayoutListener(private var cornerRadiusPercent: Int = 0) : View.OnLayoutChangeListener {

    fun setCornerRadiusPercent(cornerRadiusPercent: Int) {
        this.cornerRadiusPercent = cornerRadiusPercent
    }

    /**
     * The radius is recomputed on every layout from the new height; for example a height of 120 px
     * at 25 percent gives 30 px, using integer division.
     */
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Views that are not ZenbefenMaterialButton are ignored, so the listener does nothing when
        // attached to them.
        if (view is ZenbefenMaterialButton) {
            view.setCornerRadius((bottom - top) * cornerRadiusPercent / 100)
        }
    }
}
