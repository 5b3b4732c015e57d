/*
 * Fragment that plays one Video post through a VideoPlayer child fragment, with a PlayerControls
 * child on top, and switches the layout and system UI between normal and fullscreen. onViewCreated
 * attaches or reuses both children, wires them to the listeners held here, and starts the post at
 * lastPosition unless the cast manager is connected and already showing it. onResume subscribes to
 * player size, throttled swipe, cast route and video start events, starts cast discovery and
 * registers a ScreenReceiver. onPause releases each of these and pauses playback unless a cast is
 * connected. Position, display mode, post and info panel flag carry across recreation through
 * saved state.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavarix.android.R;
import com.quavarix.android.activity.MainPage;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.activity.TabletMainActivity;
import com.quavarix.android.event.RX;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.Env;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * This Fragment is responsible for running the video player
 */
public class PostWatch extends Fragment {

    /**
     * Saved as "mPost". setPost replaces it and restarts at position 0.
     */
    com.quavarix.sdk.model.Video post;
    private ScreenMode displayMode = ScreenMode.Normal;
    /**
     * Start position for playMediaAt, and savedPosition of a reused player child. Saved state
     * takes it back from that savedPosition.
     */
    int lastPosition = 0;
    PlayerControls playerControls;
    /**
     * A fresh subject is made on each onResume and paired with a new subscription, because onPause
     * nulls the old one.
     */
    PublishSubject<SwipeDirection> swipeSubject;
    /**
     * Set by markInitialized, cleared in onPause and written to the saved state.
     */
    private boolean initialized = false;
    private boolean infoPanelDisplayed = false;
    /**
     * Margin put back on all four sides of the view when a TabletMainActivity leaves fullscreen.
     */
    protected int tabletMargin;
    protected com.quavarix.android.cast.VideoPlayer videoPlayer;
    /**
     * These subscriptions are non-null only between onResume and onPause, and the null checks keep
     * onResume from subscribing twice.
     */
    private Subscription playerSizeSubscription = null;
    private Subscription swipeSubscription;
    /**
     * A new receiver is registered on each onResume and unregistered in onPause.
     */
    private BroadcastReceiver screenReceiver;
    /**
     * Written by ScreenReceiver. While it is false on a device the Env check in onResume flags,
     * applyOrientation is skipped there.
     */
    public boolean screenOn = true;
    /**
     * Set in onActivityCreated. onPause and the fullscreen methods use it without a null check.
     */
    com.quavarix.android.cast.CastManager playerManager;
    private Subscription castRoutesSubscription = null;
    private Subscription videoStartSubscription = null;
    com.quavarix.android.cast.CastControls activityListener;

    /**
     * Held as fields so children reused after recreation are rebound to this fragment's listeners.
     */
    com.quavarix.android.cast.CastControls playerListener = new PlayerEventListener(this);
    private SwipeGestureListener controlsListener = new PlayerSwipeListener(this);

    /** Return the post */
    public final com.quavarix.sdk.model.Video getPost() {
        return post;
    }

    /** Set the post by clearing out the lastPosition & resetting the post */
    final public void setPost(com.quavarix.sdk.model.Video post) {
        // The position resets before the post is swapped, so a new post starts at 0. A player
        // already added plays it at once; otherwise onViewCreated starts it.
        lastPosition = 0;
        this.post = post;
        if (videoPlayer != null && videoPlayer.isAdded()) {
            videoPlayer.playMedia(this.post);
        }
    }

    /** Creates a new watch fragment */
    public static PostWatch newInstance() {
        return new WatchFragment();
    }

    /** A static method to call newInstance and then set the post. */
    public static PostWatch newInstanceFor(com.quavarix.sdk.model.Video post) {
        // No player exists yet, so setPost only stores the post for onViewCreated.
        PostWatch watch = new WatchFragment();
        watch.setPost(post);
        return watch;
    }

