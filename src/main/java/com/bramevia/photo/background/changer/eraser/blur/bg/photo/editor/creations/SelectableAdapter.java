/*
 * Keeps the set of selected adapter positions and asks RecyclerView to redraw rows whose selection
 * changes. Subclasses call isSelected while binding. Positions are stored as plain ints and do not
 * shift when items are inserted or removed.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final String TAG = "c";
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    /**
     * Flips the position's state and notifies it, so the row rebinds with the new state.
     */
    public void toggleSelection(int pos) {
        if (this.selectedItems.get(pos, false)) {
            this.selectedItems.delete(pos);
        } else {
            this.selectedItems.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        // The list is taken before clearing, so the rows that were selected can still be redrawn
        // afterwards.
        List<Integer> selection = getSelectedItems();
        this.selectedItems.clear();
        int listSize = selection.size();
        for (int i = 0; i < listSize; i++) {
            notifyItemChanged(selection.get(i));
        }
    }

    public int getSelectedCount() {
        return this.selectedItems.size();
    }

    /**
     * Builds the full list on each call, so the cost grows with the number of selected items.
     */
    public boolean isSelected(int position) {
        return getSelectedItems().contains(position);
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(this.selectedItems.size());
        for (int i = 0; i < this.selectedItems.size(); i++) {
            items.add(this.selectedItems.keyAt(i));
        }
        return items;
    }
}
