/*
 * Hosts the player view and sends every playback command to currentPlayer, which is either the
 * local view or the CastManager. A local load shows a title card and starts a 3 s card timer. The
 * video is held at its first PLAYING, and playback starts only when both the timer and that
 * PLAYING have happened, using the titleCardShown and videoReady flags as a latch. showPlayer
 * hides the card, releases the listener and schedules a timer that publishes the media as watched.
 * onResume subscribes to cast connect, disconnect and connecting streams that move playback
 * between devices, and onPause drops those subscriptions. State, progress and errors are forwarded
 * to a CastControls listener.
 */
package com.quavarix.android.cast;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.event.RX;
import com.quavarix.android.event.VideoPauseEvent;
import com.quavarix.android.sdk.playback.FrequencyPlayerView;
import com.quavarix.android.sdk.playback.PlayerListener;
import com.quavarix.android.sdk.playback.PlayerState;
import com.quavarix.android.sdk.playback.html.PlayerConfig;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.ImageOptions;
import com.quavarix.android.views.BlurredImageView;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.Video;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.functions.Action1;

public class PlayerFragment extends Fragment implements VideoPlayer {
    /**
     * Local player view. It is also what currentPlayer holds when not casting, and updateLayout
     * compares the two by identity.
     */
    protected FrequencyPlayerView playerView;
    protected FrameLayout titleCard;
    /**
     * Static, so it refers to the image bound most recently, for every instance.
     */
    protected static BlurredImageView titleCardImage;
    protected ProgressBar titleCardProgressBar;
    protected TextView titleCardText;
    protected FrameLayout chromecastTitleCard;
    protected TextView chromecastTitleCardTitle;
    /**
     * Target of play, pause, seek and load: playerView locally, or the CastManager while casting.
     * The connect and disconnect handlers switch it.
     */
    com.quavarix.android.sdk.playback.PlayerControls currentPlayer;
    /**
     * Set by playMediaAt. loadMediaAt, updateLayout, the watched timer and the cast handlers read
     * it.
     */
    Video currentMedia;

    /**
     * Receives media-ready, state, progress, errors and stop or release. It must be set before the
     * view is created, since it is called without a null check.
     */
    CastControls listener = null;

    /**
     * Two halves of the start latch: whichever comes second, the card timer or the first PLAYING,
     * starts playback. updateLayout clears them.
     */
    private boolean titleCardShown = false;
    private boolean videoReady = false;
    private Timer watchedTimer;
    /**
     * How long after the card hides a video counts as watched: 10 s by default, and 7 s once
     * useShortWatchDelay runs.
     */
    private int watchedDelayMs = 10 * 1000;

    public double savedPosition = 0;
    /**
     * Cleared on each load so that getDuration asks the new media again.
     */
    public double cachedDuration = 0;

    private boolean fullscreen = false;

    private WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();

    private Subscription castConnectedSubscription;
    private Subscription castConnectingSubscription;
    private Subscription castDisconnectedSubscription;


    public static PlayerFragment newInstance(CastControls listener) {
        // Returns the subclass, which binds the views and posts the playback calls to the main
        // thread.
        PlayerFragment fragment = new CastPlayerFragment();
        fragment.setListener(listener);
        return fragment;
    }

    public final void setListener(CastControls listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frequency_player, container, false);

        // Setting a click listener makes the root clickable, so taps on it are taken here and do
        // not reach the views beneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                if (titleCard.getVisibility() != View.VISIBLE) {
                    // Taps are ignored
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playerView = (FrequencyPlayerView) getView().findViewById(R.id.frequencyPlayer);

        // The session and its token are read without checks, so a session must exist before the
        // view is created.
        Session2 session = FrequencyApplication.getSession();
        // The API base comes from a system property, with a built-in default when the property is
        // unset.
        PlayerConfig playerConfig = new PlayerConfig(
                System.getProperty("quavarix.player.api", "https://prd-freq.quavarix.com"),
                session.getToken().getTokenAccess(),
                session.getDeviceId()
        );

