/*
 * Dialog fragment that draws on-screen controls over a VideoPlayer and turns button presses,
 * touches, gestures and media broadcasts into player calls or calls on a SwipeGestureListener.
 * newInstance binds the player and listener first, because the lifecycle methods use them without
 * checks. onCreateView attaches a VideoProgressBarFragment child that follows the player through
 * setPlayback. showControls and hideControls manage visibility through one hideControlsRunnable,
 * posted on the view with a 5000 ms delay unless CastManager reports a connection.
 */
package com.quavarix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.quavarix.android.R;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.cast.CastManager;
import com.quavarix.android.event.PlayerSizeEvent;
import com.quavarix.android.event.RX;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.Env;
import com.quavarix.android.views.PlayButton;

import java.lang.reflect.Field;

import rx.Subscription;

/**
 * Fragment that contains the view controls for the Video Player
 */
public class PlayerControls extends android.support.v4.app.DialogFragment {

    /** The number of milliseconds that are skipped for Rewind event */
    static public int skipMillis = 10000;
    /**
     * The play and pause paths update it through setPlaying and setFinished, then call
     * refreshDrawableState.
     */
    protected PlayButton playButton;
    protected ImageButton fullScreenButton;
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered with the activity.
     */
    private BroadcastReceiver controlReceiver;
    /**
     * Null until onCreateView finds or creates it. The play and pause paths use it unchecked, so
     * they must run after onCreateView.
     */
    private VideoProgressBarFragment progressBarFragment;
    /**
     * Reflective handle on the support Fragment's private mChildFragmentManager, resolved once at
     * class load. It is null if the lookup failed, and then onDetach skips it.
     */
    private static final Field childFragmentManagerField;
    /**
     * One instance for the fragment's life, so each removeCallbacks cancels whichever delayed post
     * showControls or showPlayControls left pending.
     */
    private Runnable hideControlsRunnable = new AutoHideControlsRunnable(this);
    /**
     * Package-private so PlayerControlBroadcastReceiver can call it. onSwipeUp serves next,
     * onSwipeDown serves previous, and onControlsHidden follows a non-animated hide.
     */
    SwipeGestureListener playbackListener;
    protected SeekBar.OnSeekBarChangeListener seekListener = new PlayerSeekBarListener(this);
    com.quavarix.android.cast.VideoPlayer player = null;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private Subscription stateSubscription;
    private Subscription uiSubscription;
    final GestureDetector gestureDetector = new GestureDetector(getActivity(), new PlayerGestureListener(this));
    Subscription eventSubscription;
    Subscription castNotificationSubscription;

    static {
        // setAccessible lets onDetach write the private field. If the lookup throws, the error is
        // logged and the handle stays null.
        Field field = null;
        try {
            field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            Log.e("Vidloop/PlayerControls", "Error getting mChildFragmentManager field", e);
        }
        childFragmentManagerField = field;
    }

    public static void clearCachedState() {

    }

    /** Creates the controls for the given player and listener */
    public static PlayerControls newInstance(
            com.quavarix.android.cast.VideoPlayer playback, SwipeGestureListener listener) {
        // The new instance has no view yet, so setPlayback only stores the player, and
        // onCreateView hands it to the progress bar later.
        PlayerControls playbackControls = new PlayerControlsFragment();
        playbackControls.setRetainInstance(false);
        playbackControls.setPlayback(playback);
        playbackControls.playbackListener = listener;
        return playbackControls;
    }

    /** Shows or hides the controls, depending on whether they are visible */
    static void toggleControls(PlayerControls controls) {
        // Three cases. Visible with no cast connection: fade out. Not visible: fade in, with
        // auto-hide only if playing and not casting. Visible while casting: nothing changes, so
        // the controls stay up.
        if (controls.getView().getVisibility() == View.VISIBLE
                && !CastManager.getInstance(controls.getActivity()).isConnected()) {
            controls.hideControls(true);
        } else if (controls.getView().getVisibility() != View.VISIBLE) {
            controls.showControls(true, controls.player.isPlaying()
                    && !CastManager.getInstance(controls.getActivity()).isConnected());
        }
    }

