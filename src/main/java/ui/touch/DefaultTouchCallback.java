/*
 * Drives drag-and-drop and swipe for a RecyclerView through ItemTouchHelper, handing the resulting
 * adapter positions to a MoveSwipeCallback. Each view holder decides whether it may move by
 * implementing Draggable or Swipeable, and the callback can also switch swiping off for all
 * holders. While an item is dragged it is raised by an elevation from resources. While it is
 * swiped it fades and slides. clearView undoes both effects when the gesture ends. Holders that
 * implement TouchViewHolder are told when they are selected, swiped and cleared.
 */
package ui.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.resources5.DimenIds;

public class DefaultTouchCallback extends ItemTouchHelper.Callback {
    private final MoveSwipeCallback callback;
    /**
     * These flags are fixed at construction and answer ItemTouchHelper directly; per-item
     * permission comes from getMovementFlags instead.
     */
    private final boolean longPressDragEnabled;
    private final boolean itemViewSwipeEnabled;

    public DefaultTouchCallback(MoveSwipeCallback moveSwipeCallback, boolean longPressDragEnabled, boolean itemViewSwipeEnabled) {
        this.callback = moveSwipeCallback;
        this.longPressDragEnabled = longPressDragEnabled;
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Lift the item while it is being dragged
        if (actionState == 2) {
            viewHolder.itemView.setElevation(viewHolder.itemView.getResources().getDimension(DimenIds.dragElevation));
        }
        // Any non-idle state, drag or swipe, counts as selection; the idle call with a null holder
        // is skipped by the instanceof check.
        if (actionState != 0 && (viewHolder instanceof TouchViewHolder)) {
            ((TouchViewHolder) viewHolder).onItemSelected();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The callback gets the position before the holder is notified; getAdapterPosition can be
        // -1 if the item is no longer bound.
        this.callback.onSwiped(viewHolder.getAdapterPosition());
        if (viewHolder instanceof TouchViewHolder) {
            ((TouchViewHolder) viewHolder).onItemSwiped();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the alpha set in onChildDraw and the elevation set in onSelectedChanged, so a
        // reused holder does not keep them.
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setElevation(0.0f);
        if (viewHolder instanceof TouchViewHolder) {
            ((TouchViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        boolean swipeable;
        boolean draggable;
        int dragFlags;
        int swipeFlags;
        int linearDragFlags;
        // A swipe needs the holder to opt in, the item to report itself swipeable, and the
        // callback to have swiping enabled, all three at once.
        if ((viewHolder instanceof Swipeable) && ((Swipeable) viewHolder).isSwipeable() && this.callback.isSwipeEnabled()) {
            swipeable = true;
        } else {
            swipeable = false;
        }
        if (viewHolder instanceof Draggable) {
            draggable = ((Draggable) viewHolder).isDraggable();
        } else {
            draggable = false;
        }
        if (!draggable && !swipeable) {
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
        // Direction bits: 1 up, 2 down, 4 left, 8 right, 16 start, 32 end
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // A draggable grid item gets 15, which is up, down, left and right. A swipeable grid
            // item gets 3, which is up and down only.
            dragFlags = draggable ? 15 : 0;
            swipeFlags = swipeable ? 3 : 0;
        } else {
            if (draggable) {
                linearDragFlags = 3;
            } else {
                linearDragFlags = 0;
            }
            if (swipeable) {
                dragFlags = linearDragFlags;
                // In a linear list a swipeable item gets 48, start plus end, while drag stays
                // vertical (3) or off (0).
                swipeFlags = 48;
            } else {
                dragFlags = linearDragFlags;
                swipeFlags = 0;
            }
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.itemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade the item out as it is swiped away
        if (actionState == 1) {
            // Alpha falls in line with distance: with dX of -150 on a 300-pixel item it is 0.5.
            // The item is translated here and super is skipped, so the default swipe drawing is
            // not used.
            float alpha = 1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Whatever the callback returns goes back to ItemTouchHelper, which treats true as a
        // completed move.
        return this.callback.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }
}
