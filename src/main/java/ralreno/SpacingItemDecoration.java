/*
 * Item decoration that adds vertical spacing between RecyclerView items, by default only beneath
 * each item except the last.
 */
package ralreno;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Starts at 0 with the no-argument constructor until setSpacing is called.
     */
    private int spacing;
    private boolean bottomOnly = true;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public SpacingItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example with 5 items: positions 0 to 3 get spacing below, and position 4 gets none.
        if (bottomOnly) {
            // Items above the last one get spacing underneath; the last gets none.
            if (parent.getChildAdapterPosition(view) < (parent.getAdapter().getItemCount() - 1))
                outRect.bottom = spacing;
        } else {
            outRect.top = spacing;
        }
    }

    public void setSpacing(int spacing) {
        // Only updates the field; the new value applies when RecyclerView next asks for offsets.
        this.spacing = spacing;
    }
}
