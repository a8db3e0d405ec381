/*
 * Base row for the list widgets. Each constructor calls initViews, which builds the background
 * from ListItemBackgroundHelper and makes the row clickable. Subclasses override initViews, call
 * super first and then inflate their binding, so their lateinit fields are ready once construction
 * ends. setCornersMode forwards to the background helper, and setEnabled dims the row together
 * with its children.
 */
package cc.zenbefen.theme.list.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import cc.zenbefen.theme.list.CornersModeListener
import cc.zenbefen.theme.list.ListItemBackgroundHelper

open class ZenbefenListItemLayout : ConstraintLayout, CornersModeListener {

    private lateinit var backgroundHelper: ListItemBackgroundHelper

    constructor(context: Context) : super(context) {
        initViews(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context, attrs)
    }

    protected open fun initViews(context: Context, attrs: AttributeSet?) {
        // The helper is created before any subclass inflation, so setCornersMode can be forwarded
        // once construction has finished.
        backgroundHelper = ListItemBackgroundHelper(context, attrs)
        background = backgroundHelper.buildDrawable()

        isClickable = true
        isFocusable = true
        // The row takes focus for key navigation but not in touch mode, so a tap clicks it without
        // first moving focus to it.
        isFocusableInTouchMode = false
    }

    override fun setCornersMode(cornersMode: Int) {
        backgroundHelper.setCornersMode(cornersMode)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // dim the item and propagate its state to the children
        alpha = if (enabled) 1.0f else 0.5f
        for (v in children) {
            // Children draw with their own alpha on top of the row's, so a disabled child ends up
            // at 0.5 × 0.5 = 0.25 visible opacity.
            v.alpha = alpha
            v.isEnabled = enabled
        }
    }
}
