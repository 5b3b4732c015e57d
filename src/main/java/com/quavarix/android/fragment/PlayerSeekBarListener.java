/*
 * Seek bar listener that pauses playback while the thumb is dragged. On release, it seeks to the
 * bar's progress, resumes playback and shows the play controls.
 */
package com.quavarix.android.fragment;

import android.widget.SeekBar;

final class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerControls controls;

    PlayerSeekBarListener(PlayerControls controls) {
        super();

        this.controls = controls;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {}

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        controls.player.pause();
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // The progress value is passed to seekTo unchanged, so the bar's range must be in the same
        // units the player uses for positions.
        controls.player.seekTo(seekBar.getProgress());
        controls.player.play();
        controls.showPlayControls();
    }
}
