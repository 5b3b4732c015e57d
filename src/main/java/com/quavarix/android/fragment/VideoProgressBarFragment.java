/*
 * Shows a video's elapsed or remaining time, its duration and a seek bar, refreshed from a
 * VideoPlayer once per second. start posts a ProgressTickRunnable that calls refreshFromPlayer and
 * updateProgress while the player plays. stop and onPause remove it, and onResume restarts it if
 * the state is still Started. setPlayer must be called before onCreateView, which reads the
 * duration, and a subclass must bind the view fields before ticks run; newInstance returns such a
 * subclass. The elapsed-or-remaining choice is stored in shared preferences.
 */
package com.quavarix.android.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.cast.VideoPlayer;

import java.lang.reflect.Field;

/**
 * The Video progress bar fragment.
 */
public class VideoProgressBarFragment extends Fragment {

    private static final String TAG = "Frequency/VideoProgressBarFragment";
    /**
     * Reflective handle to the support Fragment's private mChildFragmentManager; null when that
     * field is not found.
     */
    private static final Field childFragmentManagerField;
    protected TextView durationText;
    protected TextView timeText;
    protected SeekBar seekBar;
    VideoPlayer player;
    SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Created with no looper argument, so it posts to the thread that constructed the fragment.
     */
    Handler handler = new Handler();
    private PlaybackState state = PlaybackState.Stopped;
    private boolean showTimeElapsed = true;
    /**
     * One shared instance, so removeCallbacks can find every queued tick.
     */
    private Runnable progressTicker = new ProgressTickRunnable(this);

    static {
        Field mChildFragmentManagerField = null;
        try {
            mChildFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManagerField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "Error getting mChildFragmentManager field", e);
        }
        childFragmentManagerField = mChildFragmentManagerField;
    }


    public static VideoProgressBarFragment newInstance(final VideoPlayer controls,
                                                       final SeekBar.OnSeekBarChangeListener
                                                               seekListener) {
        final VideoProgressBarFragment videoProgressBarFragment = new ProgressBarViewFragment();
        videoProgressBarFragment.setPlayer(controls);
        videoProgressBarFragment.setRetainInstance(true);
        videoProgressBarFragment.seekListener = seekListener;
        return videoProgressBarFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resumes ticking if start was called before creation.
        if (state == PlaybackState.Started) {
            handler.post(progressTicker);
        }
        final SharedPreferences preferences = getActivity().getSharedPreferences("frequency",
                Context.MODE_PRIVATE);
        // Defaults to showing elapsed time when no preference is stored.
        showTimeElapsed = preferences.getBoolean("SHOW_TIME_ELAPSE", true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.video_progress_bar, container, false);
        final TextView durationText = (TextView) v.findViewById(R.id.videoDuration);
        // A zero duration shows " / -"; a duration of 125 shows " / 02:05".
        durationText.setText(" / " + (player.getDuration() == 0 ? "-" :
                formatTime(player.getDuration())));
        // Ticking starts whenever the view is created.
        start();
        return v;
    }

    /**
     * Wire the seekbar up to the touch listeners.
     */
    public final void bindSeekBar() {
        seekBar.setOnSeekBarChangeListener(new VideoSeekBarListener(this));
    }

    /**
     * Toggle the time format between the time remaining and the time elapsed.
     */
    protected final void toggleTimeFormat() {
        showTimeElapsed = !showTimeElapsed;
        // Redraws the time text at once from the player instead of waiting for the next tick.
        updateTimeText(player.getDuration(), player.getCurrentTime(), showTimeElapsed);

        final SharedPreferences preferences = getActivity().getSharedPreferences("frequency",
                Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread.
        preferences.edit().putBoolean("SHOW_TIME_ELAPSE", showTimeElapsed).commit();
    }

    protected final void setSeekListener(final SeekBar.OnSeekBarChangeListener seekListener) {
        this.seekListener = seekListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (state == PlaybackState.Started) {
            handler.post(progressTicker);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the queued tick is removed; the state is kept so onResume can restart it.
        handler.removeCallbacks(progressTicker);
    }

    /**
     * Start updating on a regular interval.
     */
    public final void start() {
        state = PlaybackState.Started;
        // Removing first keeps a single tick chain; two posts would each reschedule themselves and
        // double the refresh rate.
        handler.removeCallbacks(progressTicker);
        handler.post(progressTicker);
    }

    /**
     * Stop updating regularly.
     */
    public final void stop() {
        state = PlaybackState.Stopped;
        handler.removeCallbacks(progressTicker);
    }

    /**
     * Set the player that controls this view.
     *
     * @param player the player to use
     */
    public final void setPlayer(final VideoPlayer player) {
        Log.d(TAG, "Set to VideoView player");
        this.player = player;
    }

    /**
     * Update progress based on the player's current position.
     */
    protected final void refreshFromPlayer() {
        double currentPos = player.getCurrentTime();
        double totalDur = player.getDuration();
        // A duration above 1E9 skips the update with a warning.
        if (totalDur > 1E9) {
            Log.w(TAG, "Current position is too large to make sense! Ignoring.");
        } else {
            updateProgress(totalDur, currentPos);
        }
    }

    /**
     * Update the time texts and the seek bar.
     */
    protected void updateProgress(final double totalDur, final double currentPos) {
        updateTimeText(totalDur, currentPos, showTimeElapsed);

        durationText.setText(" / " + (totalDur == 0 ? "-" : formatTime(totalDur)));

        // Both values are truncated to whole units; for example, a duration of 125.7 gives a
        // maximum of 125.
        seekBar.setMax((int) totalDur);
        seekBar.setProgress((int) currentPos);
    }

    private void updateTimeText(final double totalDur, final double currentPos,
                                final boolean showTimeElapsed) {
        // When both are zero the text is "-". Otherwise, with a total of 125 and a position of 30,
        // elapsed mode shows " 00:30" and remaining mode shows "-01:35".
        if (currentPos == 0 && totalDur == 0) {
            timeText.setText("-");
        } else {
            final double posToUse = this.showTimeElapsed ? currentPos : totalDur - currentPos;
            final String formattedTime = formatTime(posToUse);
            final String sign = showTimeElapsed ? " " : "-";
            timeText.setText(sign + formattedTime);
        }
    }

    /**
     * Format as <minutes>:<seconds>, at most 18 characters long.
     *
     * @param time the time to format
     * @return formatted time
     */
    private static String formatTime(final double time) {
        // Fractions are dropped and minutes are not wrapped into hours, so 3725.9 formats as
        // "62:05".
        final int seconds = (int) time;
        final String formatted = String.format("%02d:%02d", (seconds / 60), (seconds % 60));
        return formatted.substring(0, formatted.length() > 18 ? 18 : formatted.length());
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Skipped when the static lookup failed; otherwise the private child manager is cleared on
        // every detach, and any failure to set it is logged and ignored.
        if (childFragmentManagerField != null) {
            try {
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e(TAG, "Error setting mChildFragmentManager field", e);
            }
        }
    }

}
