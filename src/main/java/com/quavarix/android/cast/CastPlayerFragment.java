/*
 * Binds the player layout's views into the inherited fields through a view-changed notifier, and
 * moves seven playback and layout calls onto the main looper. onCreate registers this fragment
 * with its own notifier while the parent's onCreate runs. onViewCreated lets the parent finish its
 * setup, then fires the notifier, so onViewChanged fills the view fields and lowers the watch
 * delay. Each overridden playback call posts the parent method and returns at once. The parent
 * methods then run later, in the order they were called.
 */
package com.quavarix.android.cast;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.sdk.playback.FrequencyPlayerView;
import com.quavarix.android.views.BlurredImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CastPlayerFragment extends PlayerFragment implements HasViews, OnViewChangedListener {
    /**
     * Registered during onCreate, then fired in onViewCreated, so that this fragment's
     * onViewChanged runs once views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier;
    /**
     * Root view returned by onCreateView; it stays null until then.
     */
    private View contentView;
    // Runs the overridden calls on the main thread
    private Handler handler;

    public CastPlayerFragment() {
        onViewChangedNotifier = new OnViewChangedNotifier();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Swapping in this fragment's notifier makes the static register call below attach to it.
        // The previous notifier is restored after the parent's onCreate, so it is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Lookups go only through the stored root, so they return null before onCreateView has
        // run.
        return this.contentView == null ? null : this.contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The parent already inflates the same layout, so the fallback inflate runs only if the
        // parent returns null.
        this.contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.contentView == null) {
            this.contentView = layoutInflater.inflate(R.layout.frequency_player, viewGroup, false);
        }
        return this.contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The parent must run first, because it finds the player view and initializes it with its
        // listener before the fields are rebound.
        super.onViewCreated(view, bundle);
        // Calls onViewChanged with this fragment as the view source, so each lookup goes through
        // findViewById above.
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        titleCardProgressBar = (ProgressBar) hasViews.findViewById(R.id.title_card_progress_bar);
        chromecastTitleCard = (FrameLayout) hasViews.findViewById(R.id.chromecast_title_card);
        titleCardImage = (BlurredImageView) hasViews.findViewById(R.id.title_card_image);
        titleCard = (FrameLayout) hasViews.findViewById(R.id.title_card);
        playerView = (FrequencyPlayerView) hasViews.findViewById(R.id.frequencyPlayer);
        chromecastTitleCardTitle = (TextView) hasViews.findViewById(R.id.chromecast_title_card_title);
        titleCardText = (TextView) hasViews.findViewById(R.id.title_card_text);
        // With views bound, the watched delay drops from 10 s to 7 s, and the casting label is
        // shown if a session is already connected.
        useShortWatchDelay();
    }

    @Override
    public final void play() {
        // The parent call runs later on the main thread, so this returns before playback starts,
        // even when called from a timer or player callback thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CastPlayerFragment.super.play();
            }
        });
    }

    @Override
    public final void loadMediaAt(final double time) {
        // time is final so that the posted runnable can capture it.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CastPlayerFragment.super.loadMediaAt(time);
            }
        });
    }

    @Override
    public final void onVideoReady() {
        // The PLAYING handler pauses the player at once, but this latch step runs only when the
        // post is reached, after anything already queued.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CastPlayerFragment.super.onVideoReady();
            }
        });
    }

    @Override
    public final void onTitleCardShown() {
        // If the other latch flag is already set, the parent calls showPlayer and play, which post
        // again and run after this runnable.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CastPlayerFragment.super.onTitleCardShown();
            }
        });
    }

    @Override
    public final void showPlayer() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CastPlayerFragment.super.showPlayer();
            }
        });
    }

    @Override
    public final void pause() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CastPlayerFragment.super.pause();
            }
        });
    }

    @Override
    public final void updateLayout() {
        // loadVideo calls updateLayout and then loadMediaAt; both are posted, and the main looper
        // runs them in that order, so the card and latch are reset before the load starts.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                CastPlayerFragment.super.updateLayout();
            }
        });
    }
}
