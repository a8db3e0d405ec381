/*
 * View holder for one table row. It looks up a name view plus optional icon and value views, binds
 * a Row into them, and reacts to touch-helper callbacks by scaling the whole row. Two selection
 * states meet in bind: the row's own flag and the adapter's single selected id.
 */
package app.widget.table;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.theme.material.ZenbefenImageView;

import ui.touch.TouchViewHolder;

import com.zenbefen.android.model.core.widget.interfaces.table.Row;

final class RowViewHolder extends RecyclerView.ViewHolder implements TouchViewHolder {

    private final TextView nameView;
    private final TextView valueView;
    private final ZenbefenImageView iconView;

    RowViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(DashboardIds.icon);
        nameView = itemView.findViewById(DashboardIds.name);
        valueView = itemView.findViewById(DashboardIds.value);
    }

    /**
     * The row and icon follow row.isSelected(), which clicks toggle, while name and value follow
     * the selected argument, which the adapter passes as rowId == selectedId.
     */
    public void bind(Row row, boolean selected, int iconColor) {
        boolean rowIsSelected = row.isSelected();
        itemView.setSelected(rowIsSelected);

        nameView.setSelected(selected);
        nameView.setText(row.getName());

        // Icon and value views are null-checked because some row layouts leave them out; SRC_IN
        // replaces the icon's colour with iconColor while keeping its shape.
        if (iconView != null) {
            iconView.setSelected(rowIsSelected);
            iconView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        }

        if (valueView != null) {
            valueView.setSelected(selected);
            valueView.setText(row.getValue());
        }
    }

    @Override
    public void onItemSelected() {
        // Grows the row to 110% over the platform short animation time; onItemClear animates it
        // back to 100%.
        ViewCompat.animate(itemView)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setDuration(itemView.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .start();
    }

    @Override
    public void onItemClear() {
        ViewCompat.animate(itemView)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(itemView.getResources().getInteger(android.R.integer.config_shortAnimTime))
                .start();
    }

    @Override
    public void onItemSwiped() {
        /*NO-OP*/
    }

}
