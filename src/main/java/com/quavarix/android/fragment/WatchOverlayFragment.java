/*
 * Dialog overlay for one video that lets the user toggle favorite and watch-later status and
 * dismisses itself after a period without interaction. Each click flips the row's state at once
 * and sends the add or remove request through FrequencyClient, whose success handlers restart the
 * hide timer; the load methods fetch the current flags into the same rows. When the hide timer
 * fires it calls fadeOut, and a fade animation listener dismisses the dialog. On tablets the
 * window is positioned from bounds that may be stored before the dialog window exists.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.quavarix.android.R;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.activity.TabletMainActivity;
import com.quavarix.android.callback.Callback;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.sdk.model.Video;

import java.util.Timer;

public class WatchOverlayFragment extends android.support.v4.app.DialogFragment {

    protected RelativeLayout favoriteRow;
    protected RelativeLayout watchLaterRow;
    Video video;
    /**
     * Last known states; each click reads them to choose between add and remove.
     */
    private boolean watchLater;
    private boolean favorite;
    /**
     * Only the latest timer is referenced; startHideTimer overwrites it, so the add and remove
     * handlers call cancelHideTimer first to stop the previous one.
     */
    private Timer hideTimer;
    protected FrequencyClient dataService = FrequencyClient.getInstance();
    private Callback callback = null;
    /**
     * Delay before the overlay fades: 7000 ms, so 7 seconds after the timer starts.
     */
    private int hideDelayMillis = 7000;
    /**
     * Keeps bounds passed to setWindowBounds while the dialog has no window; onResume applies them
     * on tablets.
     */
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public static WatchOverlayFragment newInstance(Video video, Callback callback) {
        // The WatchOverlayLayoutFragment subclass is created; video and callback are set directly and
        // are lost if the system recreates the fragment.
        WatchOverlayFragment dialog = new WatchOverlayLayoutFragment();
        dialog.video = video;
        dialog.callback = callback;

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        Window window = getDialog().getWindow();
        // On tablets the dialog is not dimmed and is anchored top-left, so its x and y offsets
        // count from that corner.
        if (this.getActivity() instanceof TabletMainActivity) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.TOP | Gravity.LEFT);
        }

        // On phones the content behind the dialog is dimmed at half strength (0.5).
        if (this.getActivity() instanceof PhoneMainActivity) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        }

        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (this.getActivity() instanceof TabletMainActivity) {
            // Applies the bounds that setWindowBounds stored in the field while the dialog had no
            // window.
            setWindowBounds(layoutParams.x, layoutParams.y, layoutParams.width, layoutParams.height);
        }

        // Every resume starts a fresh 7-second countdown.
        startHideTimer();
    }

    final void startHideTimer() {

        hideTimer = new Timer();
        // A new Timer is created per call, and its task fires once after hideDelayMillis.
        hideTimer.schedule(new HideTimerTask(this), hideDelayMillis);
    }

    final void cancelHideTimer() {

        if (hideTimer != null) {
            // Cancelling discards the pending fade; clearing the reference makes a later cancel a
            // no-op.
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    protected void fadeOut() {
        // fade out and dismiss
        final View view = getView();
        // Without a view nothing fades, so the listener never runs and the dialog is not
        // dismissed.
        if (view != null) {
            AlphaAnimation fadeOut;
            fadeOut = new AlphaAnimation(1, 0);
            // Opacity goes from 1 to 0 over 400 ms; FadeOutListener dismisses the dialog when the
            // animation ends.
            fadeOut.setDuration(400);
            view.setAnimation(fadeOut);

            view.startAnimation(fadeOut);

            fadeOut.setAnimationListener(new FadeOutListener(this));
        }
    }

    public final void enableButtons() {
        // Both rows are enabled before the stored states arrive; the load handlers then set their
        // selection.
        favoriteRow.setEnabled(true);
        watchLaterRow.setEnabled(true);

        loadFavoriteState();
        loadWatchLaterState();
    }

    public void loadFavoriteState() {

        // video must already have been set by newInstance; a failed lookup is only logged under
        // the Frequency/Save tag.
        dataService.isFavorite(video.getVideoId())
                .subscribe(new FavoriteLoadSubscriber(this), RX.logError("Frequency/Save"));
    }

    public void loadWatchLaterState() {
        dataService.isSaved(video.getVideoId())
                .subscribe(new WatchLaterLoadSubscriber(this), RX.logError("Frequency/Save"));
    }

    public void setFavoriteState(boolean favorite) {
        this.favorite = favorite;
        favoriteRow.setSelected(this.favorite);
        favoriteRow.setEnabled(true);
    }

    public void setWatchLaterState(boolean watchLater) {
        this.watchLater = watchLater;
        watchLaterRow.setSelected(this.watchLater);
        watchLaterRow.setEnabled(true);
    }

    public final void onFavoriteClicked() {
        // Stops the fade while the request runs; the add or remove success handler starts the
        // timer again.
        cancelHideTimer();
        favoriteRow.setEnabled(false);
        updateFavorite(favorite);
    }

    public void updateFavorite(boolean isFavorite) {
        Log.d("Frequency/Save", "save to favorites");
        // Example: with favorite false, addFavorite is sent, the row becomes selected and
        // callback.stop runs; with favorite true, removeFavorite is sent and the row is
        // deselected.
        if (!isFavorite) {
            dataService.addFavorite(video)
                    .subscribe(new FavoriteAddSubscriber(this), RX.logError("Frequency/Save"));
        } else {
            dataService.removeFavorite(video)
                    .subscribe(new FavoriteRemoveSubscriber(this), RX.logError("Frequency/Save"));
        }

        setFavoriteState(!isFavorite);

        if (!isFavorite && callback != null) {
            callback.stop();
        }
    }

    public final void onWatchLaterClicked() {
        cancelHideTimer();
        watchLaterRow.setEnabled(false);
        updateWatchLater(watchLater);
    }

    public void updateWatchLater(boolean isWatchLater) {
        Log.d("Frequency/Save", "save to favorites");
        // Save versus remove is chosen from the watchLater field; the confirmation and analytics
        // fire when the save is sent, not when it succeeds.
        if (!watchLater) {
            dataService.saveVideo(video)
                    .subscribe(new WatchLaterAddSubscriber(this), RX.logError("Frequency/Save"));
            RX.SHOW_CONFIRMATION.onNext(R.string.saved_to_watch_later_confirmation);
            AnalyticsTracker.trackSaveVideoWatchLater("Watch View", getActivity());
        } else {
            dataService.removeSavedVideo(video)
                    .subscribe(new WatchLaterRemoveSubscriber(this), RX.logError("Frequency/Save"));
        }

        // Selection flips from the passed value, and the callback's start runs only when the video
        // was not saved before.
        setWatchLaterState(!isWatchLater);

        if (!isWatchLater && callback != null) {
            callback.start();
        }
    }

    public final void setWindowBounds(int x, int y, int width, int height) {
        // Without a dialog window yet, the bounds go into the field for onResume to apply.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();

            // The window's own attributes are edited and set back, so the new position and size
            // apply immediately.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = x;
            layoutParams.y = y;
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        } else {
            this.layoutParams.x = x;
            this.layoutParams.y = y;
            this.layoutParams.width = width;
            this.layoutParams.height = height;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused overlay loses its pending fade and is dismissed outright, so it never stays
        // open across a pause.
        cancelHideTimer();
        dismiss();
    }
}
