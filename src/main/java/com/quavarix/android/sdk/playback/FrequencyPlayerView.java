package com.quavarix.android.sdk.playback;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.quavarix.android.sdk.playback.html.PlayerConfig;

/**
 * Hosts the web player and forwards control calls to the current player.
 */
public class FrequencyPlayerView extends AspectRatioFrameLayout implements PlayerControls  {

	/**
	 * Starts as the no-op player, so control calls before loadVideo do nothing and read 0 or
	 * false.
	 */
	private PlayerImpl player = PlayerImpl.DEFAULT;

	/**
	 * Bound to the looper of the thread that builds the view. The relay posts the ready task here.
	 */
	Handler handler = new Handler();

	PlayerListener listener = null;

	/**
	 * Read by PlayerReadyTask when the player becomes ready, not when they are set.
	 */
	String url;
	String videoId;

	private WebViewPlayer webViewPlayer;
	private PlayerConfig config;

	public FrequencyPlayerView(Context context) {
		this(context, null);
	}

	public FrequencyPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param playerConfig  The configuration of the Player that will be loaded
     * @param listener      The listener that will recieve events from the player
	 */
	public final void initialize(final PlayerConfig playerConfig, PlayerListener listener) {

		this.config = playerConfig;
		// Control calls still go to the no-op player until loadVideo assigns it.
		this.webViewPlayer = new WebViewPlayer();

		// the listener that receives the events relayed from the player
		this.listener = listener;

		// initialize the player with the provided config
		initPlayer(webViewPlayer, playerConfig, 0);
	}

	public static void noOp(){}

	/**
	 * Pass the URL and VideoID to load the video.  The player instance will handle the loading of the player,
     * binding of events and then loading of the video.
	 */
	@Override
	public final void loadVideo(String url, String id, double initialTime, Boolean autoplay) {
        // Stored first so a PlayerReadyTask that runs later loads these values.
        this.url = url;
        this.videoId = id;
        // On this path autoplay is ignored, because PlayerReadyTask always loads with autoplay
        // true.
        if (webViewPlayer == null){
            webViewPlayer = new WebViewPlayer();
            // initialize a new player without a config; the video is loaded once the player is ready
            initPlayer(webViewPlayer, null, initialTime);
        } else {
            // autoplay is unboxed here and must not be null.
            webViewPlayer.loadVideo(url, id, initialTime, autoplay);
        }
        // From here on, control calls reach the web player.
        player = webViewPlayer;

	}

	private void checkInitialized() {
        if(player == null) {
            throw new Error("Player not initialized");
        }
	}

	@Override
	public final boolean isPlaying() {
        checkInitialized();
        return player.isPlaying();
    }

	@Override
	public final void pause() {
		checkInitialized();
		player.pause();
	}

    /**
     * clears the current video from the player
     */
    public final void clear()  {
        checkInitialized();
        player.clear();
    }

    @Override
    public final void play() {
        checkInitialized();
        player.play();
    }

    @Override
    public final void seekTo(double positionInSeconds) {
        checkInitialized();
        player.seekTo(positionInSeconds);
    }

    /**
     * Get the Video's total runtime in seconds
     *
     * @return video duration in seconds
     */
	@Override
	public final double getDuration() {
        checkInitialized();
        return player.getDuration();
	}

    /**
     * Get the currently playing video time in seconds
     *
     * @return video progress in seconds
     */
	@Override
	public final double getCurrentTime() {
		checkInitialized();
		return player.getCurrentTime();
	}

	/**
	 * handle unloading of players and views when the view is detached
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

        // clean up the web player
        if (webViewPlayer != null){
            webViewPlayer.release();
            webViewPlayer = null;
            player = PlayerImpl.DEFAULT;
        }
	}

	/**
	 * initializes the player and attaches a relay that forwards the player events to the listener
	 */
	private void initPlayer(PlayerImpl player, PlayerConfig playerConfig, double initialTime) {
        // once the player is ready, the relay attaches its view and loads the video on the main thread
		player.initialize(getContext(), playerConfig, new PlayerEventRelay(this, player, initialTime));
	}
}
