package ralreno;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every item gets full spacing left and right; items at an adapter position below spanCount also get full spacing
 * on top.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.right = outRect.left = spacing;

        if (parent.getChildAdapterPosition(view) < spanCount) {
            outRect.top = spacing;
            outRect.bottom = outRect.top / 2;
        } else {
            final int itemCount = parent.getAdapter().getItemCount();
            // spanCount must be nonzero here or the modulo throws. With 10 items and 3 spans,
            // remainder is 1 and iStart is 9; with 9 items, iStart is 6.
            final int remainder = itemCount % spanCount;
            // Items of the last row get the full spacing below them.
            final int iStart = itemCount - (remainder != 0 ? remainder : spanCount);
            if (parent.getChildAdapterPosition(view) >= iStart) {
                // Integer division: a spacing of 7 gives 3.
                outRect.top = spacing / 2;
                outRect.bottom = spacing;
            } else {
                outRect.top = spacing / 2;
                outRect.bottom = spacing / 2;
            }
        }
    }
}
