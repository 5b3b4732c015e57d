package com.quavarix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.sdk.model.Channel2;

/**
 * The tuner's list. A tap on a row is reported as onItemClick. A long press on a reorderable row
 * starts a drag: the row moves through the list as the finger does, and a removable row dragged
 * past the list's left edge, where the remove bar lies, is removed when dropped there.
 */
public class TunerListView extends ListView implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    private TunerListener tunerListener;
    /**
     * Non-null exactly while a drag runs; draggedPosition follows the row as it is swapped.
     */
    private Channel2 draggedChannel;
    private int draggedPosition;
    private boolean overRemoveBar;

    public TunerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Also takes over the item click listeners, replacing the one a ListFragment sets.
     */
    public final void setTunerListener(TunerListener listener) {
        tunerListener = listener;
        // Both listeners are this view; it forwards taps and decides itself which long presses
        // start a drag.
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tunerListener.onItemClick(this, view, position);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Channel2 channel = (Channel2) getItemAtPosition(position);
        // Returning false leaves the long press unconsumed, and no drag starts.
        if (!channel.isReorderable()) {
            return false;
        }
        draggedChannel = channel;
        draggedPosition = position;
        overRemoveBar = false;
        tunerListener.onDragStarted(channel);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedChannel == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // The middle x finds the row at the finger's height even when the finger is left of
            // the list.
            moveDraggedRow(pointToPosition(getWidth() / 2, (int) event.getY()));
            // X is relative to the list, so a negative value is past its left edge; non-removable
            // rows never show the bar.
            boolean over = event.getX() < 0 && draggedChannel.isRemovable();
            if (over != overRemoveBar) {
                overRemoveBar = over;
                if (over) {
                    tunerListener.onRemoveBarShown(draggedChannel);
                } else {
                    tunerListener.onRemoveBarHidden(draggedChannel);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Channel2 channel = draggedChannel;
            // Cleared before the callbacks, so later touches get the normal list handling.
            draggedChannel = null;
            if (overRemoveBar) {
                tunerListener.onRemoveBarHidden(channel);
            }
            // A cancel never removes: a row cancelled over the bar is reported as reordered.
            if (overRemoveBar && action == MotionEvent.ACTION_UP) {
                tunerListener.onChannelRemoved(channel);
            } else {
                tunerListener.onChannelReordered(channel);
            }
        }
        return true;
    }

    /**
     * Moves the dragged row one place at a time towards the position, stopping at a row that
     * can't be reordered.
     */
    private void moveDraggedRow(int position) {
        TunerAdapter adapter = (TunerAdapter) getAdapter();
        if (position == INVALID_POSITION || position == draggedPosition) {
            return;
        }
        int step = position > draggedPosition ? 1 : -1;
        // Stops at the first fixed row, e.g. dragging from 2 to 5 with row 4 fixed swaps 2↔3 and
        // stays at 3.
        while (draggedPosition != position && adapter.getChannel(draggedPosition + step).isReorderable()) {
            adapter.swapChannels(draggedPosition, draggedPosition + step);
            draggedPosition += step;
        }
        adapter.notifyDataSetChanged();
    }
}
