/*
 * Runs when the channel-added animation ends: it hides the fragment's bottom bar, if bound, and
 * shows an undo bar. The listener keeps the fragment and the channel so that the undo listener it
 * creates can reach both through it.
 */
package com.quavarix.android.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.quavarix.sdk.model.Channel2;
import com.quavarix.android.util.UndoBarBuilder;

final class ChannelAddedAnimationListener implements Animation.AnimationListener {
    final SocialBarFragment fragment;
    final Channel2 channel;

    ChannelAddedAnimationListener(SocialBarFragment fragment, Channel2 channel) {
        super();

        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // bottomBar is filled by a lookup in onViewChanged and stays null when the layout has no
        // such view, so the hide is skipped rather than throwing.
        if (fragment.bottomBar != null) {
            fragment.bottomBar.setVisibility(View.GONE);
        }

        // The undo bar is built on the fragment's activity, so this must run while the fragment is
        // attached.
        final UndoBarBuilder undo = new UndoBarBuilder(fragment.getActivity());
        // The undo action is handled by ChannelAddedUndoListener, which reaches the channel through
        // this listener.
        undo.setMessage("Channel Added").setListener(new ChannelAddedUndoListener(this)).show();
    }
}