        playerView.initialize(playerConfig, new PlayerListener() {
            @Override
            public final void onReady() {

            }

            @Override
            public final void onMediaReady() {
                // While casting, media-ready comes from the cast listener instead, so only one
                // source reports it.
                if (!isCasting()) {
                    listener.onMediaReady();
                }
            }

            @Override
            public final void onStateChange(final PlayerState state) {
                PlayerState newState = state;

                // A switch on a null enum throws NullPointerException, so null is mapped to
                // UNKNOWN first.
                if (newState == null) {
                    newState = PlayerState.UNKNOWN;
                }

                switch (newState) {
                    case PLAYING:
                        // Only the first PLAYING after a new load, while the title card is still
                        // up, counts as readiness: the video is held until the latch plays it;
                        // later PLAYING events pass straight to the listener.
                        if (titleCard.getVisibility() != View.GONE) {
                            playerView.pause();
                            onVideoReady();
                        }

                        break;
                }

                listener.onStateChange(newState);
            }

            @Override
            public final void onProgress(final double position, final double duration) {
                listener.onProgress(position, duration);
            }

            @Override
            public final void onError(Error error) {
                listener.onError(error);
            }
        });

        // Chosen once when the view is created; later connects and disconnects switch it.
        currentPlayer = isCasting() ? CastManager.getInstance(getActivity()) : playerView;