    /** Marks the fragment as initialized */
    final void markInitialized() {
        if (!initialized) {
            initialized = true;
        }
    }

    /** Gets the cast manager for the activity. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // In the fragment lifecycle this runs after onViewCreated, so on a first creation
        // playerManager is still null there and the post starts without the cast check.
        playerManager = com.quavarix.android.cast.CastManager.getInstance(getActivity());
    }

    /**
     *  If the saved instance state is live then it will set the variables saved including the
     *  lastPosition, displayMode, post, and the infoPanelDisplayed for the current fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keys match onSaveInstanceState. A missing position or panel flag falls back to 0 or
            // false.
            lastPosition = savedInstanceState.getInt("lastPosition", 0);
            displayMode = (ScreenMode) savedInstanceState.getSerializable("displayMode");
            post = (com.quavarix.sdk.model.Video) savedInstanceState.getSerializable("mPost");
            infoPanelDisplayed = savedInstanceState.getBoolean("isInfoPanelDisplayed", false);
        }

        // System UI visibility changes of the whole window go to a SystemUiListener for this
        // fragment.
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new SystemUiListener(this));
    }

    /**
     *  Attaches the video player and the player controls as child fragments, and starts the
     *  post unless the cast manager is already showing it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Children are looked up by container id. After recreation the existing player gets this
        // fragment's listener and lastPosition as savedPosition, and existing controls get the
        // player and swipe listener, so no new instances are built.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        videoPlayer = (com.quavarix.android.cast.VideoPlayer) fragmentManager.findFragmentById(R.id.video_player_frame);
        if(videoPlayer == null) {
            videoPlayer = com.quavarix.android.cast.PlayerFragment.newInstance(playerListener);
        } else {
            ((com.quavarix.android.cast.PlayerFragment)videoPlayer).setListener(playerListener);
            ((com.quavarix.android.cast.PlayerFragment)videoPlayer).savedPosition = lastPosition;
        }

        playerControls = (PlayerControls) fragmentManager.findFragmentById(R.id.player_control_frame);
        if (playerControls == null) {
            playerControls = PlayerControls.newInstance(videoPlayer, controlsListener);
            fragmentTransaction.add(R.id.player_control_frame, playerControls);
        } else {
            playerControls.setPlayback(videoPlayer);
            playerControls.setPlaybackListener(controlsListener);
        }

        // The player is placed with replace, while the controls are added only when new. The
        // transaction goes on the child back stack.
        fragmentTransaction.replace(R.id.video_player_frame, (com.quavarix.android.cast.PlayerFragment)videoPlayer);
        fragmentTransaction.addToBackStack("Frequency/PostWatch");
        fragmentTransaction.commit();
        // Commits at once so both children are attached before playMediaAt runs.
        fragmentManager.executePendingTransactions();
        // Skipped only when a cast is connected and its current video equals post, so a post
        // already on the cast device is not started again here.
        if (playerManager == null || !playerManager.isConnected() || !playerManager.getCurrentVideo().equals(post)) {
            videoPlayer.playMediaAt(post, lastPosition, Boolean.valueOf(true));
        }
    }

    public final boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /** Pauses the video and updates the controls */
    public final void pauseAndHideControls() {
        // Does nothing until onViewCreated has created the player.
        if (videoPlayer != null) {
            videoPlayer.pause();
            playerControls.hidePlayControls();
        }
    }

