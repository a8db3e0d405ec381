/*
 * Shows a group title with a divider above that group's items. The constructor starts every holder
 * with the divider shown and the top padding at half the bottom padding. bind changes that layout
 * only when the adapter has no leading row, hiding the divider and zeroing the top padding for the
 * single title noDividerGroupTitle.
 */
package app.widget.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources.Ids;
import resources.Strings;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final View divider;

    HeaderViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(Ids.title);
        divider = itemView.findViewById(Ids.divider);
        divider.setVisibility(View.VISIBLE);
        // Keeps start, end and bottom padding; for example, a bottom padding of 16 px gives a top
        // padding of 8 px.
        this.itemView.setPaddingRelative(
                this.itemView.getPaddingStart(),
                this.itemView.getPaddingBottom() / 2,
                this.itemView.getPaddingEnd(),
                this.itemView.getPaddingBottom()
        );
    }

    public void bind(int nameRes, boolean hasHeader) {
        titleView.setText(nameRes);
        // With hasHeader true only the text changes; otherwise the else branch restores the
        // constructor's layout, because a recycled holder may last have shown the
        // noDividerGroupTitle group.
        if (!hasHeader) {
            if (nameRes == Strings.noDividerGroupTitle) {
                divider.setVisibility(View.GONE);
                this.itemView.setPaddingRelative(
                        this.itemView.getPaddingStart(),
                        0,
                        this.itemView.getPaddingEnd(),
                        this.itemView.getPaddingBottom()
                );
            } else {
                divider.setVisibility(View.VISIBLE);
                this.itemView.setPaddingRelative(
                        this.itemView.getPaddingStart(),
                        this.itemView.getPaddingBottom() / 2,
                        this.itemView.getPaddingEnd(),
                        this.itemView.getPaddingBottom()
                );
            }
        }
    }

}
