/*
 * Tracks one drag at a time in dragPosition, the cell that currently holds the moving item. The
 * long-click listener or ACTION_DOWN starts a drag. Each ACTION_MOVE over a new movable cell
 * reorders the data through the DragAdapter and moves dragPosition to that cell. ACTION_UP or
 * ACTION_CANCEL ends the drag. If the adapter is not a DragAdapter, no drag ever starts.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.privebex.huajianghu.ui.commonadapter.DragAdapter;

/**
 * GridView whose items can be dragged to a new place: in drag model 1 a long press picks the item
 * up, in model 0 a touch does; while the finger moves over another item, the adapter's
 * onDataModelMove(from, to) reorders the data and the grid is redrawn. The last
 * footNoPositionChangeItemCount items (e.g. an "add" cell) neither move nor take others' places.
 */
public class DragSortGridView extends GridView {

    public static final int DRAG_BY_LONG_CLICK = 1;
    public static final int DRAG_WHEN_TOUCH = 0;

    private int dragModel = DRAG_BY_LONG_CLICK;
    private int footCount;
    /**
     * INVALID_POSITION means no drag is in progress; any other value is the adapter position where
     * the dragged item now sits.
     */
    private int dragPosition = INVALID_POSITION;

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it; a refused
                // press falls through as an ordinary long click.
                if (dragModel == DRAG_BY_LONG_CLICK && canMove(position)) {
                    dragPosition = position;
                    return true;
                }
                return false;
            }
        });
    }

    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
    }

    public void setFootNoPositionChangeItemCount(int count) {
        footCount = count;
    }

    private boolean canMove(int position) {
        ListAdapter adapter = getAdapter();
        // A cell is movable if it is a real cell before the footer cells: with 10 items and a foot
        // count of 1, positions 0 to 8 qualify and 9 does not.
        return adapter instanceof DragAdapter && position != INVALID_POSITION
                && position < adapter.getCount() - footCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // pointToPosition gives INVALID_POSITION over gaps or outside the cells, and canMove
        // rejects that value.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down event still reaches the GridView below, so a touch keeps its normal
                // pressed and tap handling.
                if (dragModel == DRAG_WHEN_TOUCH && canMove(position)) {
                    dragPosition = position;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION && position != dragPosition && canMove(position)) {
                    DragAdapter adapter = (DragAdapter) getAdapter();
                    // The item travels one step per new cell: dragging from 2 onto 5 calls
                    // onDataModelMove(2, 5), and crossing on to 6 then calls onDataModelMove(5,
                    // 6).
                    adapter.onDataModelMove(dragPosition, position);
                    adapter.notifyDataSetChanged();
                    dragPosition = position;
                }
                // Consuming moves during a drag keeps the GridView from scrolling or handling the
                // gesture itself.
                if (dragPosition != INVALID_POSITION) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Swallowing the release of a drag keeps the GridView from firing an item click on
                // the cell where the finger lifts.
                if (dragPosition != INVALID_POSITION) {
                    dragPosition = INVALID_POSITION;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