        // An icon left on the activity replaces the title card image and starts the 3 s card timer
        // here; updateLayout then restarts the timer and clears the icon instead of loading the
        // media image.
        if (((MainActivity) getActivity()).postImage != null) {
            // The activity is cast to MainActivity, so it must host this fragment. Removing the
            // runnable first leaves only one card timer pending on this view.
            getView().findViewById(R.id.title_card_image).removeCallbacks(hideTitleCardRunnable);

            ((ImageView) view.findViewById(R.id.title_card_image)).setImageDrawable(((MainActivity) getActivity()).postImage);
            view.findViewById(R.id.title_card_image).postDelayed(hideTitleCardRunnable, 3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (playerView != null) {
            // Only the local player is paused here, so a cast device keeps playing while the
            // fragment is paused.
            savedPosition = playerView.getCurrentTime();

            if (currentPlayer == playerView) {
                playerView.pause();
            }
        }

        // Each subscription is dropped and nulled, because onResume subscribes only when a field
        // is null; this way it resubscribes once.
        if (castConnectedSubscription != null) {
            castConnectedSubscription.unsubscribe();
            castConnectedSubscription = null;
        }

        if (castDisconnectedSubscription != null) {
            castDisconnectedSubscription.unsubscribe();
            castDisconnectedSubscription = null;
        }

        if (castConnectingSubscription != null) {
            castConnectingSubscription.unsubscribe();
            castConnectingSubscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the fullscreen flag kept across the pause; enterFullscreen only logs and sets
        // the flag.
        if (fullscreen) {
            enterFullscreen();
        }

        if (castConnectedSubscription == null) {
            castConnectedSubscription = CastManager.connectedSessions
                    .subscribe(new Action1<Object>() {
                        @Override
                        public final void call(final Object session) {
                            // The connected stream emits the device name as a String.
                            String transferredName = (String) session;

                            AnalyticsTracker.trackVideoError(true);
                            Log.d("Frequency/FrequencyPlayer", "Casting to " + transferredName);

                            CastManager castManager = CastManager.getInstance(getActivity());

                            // The position is read before clear drops the local media. For
                            // example, 42.5 s locally loads the cast at 42.5 s.
                            final double position = playerView.getCurrentTime();
                            final double duration = playerView.getDuration();

                            playerView.clear();
                            playerView.setVisibility(View.GONE);
                            showCastingLabel(null);

                            // Cast events go to the same listener, but progress is not forwarded
                            // while casting.
                            castManager.setPlaybackListener(new PlayerListener() {
                                @Override
                                public final void onReady() {
                                }

                                @Override
                                public final void onMediaReady() {
                                    if (isCasting()) {
                                        listener.onMediaReady();
                                    }
                                }

                                @Override
                                public final void onStateChange(final PlayerState castState) {
                                    switch (castState) {
                                        case PLAYING:
                                            break;
                                    }

                                    listener.onStateChange(castState);
                                }

                                @Override
                                public final void onProgress(final double currentTime, final double duration) {
                                }

                                @Override
                                public final void onError(Error e) {
                                    listener.onError(e);
                                }
                            });

                            // currentPlayer is switched before the load, so later commands go to
                            // the cast device.
                            currentPlayer = castManager;
                            castManager.loadVideo(currentMedia, position);
                        }
                    }, RX.logError("Frequency/FrequencyPlayer"));
        }

        if (castDisconnectedSubscription == null) {
            // On disconnect, the local view shows again and reloads the current media, if there is
            // any, and becomes the target.
            castDisconnectedSubscription = CastManager.disconnects
                    .subscribe(new Action1<Object>() {
                        @Override
                        public final void call(final Object o) {
                            AnalyticsTracker.trackVideoError(false);
                            if (playerView != null) {
                                if (currentMedia != null) {
                                    // Read while currentPlayer is still the cast manager, before
                                    // the switch below, so the local load resumes at the cast
                                    // position; it is 0 if there is no player.
                                    double currentTime = currentPlayer != null ? currentPlayer.getCurrentTime() : 0;

                                    playerView.setVisibility(View.VISIBLE);

                                    // Playback comes back to the phone where the cast device was.
                                    playerView.loadVideo(currentMedia.getMediaUrl(), currentMedia.getVideoId(), currentTime, true);
                                }
                            }

                            chromecastTitleCard.setVisibility(View.GONE);
                            currentPlayer = playerView;
                        }
                    }, RX.logError("Frequency/FrequencyPlayer"));
        }

        if (castConnectingSubscription == null) {
            // While a session is being set up, the label shows "Connecting to" with the emitted
            // device name.
            castConnectingSubscription = CastManager.mediaMessages
                    .subscribe(new Action1<Object>() {
                        @Override
                        public final void call(final Object deviceName) {
                            String name = (String) deviceName;
                            PlayerFragment.this.showCastingLabel("Connecting to " + name);
                        }
                    }, RX.logError("Frequency/FrequencyPlayer"));
        }
    }

    final void useShortWatchDelay() {
        // showPlayer reads this when it schedules the timer, so the shorter delay applies from the
        // next showPlayer.
        watchedDelayMs = 7 * 1000;

        if (CastManager.getInstance(getActivity()).isConnected()) {
            showCastingLabel(null);
        }
    }

    final boolean isCasting() {
        // Asks CastManager on each call, unlike updateLayout, which compares currentPlayer with
        // playerView.
        return CastManager.getInstance(getActivity()).isConnected();
    }

    @Override
    public final boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public final void playMedia(final Video media) {
        // Starts at 0 s with autoplay.
        playMediaAt(media, 0, true);
    }

    @Override
    public final void playMediaAt(final Video media, final int time, final Boolean autoplay) {
        // media must not be null. It is stored first because loadMediaAt and updateLayout read
        // currentMedia, not the arguments.
        this.currentMedia = media;
        String url = currentMedia.getMediaUrl();
        this.loadVideo(url, media.getVideoId(), time, autoplay);
    }

    @Override
    public final void loadVideo(String url, String videoId, double time, Boolean autoplay) {
        cachedDuration = 0;

        // Layout comes first, so the latch is reset and the card timer started before the load can
        // report PLAYING. loadMediaAt takes the URL and id from currentMedia and always autoplays.
        updateLayout();
        loadMediaAt(time);
    }

    @Override
    public final void enterFullscreen() {
        Log.d("Frequency/FrequencyPlayer", "Going fullscreen");
        fullscreen = true;
    }

    @Override
    public final void exitFullscreen() {
        Log.d("Frequency/FrequencyPlayer", "Exiting fullscreen");
        fullscreen = false;
    }

    @Override
    public final boolean isPlaying() {
        // False when no player is set.
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    @Override
    public void play() {
        if (isAdded() && currentPlayer != null) {
            currentPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (isAdded()) {
            if (currentPlayer != null) {
                currentPlayer.pause();
            }

            // The pause event is published whenever the fragment is added, even if there is no
            // player.
            RX.VIDEO_PAUSE.onNext(new VideoPauseEvent());
        }
    }

    @Override
    public final void seekTo(final double seconds) {
        if (currentPlayer != null) {
            currentPlayer.seekTo(seconds);
        }
    }

    /**
     * The duration is cached in cachedDuration. A real duration of 0 is never cached, so the
     * player is asked again on every call.
     */
    @Override
    public final double getDuration() {
        if (cachedDuration == 0) {
            cachedDuration = currentPlayer != null ? currentPlayer.getDuration() : 0;
        }

        return cachedDuration;
    }

    @Override
    public final double getCurrentTime() {
        // Returns -1 when there is no player.
        return currentPlayer == null ? -1 : currentPlayer.getCurrentTime();
    }

    protected void loadMediaAt(double time) {
        // Needs currentMedia to be set; does nothing when detached or when there is no player.
        if (isAdded() && currentPlayer != null) {
            String mediaUrl = currentMedia.getMediaUrl();
            String mediaId = currentMedia.getVideoId();

            currentPlayer.loadVideo(mediaUrl, mediaId, time, true);
        }
    }

    public void showPlayer() {
        // Any earlier watched timer is cancelled, so only the most recently shown video can be
        // reported.
        cancelWatchTimer();

        watchedTimer = new Timer();
        // The task runs on the Timer's own thread after watchedDelayMs, for example 7000 ms after
        // the card hides, and reads currentMedia at that moment.
        watchedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.v("Frequency/FrequencyPlayer", "Video is considered watched: (" + currentMedia.getVideoId() + ") " + currentMedia.getTitle());

                RX.POST_WATCHED_LONG_TIME.onNext(currentMedia);
            }
        }, watchedDelayMs);

        titleCard.setVisibility(View.GONE);
        titleCardProgressBar.setVisibility(View.GONE);
        titleCardImage.setVisibility(View.GONE);
        titleCardText.setText("");
        titleCardText.setVisibility(View.GONE);

        // The listener is released once the card hides; updateLayout calls stop when it shows the
        // card.
        listener.release();
    }

    /**
     * Posted 3 s after a local load or after an icon is set; running it marks the card half of the
     * latch.
     */
    private Runnable hideTitleCardRunnable = new Runnable() {
        @Override
        public void run() {
            onTitleCardShown();
        }
    };

    /**
     * Example: the first PLAYING at 1.2 s sets videoReady, so when the card timer fires at 3 s,
     * showPlayer and play run here.
     */
    protected void onTitleCardShown() {
        Log.v("Frequency/FrequencyPlayer", "Title card shown");
        if (videoReady) {
            showPlayer();
            play();
        } else {
            titleCardShown = true;
        }
    }

    /**
     * Example: titleCardShown is set at 3 s and PLAYING comes at 5 s, so playback starts here at 5
     * s. The flags stay set until updateLayout clears them, and a hidden card keeps later PLAYING
     * events from reaching this method.
     */
    protected void onVideoReady() {
        Log.v("Frequency/FrequencyPlayer", "Video ready to play");
        if (titleCardShown) {
            showPlayer();
            play();
        } else {
            videoReady = true;
        }
    }

    private void cancelWatchTimer() {
        // cancel stops the pending task, purge drops it from the queue, and nulling the field lets
        // the next call skip this block.
        if (watchedTimer != null) {
            watchedTimer.cancel();
            watchedTimer.purge();
            watchedTimer = null;
        }
    }

    protected void updateLayout() {
        // Does nothing until media is set and the fragment is added with a view.
        if (currentMedia != null && isAdded() && getView() != null) {
            cancelWatchTimer();

            // Cleared in both branches; videoReady is cleared only locally, because the cast
            // branch has no latch.
            titleCardShown = false;

            // Any player other than the local view counts as casting.
            boolean casting = currentPlayer != playerView;

            if (!casting) {
                videoReady = false;

                // Restarts the 3 s card timer; removing it first stops an earlier pending run from
                // firing for the old media.
                getView().findViewById(R.id.title_card_image).removeCallbacks(hideTitleCardRunnable);
                getView().findViewById(R.id.title_card_image).postDelayed(hideTitleCardRunnable, 3000);

                if (((MainActivity) getActivity()).postImage == null) {
                    ImageOptions.loadImage(currentMedia.getImageUrl(), titleCardImage);
                } else {
                    // A reused player shows the tapped row's icon as a new one does.
                    titleCardImage.setImageDrawable(((MainActivity) getActivity()).postImage);
                    ((MainActivity) getActivity()).postImage = null;
                }

                titleCard.setVisibility(View.VISIBLE);
                titleCardProgressBar.setVisibility(View.VISIBLE);

                titleCardText.setVisibility(View.VISIBLE);
                titleCardImage.setVisibility(View.VISIBLE);

                // The title goes through fromHtml, so markup in it is rendered and entities are
                // decoded.
                titleCardText.setText(Html.fromHtml(currentMedia.getTitle()));

                // stop runs while the card is up; showPlayer calls release later.
                listener.stop();
            } else {
                // While casting there is no card or latch: the card views are hidden and the
                // listener is released at once.
                titleCard.setVisibility(View.GONE);
                titleCardProgressBar.setVisibility(View.GONE);
                titleCardText.setVisibility(View.GONE);
                titleCardImage.setVisibility(View.GONE);
                listener.release();
            }
        }
    }

    protected final void showCastingLabel(String label) {
        // A null label gives the default text, "Playing on" with the route description, or a fixed
        // device name when there is no description.
        if (label == null) {
            String deviceName = CastManager.getInstance(getActivity()).getRouteDescription();
            label = "Playing on " + (deviceName == null ? "Chromecast" : deviceName);
        }

        // Shown on the cast card, which the disconnect handler hides again.
        chromecastTitleCardTitle.setText(label);
        chromecastTitleCard.setVisibility(View.VISIBLE);
    }
}
