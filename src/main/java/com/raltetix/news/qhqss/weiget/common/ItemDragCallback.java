/*
 * Lets a RecyclerView item be dragged in any of the four directions, with swiping switched off,
 * and accepts a move only when the dragged and target holders report the same view type. Each
 * accepted move's two adapter positions go to the adapter when it implements ItemMoveListener.
 */
package com.raltetix.news.qhqss.weiget.common;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so no swipe starts and onSwiped is never reached.
        return makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when other code calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // These hold view types, not positions: a holder of type 0 dragged onto one of type 1 is
        // refused, while two of type 1 may swap.
        int fromPosition = viewHolder.getItemViewType();
        int toPosition = target.getItemViewType();

        if (fromPosition != toPosition) {
            //你不同意交换位置
            return false;
        } else {
            //你同意换位置
            if (recyclerView.getAdapter() instanceof ItemMoveListener) {
                ((ItemMoveListener) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
            // Returning true tells ItemTouchHelper the move took place; the adapter's onItemMove
            // is what must reorder the data and notify the list.
            return true;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
