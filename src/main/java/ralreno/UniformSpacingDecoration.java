/*
 * Item decoration that puts the same half-spacing on all four sides of every item, so neighbouring
 * items end up a full spacing apart.
 */
package ralreno;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpacing;

    public UniformSpacingDecoration(int spacing) {
        // Integer division: spacing 9 gives 4 per side, so adjacent items sit 8 apart.
        this.halfSpacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.top = halfSpacing;
        outRect.bottom = halfSpacing;
        outRect.left = halfSpacing;
        outRect.right = halfSpacing;
    }
}
