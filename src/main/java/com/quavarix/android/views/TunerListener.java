package com.quavarix.android.views;

import android.view.View;
import android.widget.ListView;

import com.quavarix.sdk.model.Channel2;

/**
 * Told by a TunerListView about row taps and about a row being dragged: onDragStarted when the
 * drag starts, onRemoveBarShown/onRemoveBarHidden as the row moves over or off the remove bar,
 * then onChannelRemoved (dropped on the bar) or onChannelReordered (dropped in the list).
 */
public interface TunerListener {

    void onItemClick(ListView listView, View view, int position);

    void onDragStarted(Channel2 channel);

    void onRemoveBarShown(Channel2 channel);

    void onRemoveBarHidden(Channel2 channel);

    /**
     * Only for a removable row released with ACTION_UP over the remove bar.
     */
    void onChannelRemoved(Channel2 channel);

    /**
     * Also for a cancelled drag and for a row dropped where it started.
     */
    void onChannelReordered(Channel2 channel);
}
