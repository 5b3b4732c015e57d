/*
 * Runs when the add panel's slide-out animation ends on the phone layout. It hides the panel, then
 * shows a "Channel Added" undo bar unless the top of the activity's page stack is the watch page.
 * The fragment and channel fields are read later by the undo listener.
 */
package com.quavarix.android.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.MainPage;
import com.quavarix.android.util.UndoBarBuilder;
import com.quavarix.sdk.model.Channel2;

final class AddChannelAnimationListener implements Animation.AnimationListener {
    final PostListFragment fragment;
    final Channel2 channel;

    AddChannelAnimationListener(PostListFragment fragment, Channel2 channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE, not INVISIBLE, so the slid-out panel no longer takes layout space.
        if (fragment.addPanel != null)
            fragment.addPanel.setVisibility(View.GONE);
        // Under the phone's player, the info panel over this list shows the one undo bar.
        if (!MainActivity.actionStack.peek().equals(MainPage.Watch))
            new UndoBarBuilder(fragment.getActivity()).setMessage("Channel Added").setListener(new AddChannelUndoListener(this)).show();
    }
}
