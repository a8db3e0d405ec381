/*
 * Adds bottomSpace pixels below each row whose holder is a WidgetViewHolder; title rows and the
 * leading row get no extra offset.
 */
package app.widget.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel height written into outRect.bottom for widget rows only.
     */
    private final int bottomSpace;

    public BottomSpaceDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        if (holder instanceof WidgetViewHolder) {
            outRect.bottom = bottomSpace;
        }
    }
}
