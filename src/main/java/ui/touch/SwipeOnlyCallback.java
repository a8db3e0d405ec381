/*
 * Lets RecyclerView items be swiped but never dragged or moved. The movement flags allow start or
 * end swipes only when the actions enable swiping and the holder is a Swipeable that reports
 * itself swipeable. The position of a swiped item goes to the actions. onChildDraw fades the item
 * as it slides, and clearView restores full opacity afterwards.
 */
package ui.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeOnlyCallback extends ItemTouchHelper.Callback {
    private final SwipeActions actions;

    public SwipeOnlyCallback(SwipeActions swipeActions) {
        this.actions = swipeActions;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        this.actions.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The global switch is checked first, and holders that are not Swipeable never get any
        // movement.
        if (!this.actions.isSwipeEnabled() || !(viewHolder instanceof Swipeable)) {
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        // Swipe toward start or end only
        if (((Swipeable) viewHolder).isSwipeable()) {
            // Start and end are relative to layout direction, so the swipe works the same way in
            // right-to-left layouts.
            return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }
        return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // The gesture is always on; whether a given item can move is decided only by
        // getMovementFlags.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade the item out as it is swiped away
        if (actionState == 1) {
            // With dX of 75 on a 300-pixel item, alpha is 0.75. The translation is applied here in
            // place of the default drawing.
            float alpha = 1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // No drag flags are ever set, and this returns false so no reorder is reported.
        return false;
    }
}
