/*
 * Handles drag and swipe for a RecyclerView through ItemTouchHelper and forwards each step to a
 * TouchActions object. onMove passes on every swap between items of the same view type, and it
 * also records the first source position and the latest target position. clearView then reports
 * the net move once to an optional MoveListener and resets that record. When the actions also
 * implement SelectionActions, they receive the selected position and -1 when the gesture ends.
 * Long-press drag and item swipe are both switched by the actions' isDragEnabled.
 */
package ui.touch;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ListTouchCallback extends ItemTouchHelper.Callback {
    private MoveListener listener;
    private final TouchActions actions;
    /**
     * -1 in either field means no drag is being tracked; both are set by onMove and reset together
     * in clearView.
     */
    private int fromPosition = -1;
    private int toPosition = -1;

    public interface MoveListener {
        void onMoved(int fromPosition, int toPosition);
    }

    public ListTouchCallback(TouchActions touchActions) {
        this.actions = touchActions;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only TouchViewHolders trigger selection reporting; the idle call is excluded by the
        // state check.
        if (actionState != 0 && (viewHolder instanceof TouchViewHolder)) {
            ((TouchViewHolder) viewHolder).onItemSelected();
            TouchActions touchActions = this.actions;
            if (touchActions instanceof SelectionActions) {
                ((SelectionActions) touchActions).onSelectedChanged(viewHolder.getAdapterPosition());
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof TouchViewHolder) {
            ((TouchViewHolder) viewHolder).onItemSwiped();
        }
        // The holder is notified before the actions, so it can react before the adapter removes or
        // changes the item.
        this.actions.onSwiped(viewHolder.getAdapterPosition());
    }

    public TouchActions getCallback() {
        return this.actions;
    }

    public void setListener(MoveListener moveListener) {
        this.listener = moveListener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // A holder implementing ViewHolderReset restores its own look; otherwise only the alpha
        // changed by swiping is reset.
        if (viewHolder instanceof ViewHolderReset) {
            ((ViewHolderReset) viewHolder).onClearView();
        } else {
            viewHolder.itemView.setAlpha(1.0f);
        }
        if (viewHolder instanceof TouchViewHolder) {
            ((TouchViewHolder) viewHolder).onItemClear();
            TouchActions touchActions = this.actions;
            if (touchActions instanceof SelectionActions) {
                ((SelectionActions) touchActions).onSelectedChanged(-1);
            }
        }
        // Report the whole drag once it ends, then start tracking afresh
        if (this.fromPosition != -1 && this.toPosition != -1) {
            // For example, a drag from 2 through 3 to 4 reports onMoved(2, 4) once. A drag that
            // ends back at 2 reports nothing, but the positions are still reset.
            if (this.fromPosition != this.toPosition) {
                MoveListener moveListener = this.listener;
                if (moveListener != null) {
                    moveListener.onMoved(this.fromPosition, this.toPosition);
                }
            }
            this.fromPosition = -1;
            this.toPosition = -1;
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Direction bits: 1 up, 2 down, 4 left, 8 right, 16 start, 32 end
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // In a grid, items drag in all four directions and swipe up or down; in a list they
            // drag vertically and swipe toward start or end.
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    /** Whether items may be dragged and swiped; by default the actions decide. */
    public boolean isDragEnabled() {
        return this.actions.isDragEnabled();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drag and swipe share one switch, so turning one off turns off both.
        return isDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isDragEnabled();
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Fade the item out as it is swiped away
        if (actionState == 1) {
            float alpha = 1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Refusing moves across view types keeps items among their own kind, and no position is
        // recorded for the refused move.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Only the first step sets the source, so fromPosition stays the drag's starting position
        // while toPosition follows each swap.
        if (this.fromPosition == -1) {
            this.fromPosition = viewHolder.getAdapterPosition();
        }
        this.toPosition = target.getAdapterPosition();
        // The result of actions.onMove is ignored, so ItemTouchHelper sees every same-type move as
        // done.
        this.actions.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
