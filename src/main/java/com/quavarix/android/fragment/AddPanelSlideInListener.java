package com.quavarix.android.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the start of the slide-in, shows the add panel again for the removed channel.
 */
final class AddPanelSlideInListener implements Animation.AnimationListener {
    final PostListFragment fragment;

    AddPanelSlideInListener(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Shown at the start rather than the end, so the panel is visible while it slides in; the
        // null check covers a panel not yet made.
        if (fragment.addPanel != null)
            fragment.addPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
