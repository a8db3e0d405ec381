package ui.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch callback that allows only swiping, never dragging.
 */
public class SwipeOnlyCallback extends ItemTouchHelper.Callback {
    private final SwipeActions actions;

    public SwipeOnlyCallback(SwipeActions swipeActions) {
        this.actions = swipeActions;
    }

    @Override
    public void B(RecyclerView.ViewHolder viewHolder, int direction) {
        this.actions.onSwiped(viewHolder.q());
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);
        // Restores full opacity after the swipe fade, since recycled holders keep view alpha.
        viewHolder.d.setAlpha(1.0f);
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swiping needs the global switch, a Swipeable holder and that holder to allow it.
        if (!this.actions.isSwipeEnabled() || !(viewHolder instanceof Swipeable)) {
            return ItemTouchHelper.Callback.t(0, 0);
        }
        // Swipe toward start or end only
        if (((Swipeable) viewHolder).isSwipeable()) {
            return ItemTouchHelper.Callback.t(0, 48);
        }
        return ItemTouchHelper.Callback.t(0, 0);
    }

    @Override
    public boolean q() {
        return true;
    }

    @Override
    public boolean r() {
        // Long press dragging is always off, matching the zero drag flags.
        return false;
    }

    @Override
    public void u(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade the item out as it is swiped away
        if (actionState == 1) {
            // Alpha falls linearly with distance, e.g. dX of -150 on a 300 wide item gives 0.5.
            float alpha = 1.0f - (Math.abs(dX) / viewHolder.d.getWidth());
            viewHolder.d.setAlpha(alpha);
            viewHolder.d.setTranslationX(dX);
            return;
        }
        super.u(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }
}
