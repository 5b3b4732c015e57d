/*
 * Forwards seek bar touch and progress events to every text controller held in the owning
 * UIMediaController's seekBarTextControllers set.
 */
package com.google.android.gms.cast.framework.media.uicontroller;

import android.widget.SeekBar;

import com.google.android.gms.internal.cb;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final UIMediaController mediaController;

    SeekBarListener(UIMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code (fromUser false) is not forwarded, so only user drags reach the
        // text controllers.
        if (fromUser) {
            for (cb controller : this.mediaController.seekBarTextControllers) {
                controller.a(progress);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start passes false to each controller and touch stop passes true, bracketing a
        // drag.
        for (cb controller : this.mediaController.seekBarTextControllers) {
            controller.a(false);
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        for (cb controller : this.mediaController.seekBarTextControllers) {
            controller.a(true);
        }
    }
}
