/*
 * Base holder for a group-mode sample row. It fills the tile's title, description and tap text
 * from the given mode's string resources and hides the status views. Clicks on the group layout
 * are passed on to its parent view. The check icon is exposed so the adapter can show whether the
 * row is selected.
 */
package app.weltera.group

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dashboard.views.weltera.group.GroupLayout
import cc.zenbefen.theme.material.ZenbefenImageView
import com.zenbefen.android.model.core.widget.weltera.GroupMode

open class GroupViewHolder(groupMode: GroupMode, root: View, groupLayout: GroupLayout, tileDesc: TextView, tapDesc: TextView, check: ZenbefenImageView) : RecyclerView.ViewHolder(root) {
    val checkIcon: ZenbefenImageView

    init {
        checkIcon = check
        val context = root.context
        groupLayout.setTitle(context.getString(groupMode.title))
        groupLayout.hideStatusViews()
        // A click on the tile is turned into a click on the tile's parent view, so the parent's
        // click handling runs instead of the tile's.
        groupLayout.setOnClickListener { performParentClick(it) }
        tileDesc.setText(context.getString(groupMode.description))
        tapDesc.setText(context.getString(groupMode.dashboardActionTap))
    }

    private fun performParentClick(v: View) {
        (v.parent as View).performClick()
    }
}
