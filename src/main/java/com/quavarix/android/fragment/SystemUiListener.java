/*
 * Re-shows the player controls when the system UI drops out of full-screen flag mode while the
 * watch fragment is full screen and resumed.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    final PostWatch watch;

    SystemUiListener(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void onSystemUiVisibilityChange(int option) {

        // The controls view must also exist and not be GONE; a flag change arriving while the
        // fragment is paused is ignored.
        if ((option & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 &&
                watch.isFullScreen() &&
                watch.isResumed() &&
                watch.playerControls.getView() != null &&
                watch.playerControls.getView().getVisibility() != View.GONE) {

            watch.playerControls.showControls(true, true);
        }
    }
}