    /**
     *  Unregisters the screen receiver and unsubscribes from all events, then pauses the video
     *  unless it is playing on a cast device.
     */
    @Override
    public void onPause() {
        // Teardown mirrors onResume. Discovery stops only when the cast route subscription
        // existed, since that is when onResume started it.
        if (getActivity() instanceof PhoneMainActivity) {
            ((PhoneMainActivity)getActivity()).onWatchPaused();
        }

        getActivity().unregisterReceiver(screenReceiver);
        Log.d("Vidloop/PostWatch", "onPause() called");
        initialized = false;
        if (playerSizeSubscription != null) {
            playerSizeSubscription.unsubscribe();
            playerSizeSubscription = null;
        }
        if (swipeSubscription != null) {
            swipeSubscription.unsubscribe();
            swipeSubscription = null;
        }
        if (castRoutesSubscription != null) {
            castRoutesSubscription.unsubscribe();
            castRoutesSubscription = null;
            playerManager.stopDiscovery();
        }
        if (videoStartSubscription != null) {
            videoStartSubscription.unsubscribe();
            videoStartSubscription = null;
        }

        // The system bars come back before leaving. Playback is paused only without a cast
        // connection, so a cast session keeps playing.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        if (!playerManager.isConnected()) {
            pauseAndHideControls();
        }
        super.onPause();
    }

    /** Subscribes to the player events and registers the screen receiver */
    @Override
    public void onResume() {
        if (getActivity() instanceof PhoneMainActivity) {
            ((PhoneMainActivity)getActivity()).onWatchResumed();
        }
        // Orientation is applied unless the screen is off on a device the Env check flags.
        // ScreenReceiver then applies it on ACTION_USER_PRESENT.
        if (screenOn || !com.quavarix.android.util.Env.isAmazonDevice(getActivity())) {
            applyOrientation();
        }
        if (playerSizeSubscription == null) {
            playerSizeSubscription = RX.PLAYER_SIZE_EVENT
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlayerSizeSubscriber(this), RX.logError("Vidloop/PostWatch"));
        }
        swipeSubject = PublishSubject.create();
        if (swipeSubscription == null) {
            // throttleFirst passes the first swipe and drops the others for 200 ms. Swipes at 0,
            // 120 and 250 ms deliver the ones at 0 and 250.
            swipeSubscription = swipeSubject.throttleFirst(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SwipeSubscriber(this));
        }
        if (castRoutesSubscription == null) {
            castRoutesSubscription = com.quavarix.android.cast.CastManager.routesAvailable
                    .subscribe(new CastStateSubscriber(this), RX.logError("Vidloop/PostWatch"));
            // Cast routes are looked for while the player is shown.
            playerManager.startDiscovery();
        }
        if (videoStartSubscription == null) {
            videoStartSubscription = RX.VIDEO_START
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VideoStartSubscriber(this));
        }

        // Only screen-off and user-present are registered, so ScreenReceiver's screen-on branch
        // does not fire from this registration.
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver(this);
        getActivity().registerReceiver(screenReceiver, screenStateFilter);
        super.onResume();
    }

    /** Applies the current screen orientation to the player display */
    public final void applyOrientation() {
        // On a TabletMainActivity nothing happens unless Watch is on top of actionStack. Only
        // phone activities change mode from orientation.
        if (getActivity() instanceof TabletMainActivity &&
                !((TabletMainActivity)getActivity()).actionStack.peek().equals(MainPage.Watch)) {
            return;
        }
            Log.d("Vidloop/PostWatch",
                    "onResume() called, last player position: " + lastPosition + " msec");
            if (getActivity() instanceof PhoneMainActivity) {
                // Landscape (0) enters fullscreen and portrait (1) leaves it. Any other value
                // keeps the current mode.
                if (Env.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    enterFullScreen();
                }
                if (Env.getScreenOrientation(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    exitFullScreen();
                }
            }

    }

    /**
     * This is the data passed between the activity and the fragment, the activityListener is assigned to the fragment
     * enabling us to pass information between the activity and the Fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement CastControls. Otherwise attaching fails with a new
        // ClassCastException that names the activity.
        try {
            activityListener = (com.quavarix.android.cast.CastControls) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement EventListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /** Saves the player position, display mode, post and panel state. */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoPlayer != null) {
            // Taken from the player's savedPosition, narrowed to int. With no player the key is
            // absent and onCreate restores 0.
            outState.putInt("lastPosition", (int) ((com.quavarix.android.cast.PlayerFragment)videoPlayer).savedPosition);
        }
        outState.putSerializable("displayMode", this.displayMode);
        outState.putSerializable("mPost", this.post);
        outState.putBoolean("initialized", this.initialized);
        outState.putBoolean("isInfoPanelDisplayed", this.infoPanelDisplayed);
    }

    public final boolean isFullScreen() {
        return this.displayMode.equals(ScreenMode.FullScreen);
    }

    /** This helper method is used to place the video player into fullscreen mode. */
    public final void enterFullScreen() {
        // Needs the view and its parent. The parent turns black, and its RelativeLayout params are
        // pinned to all four edges so the player fills it.
        Log.d("Vidloop/PostWatch", "Setting display to fullscreen");
        ((View) getView().getParent()).setBackgroundColor(Color.BLACK);
        videoPlayer.enterFullscreen();
        // Seek buttons and hidden system UI are skipped while a cast is connected, but displayMode
        // becomes FullScreen either way.
        if (!playerManager.isConnected()) {
            playerControls.showSeekButtons();
            showFullScreenControls();
        }
        this.displayMode = ScreenMode.FullScreen;
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) ((View) getView()
                .getParent()).getLayoutParams();
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Tablets also drop the view's margins and let the player frame fill the view, centered.
        if (getActivity() instanceof TabletMainActivity) {
            FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) getView()
                    .getLayoutParams();
            margins.setMargins(0,0,0,0);
            getView().setLayoutParams(margins);
            getView()
                    .findViewById(R.id.video_player_frame)
                    .setLayoutParams(
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        AnalyticsTracker.trackViewEvent("Fullscreen View", getActivity());
    }

    /**
     *  Restores the normal, non-fullscreen layout of the player, taking the differences
     *  between OS versions into account.
     */
    public final void exitFullScreen() {

        this.displayMode = ScreenMode.Normal;
        ((View) getView().getParent()).setBackgroundColor(Color.WHITE);
        videoPlayer.exitFullscreen();
        // System UI flags change only while the fragment is added and the activity has a window.
        if (isAdded() && getActivity().getWindow() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            if (!this.isFullScreen()) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getActivity().getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                else
                     decorView.setSystemUiVisibility(
                             (getActivity() instanceof PhoneMainActivity) ?
                                     (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) :
                                     View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        // Seek buttons are hidden even while a cast is connected, unlike in enterFullScreen.
        playerControls.hideSeekButtons();
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) ((View) getView()
                .getParent()).getLayoutParams();
        // An anchor of 0 clears each alignment rule that enterFullScreen set, and tablets get
        // their margins back from tabletMargin. Setting the params on the parent last applies
        // them.
        relParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        if (getActivity() instanceof TabletMainActivity) {
            FrameLayout.LayoutParams margins = (FrameLayout.LayoutParams) getView()
                    .getLayoutParams();
            margins.setMargins(tabletMargin, tabletMargin, tabletMargin, tabletMargin);
            getView()
                    .findViewById(R.id.video_player_frame)
                    .setLayoutParams(
                            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            getView().setLayoutParams(margins);
        }
        ((View) getView().getParent()).setLayoutParams(relParams);
    }

    /** Hides the system UI while the video is fullscreen */
    public void showFullScreenControls() {
        // Before Jelly Bean the window's FLAG_FULLSCREEN is set. Later, phone activities lay out
        // behind the bars in low profile, and while the controls are not visible the navigation
        // and status bars are hidden too. Other activities get only LAYOUT_STABLE and LOW_PROFILE.
        View decorView = getActivity().getWindow().getDecorView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            decorView.setSystemUiVisibility((getActivity() instanceof PhoneMainActivity) ? ((playerControls
                    .getView().getVisibility() == View.VISIBLE) ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN) : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

}
