/*
 * Player controls fragment built on PlayerControls. It inflates player_controls, binds the play
 * and full-screen buttons and attaches a click listener to each control button that is present.
 * Its view setup matches InfoPanelFragment: a private notifier installed around the base onCreate
 * triggers onViewChanged after onViewCreated. Each of the seven visibility and play-state
 * overrides posts a small runnable to the main looper, and that runnable calls the matching super*
 * method. The base logic therefore always runs on the UI thread, after the call returns, with
 * arguments captured when the runnable is posted.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.quavarix.android.R;
import com.quavarix.android.views.PlayButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerControlsFragment extends PlayerControls implements HasViews, OnViewChangedListener {
    // Notifies the registered listener once the views can be looked up
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * All seven deferred overrides share this handler. Runnables run in the order they are posted,
     * so a showControls call followed by hideControls reaches the base methods in that order.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in onCreateView; findViewById returns null until then.
     */
    private View rootView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Swaps in this fragment's notifier while the base onCreate runs, then restores the
        // previous one.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Registers with the notifier that was just swapped in, so the notifyViewChanged call in
        // onViewCreated reaches this fragment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(final int id) {
        // Returns null before onCreateView has stored the root view.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Falls back to the player controls layout when the base class supplies no view
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(R.layout.player_controls, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered after the base setup so that onViewChanged can find the views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(final HasViews finder) {
        // Both fields stay null when their id is missing; the cast throws if an id names a view of
        // another type.
        playButton = (PlayButton) finder.findViewById(R.id.play_pause);
        fullScreenButton = (ImageButton) finder.findViewById(R.id.full_screen_button);

        // Each listener is attached only when its view exists, so a layout may include the
        // Chromecast buttons, the regular buttons or both.
        final View chromeCastSkipButton = finder.findViewById(R.id.chrome_cast_skip_button);
        if (chromeCastSkipButton != null) {
            chromeCastSkipButton.setOnClickListener(new SkipClickListener(this));
        }

        final View chromeCastPreviousButton = finder.findViewById(R.id.chrome_cast_previous_button);
        if (chromeCastPreviousButton != null) {
            chromeCastPreviousButton.setOnClickListener(new PreviousClickListener(this));
        }

        // This is the same view as fullScreenButton, looked up again so the toggle listener can be
        // attached.
        final View fullScreenView = finder.findViewById(R.id.full_screen_button);
        if (fullScreenView != null) {
            fullScreenView.setOnClickListener(new FullScreenClickListener(this));
        }

        // The regular skip button calls onNextButtonClick, while the Chromecast skip button calls
        // onNextClick. The two rewind buttons likewise go to different methods.
        final View skipButton = finder.findViewById(R.id.skip);
        if (skipButton != null) {
            skipButton.setOnClickListener(new SkipForwardClickListener(this));
        }

        final View playPauseView = finder.findViewById(R.id.play_pause);
        if (playPauseView != null) {
            playPauseView.setOnClickListener(new PlayPauseClickListener(this));
        }

        final View chromeCastRewindButton = finder.findViewById(R.id.chrome_cast_rewind);
        if (chromeCastRewindButton != null) {
            chromeCastRewindButton.setOnClickListener(new RewindClickListener(this));
        }

        final View rewindButton = finder.findViewById(R.id.rewind);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(new SkipBackClickListener(this));
        }

        // Runs only after every button is bound and wired, so refreshLayout sees the final fields.
        refreshLayout();
    }

    @Override
    public final void showControls(final boolean animate, final boolean autoHide) {
        // animate and autoHide are copied into the runnable, so the base method gets the values
        // from the time of the call even if the call came from another thread.
        mainHandler.post(new ControlsStateRunnable(this, animate, autoHide));
    }

    @Override
    public final void onControlsShown() {
        // The base onControlsShown runs on a later main-loop pass, not inside this call.
        mainHandler.post(new ControlsShowRunnable(this));
    }

    @Override
    public final void refreshPlayButton() {
        // The play button is refreshed on the main thread, so callers on other threads can request
        // a refresh.
        mainHandler.post(new ControlsRefreshRunnable(this));
    }

    @Override
    public final void hideControls(final boolean animate) {
        // For example, when AutoHideControlsRunnable calls hideControls(true) on this fragment, a
        // ControlsVisibilityRunnable holding true is queued, and superHideControls(true) runs on a
        // later pass.
        mainHandler.post(new ControlsVisibilityRunnable(this, animate));
    }

    @Override
    public final void onControlsHidden() {
        // The base onControlsHidden is deferred the same way, after any runnables posted earlier.
        mainHandler.post(new ControlsHideRunnable(this));
    }

    @Override
    public final void showPlayControls() {
        // Runs the base showPlayControls later on the main thread; PlayerSeekBarListener calls
        // this after a seek.
        mainHandler.post(new ControlsPlayRunnable(this));
    }

    @Override
    public final void hidePlayControls() {
        // Runs the base hidePlayControls later on the main thread, in order with the other posted
        // calls.
        mainHandler.post(new ControlsPauseRunnable(this));
    }

    // Base implementations, run on the main thread by the posted runnables
    final void superShowControls(final boolean animate, final boolean autoHide) {
        // Called by ControlsStateRunnable; a direct call skips the post and runs the base method
        // on the caller's thread.
        super.showControls(animate, autoHide);
    }

    final void superOnControlsShown() {
        super.onControlsShown();
    }

    final void superRefreshPlayButton() {
        super.refreshPlayButton();
    }

    final void superHideControls(final boolean animate) {
        // Receives the animate flag captured by ControlsVisibilityRunnable when it was posted.
        super.hideControls(animate);
    }

    final void superOnControlsHidden() {
        super.onControlsHidden();
    }

    final void superShowPlayControls() {
        super.showPlayControls();
    }

    final void superHidePlayControls() {
        super.hidePlayControls();
    }
}
