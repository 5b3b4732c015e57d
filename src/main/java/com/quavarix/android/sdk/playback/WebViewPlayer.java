/*
 * Plays video by loading a web player page into a WebView and driving it with scripts sent as
 * javascript: URLs. initialize builds and configures the WebView, registers JsBridge under the
 * name the page scripts call, and starts loading the page; PlayerWebViewClient sets ready once the
 * page finishes. Control calls send scripts and update local flags at once, while JsBridge writes
 * playing, currentTime and duration back from page events, so both classes share these fields.
 * After release no more scripts are sent.
 */
package com.quavarix.android.sdk.playback;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.quavarix.android.sdk.playback.html.PlayerConfig;
import com.quavarix.android.sdk.playback.html.PlayerHtmlLoader;

/**
 * WebView based player implementation.
 */
public final class WebViewPlayer implements PlayerImpl {
    /**
     * Null before initialize and after release; evaluateJs and getDuration send no script while it
     * is null.
     */
    protected WebView webView;

    PlayerListener listener;

    boolean playing = false;
    /**
     * Set by PlayerWebViewClient on the first finished page; loadVideo does nothing before that.
     */
    boolean ready = false;
    double currentTime = 0;
    double duration = 0;
    private Context context;
    PlayerConfig config;
    PlayerState state;

    public WebViewPlayer(){
    }

    /**
     * @param context A context of the activity
     * @param playerConfig A set of config properties to initialize the player with
     * @param listener A listener to receive player events
     */
    @Override
    public final void initialize(Context context, PlayerConfig playerConfig, PlayerListener listener) {
        this.context = context;
        this.listener = listener;
        this.config = playerConfig;
        // Set before the WebView is created, as the platform requires for this setting to take
        // effect.
        CookieManager.setAcceptFileSchemeCookies(true);
        webView = new WebView(this.context);
        // Together with TouchBlocker this keeps user input away from the page.
        webView.setFocusableInTouchMode(false);
        webView.setClickable(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setDatabaseEnabled(true);
        // getDir creates the private directory if needed, so the page's database has a place to
        // live.
        final String databasePath = context.getApplicationContext().getDir("freq_web_db", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);
        // The page scripts built in PlayerWebViewClient and getDuration call the bridge by this
        // name.
        webView.addJavascriptInterface(new JsBridge(this), "JavaInterface");
        webView.setBackgroundColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets the page start playback without a user tap, which autoplay needs since touches
            // are blocked.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of the page is enabled only when the app is a debuggable build.
            WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.setWebChromeClient(new PlayerChromeClient(this));
        webView.setWebViewClient(new PlayerWebViewClient(this));
        webView.setOnTouchListener(new TouchBlocker(this));
        String userAgent = webView.getSettings().getUserAgentString();
        try {
            // Appends package name and version code, e.g. " com.example.app/42"; if lookup fails
            // the default agent stays, since the setter is inside the try.
            userAgent = userAgent + " " + context.getPackageName() + "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            webView.getSettings().setUserAgentString(userAgent);
        } catch (Exception e) {
            Log.e("Frequency/WebViewPlayer", "Failed getting client user agent", e);
        }
        // A system property can override the page URL.
        String playerUrl = System.getProperty("quavarix.player.url", "https://static.videoplayer.example/player/1.3.7/index.html");
        // The page loads asynchronously; ready is set later, in onPageFinished.
        new PlayerHtmlLoader(this.webView, playerUrl).execute(new String[]{playerUrl});
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Scripts sent this way return no value, so queries reply through JsBridge instead.
     */
    final void evaluateJs(final String string) {
        if (webView != null) {
            Log.d("Frequency/WebViewPlayer", "Executing Javascript: " + string);
            webView.loadUrl("javascript:" + string);
        }
    }

    @Override
    public final void loadVideo(String url, String id, double initialTime, boolean autoplay) {
        // Calls made before the page is ready are dropped, not queued.
        if (ready) {
            // Reset so values from the previous video are not reported for the new one.
            this.currentTime = 0;
            this.duration = 0;
            this.playing = false;
            Map<String,Object> output = new HashMap<String,Object>();
            if (null != id ) {
                output.put("videoId", id);
            }
            output.put("url", url);
            output.put("autoplay", autoplay);
            // startPosition is sent only for positive times, so 0 leaves the page's default start.
            if (initialTime > 0){
                output.put("startPosition", initialTime);
            }
            String stringOutput = new JSONObject(output).toString();
            // a javascript: URL is percent-decoded before it runs: keep each % as it is
            stringOutput = stringOutput.replace("%", "%25");
            // For example a title with 50% is sent as 50%25, and decoding turns it back into 50%
            // before the script runs.
            evaluateJs("player.loadVideo(" + stringOutput + ");");
        }
    }

    @Override
    public final void play() {
        evaluateJs("player.play();");
        // Set at once; JsBridge overwrites it when the page reports its real state.
        this.playing = true;
    }

    @Override
    public final void clear(){
        evaluateJs("player.clear();");
        this.playing = false;
    }

    @Override
    public final void pause() {
        evaluateJs("player.pause();");
        this.playing = false;
    }

    @Override
    public final double getDuration() {
        // A known positive duration returns directly; otherwise the page is asked and the stored
        // value, still 0 until JsBridge writes the reply, is returned, so the first call usually
        // gives 0.
        if (duration > 0) return duration;
        // ask the page for the duration; the result arrives asynchronously through the bridge
        if (webView != null) {
            Log.d("Frequency/WebViewPlayer", "Executing Javascript: getDuration");
            webView.loadUrl("javascript:( function () { var result = player.getDuration(); window.JavaInterface.getDuration(result); })()");
        }
        return duration;
    }

    @Override
    public final double getCurrentTime() {
        return currentTime;
    }

    /**
     * Seek to a position in the currently playing video.
     *
     * @param positionInSeconds the position to seek to, clamped to the known duration
     */
    @Override
    public final void seekTo(double positionInSeconds) {
        // With duration 120, -5 becomes 0 and 150 becomes 120; while duration is 0 there is no
        // upper bound.
        if (positionInSeconds < 0){
            positionInSeconds = 0;
        } else if (positionInSeconds > duration && 0 != duration){
            positionInSeconds = duration;
        }
        // Stored at once so getCurrentTime shows the new position before the next progress event.
        this.currentTime = positionInSeconds;
        evaluateJs("player.seekTo(" + positionInSeconds + ", true);");
    }

    @Override
    public final boolean isPlaying() {
        return playing;
    }

    @Override
    public final View getView() {
        return webView;
    }

    /**
     * clear runs before the blank page loads, so the page gets its clear command; a second call
     * does nothing because webView is then null.
     */
    public final void release() {
        if (webView != null) {
            this.clear();
            webView.loadUrl("about:blank");
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }
}