    /** Sets the underlying video player */
    public final void setPlayback(com.quavarix.android.cast.VideoPlayer playback) {
        player = playback;
        // The player can be swapped before or after onCreateView, and the progress bar follows
        // whenever it already exists.
        if (progressBarFragment != null) {
            progressBarFragment.setPlayer(player);
        }
    }

    /** Registers the receiver for the media control broadcasts */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        IntentFilter filter = new IntentFilter("com.quavarix.android.ACTION_PLAY_PAUSE");
        filter.addAction("com.quavarix.android.ACTION_PREVIOUS");
        filter.addAction("com.quavarix.android.ACTION_NEXT");
        controlReceiver = new PlayerControlBroadcastReceiver(this);
        // Registered on the activity, so onDestroy must reach the same activity through
        // getActivity() to unregister it.
        getActivity().registerReceiver(controlReceiver, filter);
    }

    /** Syncs the play button with the state of the player */
    @Override
    public void onResume() {
        super.onResume();
        // Finished needs a known, non-zero duration with less than 1 left. Duration 120 at 119.5
        // leaves 0.5, so it is finished. Duration 0 is never finished.
        playButton.setFinished(player.getDuration() != 0
                && (player.getDuration() - player.getCurrentTime()) < 1);
        playButton.setPlaying(player.isPlaying());
    }

    /** Inflates the controls and attaches the progress bar fragment */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_controls, container, false);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // A progress bar already held under this tag is reused and rebound to the current player
        // and seek listener, so no second one is created.
        progressBarFragment =
                (VideoProgressBarFragment) fm.findFragmentByTag("Frequency/VideoProgressBarFragment");
        if (progressBarFragment == null) {
            progressBarFragment = VideoProgressBarFragment.newInstance(player, seekListener);
        } else {
            progressBarFragment.setPlayer(player);
            progressBarFragment.setSeekListener(seekListener);
        }
        fragmentTransaction.replace(R.id.fragment_video_progressbar,
                progressBarFragment, "Frequency/VideoProgressBarFragment");
        fragmentTransaction.commit();
        // Runs the replace at once, so the progress bar is attached before the view is returned.
        fm.executePendingTransactions();
        View playBackControls = view.findViewById(R.id.control_layout);
        // The control row starts INVISIBLE, and showControls makes it VISIBLE the first time the
        // controls are shown.
        playBackControls.setVisibility(View.INVISIBLE);
        if (getActivity() instanceof PhoneMainActivity) {
            view.findViewById(R.id.full_screen_button).setVisibility(View.GONE);
        }
        ((PlayButton) view.findViewById(R.id.play_pause)).setFinished(false);
        ((PlayButton) view.findViewById(R.id.play_pause)).setPlaying(player.isPlaying());
        container.setOnTouchListener(new PlayerTouchListener(this));
        return view;
    }

    public final void refreshLayout() {
        // On phone activities the full screen button is hidden with zero width, and the seek
        // buttons follow player.isFullscreen(). Elsewhere only the button's activated state
        // follows it.
        if (getActivity() instanceof PhoneMainActivity) {
            fullScreenButton.setVisibility(View.INVISIBLE);
            fullScreenButton.getLayoutParams().width = 0;
            if (player.isFullscreen()) {
                showSeekButtons();
            } else {
                hideSeekButtons();
            }
        } else {
            fullScreenButton.setActivated(player.isFullscreen());
        }
    }

    /** Function for toggling play/pause of video */
    protected final void togglePlayPause() {
        // Resuming restarts from 0 only when the position equals a known duration exactly.
        // Duration 60 at 60 seeks to 0.0 and then plays, while 59.9 just resumes.
        if (player.isPlaying()) {
            player.pause();
            hidePlayControls();
        } else {
            if (player.getDuration() != 0
                    && player.getDuration() == player.getCurrentTime()) {
                player.seekTo(0.0);
            }

            player.play();
            showPlayControls();
        }
    }

    /**
     * Next and previous both go to the swipe listener, as in the broadcast receiver: onSwipeUp for
     * next and onSwipeDown (in skipToPrevious) for previous.
     */
    protected final void onNextClick() {
        playbackListener.onSwipeUp();
    }

    protected final void onNextButtonClick() {
        playbackListener.onSwipeUp();
    }

    protected final void skipToPrevious() {
        playbackListener.onSwipeDown();
    }

    protected final void onRewindClick() {
        rewindPlayback();
    }

    /** Rewind the video based on the skipMillis */
    protected final void rewindPlayback() {
        // The rewind is reported before the seek, including when the clamp lands on 0.
        AnalyticsTracker.trackVideoRewind(getActivity());
        // The player's time is in seconds. Clamps at the start of the video. With skipMillis
        // 10000, position 25 seeks to 15, and position 7 seeks to 0.
        double newPosition =
                (player.getCurrentTime() - skipMillis / 1000.0 <= 0) ? 0
                        : player.getCurrentTime() - skipMillis / 1000.0;
        player.seekTo(newPosition);
    }

    /** Publishes a player size event to toggle fullscreen */
    protected final void toggleFullScreen() {
        // The target mode comes from the player, not the button, and the button flips at once. The
        // layout change is left to the receiver of the PlayerSizeEvent, such as PostWatch's
        // PlayerSizeSubscriber.
        boolean doFullScreen = !player.isFullscreen();
        PlayerSizeEvent sizeEvent = new PlayerSizeEvent(doFullScreen);
        fullScreenButton.setActivated(!fullScreenButton.isActivated());
        RX.PLAYER_SIZE_EVENT.onNext(sizeEvent);
    }

    /** Updates the controls after playback has started */
    public void showPlayControls() {
        // Auto-hide is scheduled only when the view exists and no cast is connected. The progress
        // bar and play button are updated either way.
        if (getView() != null) {
            if (!CastManager.getInstance(getActivity()).isConnected()) {
                getView().postDelayed(hideControlsRunnable, 5000L);
            }
        }

        progressBarFragment.start();
        playButton.setPlaying(true);
        playButton.setFinished(false);
        playButton.refreshDrawableState();
        if (CastManager.getInstance(getActivity()) != null
                && CastManager.getInstance(getActivity()).isConnected()) {
            CastManager.getInstance(getActivity()).getCurrentVideo();
        }

    }

    /** Updates the state of the play button */
    public void refreshPlayButton() {
        playButton.setFinished(true);
        playButton.refreshDrawableState();
    }

    /** Updates the controls after playback has paused */
    public void hidePlayControls() {
        // Cancelling the pending auto-hide keeps the controls on screen while paused.
        if (getView() != null)
            getView().removeCallbacks(hideControlsRunnable);
        progressBarFragment.stop();
        playButton.setPlaying(false);
        playButton.setFinished(false);
        playButton.refreshDrawableState();
        if (CastManager.getInstance(getActivity()) != null
                && CastManager.getInstance(getActivity()).isConnected()) {
            CastManager.getInstance(getActivity()).getCurrentVideo();
        }

    }

    /** Search the view tree for controls, and show them if they're not already showing */
    public void showControls(boolean animate, boolean autoHide) {
        // Without a view nothing happens. The pending hide is cancelled first, so an earlier timer
        // cannot cut this showing short.
        if (this.getView() != null) {
            if (getView().findViewById(R.id.control_layout).getVisibility() != View.VISIBLE) {
                getView().findViewById(R.id.control_layout).setVisibility(View.VISIBLE);
            }

            this.getView().removeCallbacks(hideControlsRunnable);
            this.getView().setVisibility(View.VISIBLE);
            if (animate) {
                getView().setAlpha(0.0f);
                getView().animate().alpha(1.0f).setDuration(300L).start();
            } else {
                getView().setAlpha(1.0f);
            }

            // Auto-hide runs 5000 ms later only when requested and no cast is connected.
            if (autoHide && !CastManager.getInstance(getActivity()).isConnected()) {
                this.getView().postDelayed(hideControlsRunnable, 5000L);
            }

        }
    }

    /** Hide the controls */
    public void hideControls(boolean animate) {
        if (getView() != null) {
            // Cancels any pending auto-hide so it cannot fire during or after this hide.
            getView().removeCallbacks(hideControlsRunnable);
            if (animate) {
                // Animated, the view fades out over 300 ms and PlayerHideAnimatorListener
                // finishes the hide. Otherwise the view is hidden at once and the listener is
                // told directly.
                getView().animate().alpha(0.0f).setDuration(300L)
                        .setListener(new PlayerHideAnimatorListener(this));
            } else {
                getView().setVisibility(View.INVISIBLE);
                playbackListener.onControlsHidden();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the private child FragmentManager after detaching, so getChildFragmentManager
        // builds a new one next time. Reflection failures are logged and ignored.
        if (childFragmentManagerField != null) {
            try {
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                Log.e("Vidloop/PlayerControls", "Error setting mChildFragmentManager field", e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(controlReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each subscription is released and nulled, so a second call finds nothing to release.
        if (uiSubscription != null) {
            uiSubscription.unsubscribe();
        }
        uiSubscription = null;
        if (stateSubscription != null) {
            stateSubscription.unsubscribe();
        }
        stateSubscription = null;
    }

    public void onControlsShown() {
    }

    public void onControlsHidden() {
    }

    /** Shows the cast controls while a cast route is available */
    final void showCastButton() {
        setCastButtonsVisibility(View.VISIBLE);
    }

    final void hideCastButton() {
        setCastButtonsVisibility(View.GONE);
    }

    /**
     * Applies one visibility to the cast skip, previous and rewind buttons. It does nothing
     * without a view and skips any id the layout lacks.
     */
    private void setCastButtonsVisibility(int visibility) {
        if (getView() != null) {
            for (int id : new int[] {R.id.chrome_cast_skip_button, R.id.chrome_cast_previous_button,
                    R.id.chrome_cast_rewind}) {
                View button = getView().findViewById(id);
                if (button != null) button.setVisibility(visibility);
            }
        }
    }

    /** The cast session itself is run by CastManager and the player; nothing more starts here */
    static void startCasting() {
    }

    /**
     * Needs a view. Right padding of 40 dp is added only on phone activities where Env.isPhone
     * holds and the device has neither a permanent menu key nor a back key. At density 2.0 that is
     * (int)(80 + 0.5) = 80 px, and at 1.5 it is (int)60.5 = 60 px.
     */
    protected final void showSeekButtons() {
        final View rewindBtn = getView().findViewById(R.id.rewind);
        final View skipBtn = getView().findViewById(R.id.skip);
        if (rewindBtn != null) rewindBtn.setVisibility(View.VISIBLE);
        if (skipBtn != null) skipBtn.setVisibility(View.VISIBLE);

        boolean hasMenuKey = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if ((!hasMenuKey && !hasBackKey && getActivity() instanceof PhoneMainActivity) &&
                Env.isPhone(getActivity())) {
            final float scale = getResources().getDisplayMetrics().density;
            int pixels = (int) (40 * scale + 0.5f);
            getView().setPadding(0, 0, pixels, 0);
        }
    }

    /**
     * Under the same key, activity and phone checks as showSeekButtons, all padding goes back to
     * 0.
     */
    protected final void hideSeekButtons() {
        final View rewindBtn = getView().findViewById(R.id.rewind);
        final View skipBtn = getView().findViewById(R.id.skip);
        if (rewindBtn != null) rewindBtn.setVisibility(View.GONE);
        if (skipBtn != null) skipBtn.setVisibility(View.GONE);

        boolean hasMenuKey = ViewConfiguration.get(getActivity()).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if ((!hasMenuKey && !hasBackKey && getActivity() instanceof PhoneMainActivity) &&
                Env.isPhone(getActivity())) {
            getView().setPadding(0, 0, 0, 0);
        }
    }

    public final void setPlaybackListener(SwipeGestureListener playbackListener) {
        this.playbackListener = playbackListener;
    }
}
