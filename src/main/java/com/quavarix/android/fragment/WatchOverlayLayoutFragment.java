/*
 * Binds the save overlay layout to WatchOverlayFragment and moves its state operations onto
 * fitting threads. onCreate registers the fragment with its own notifier, onViewCreated fires it,
 * and onViewChanged stores the two rows, attaches four click handlers and enables the buttons.
 * Setters and fadeOut post runnables to a main-looper handler, while update and load operations
 * run as BackgroundExecutor tasks. Both routes call back into the super-prefixed methods, which
 * invoke the base class directly.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavarix.android.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WatchOverlayLayoutFragment
        extends WatchOverlayFragment
        implements HasViews, OnViewChangedListener {
  /**
   * Each instance owns its notifier; onViewCreated hands it this fragment so it can bind the views.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private View rootView;
  private Handler handler;

  public WatchOverlayLayoutFragment() {
    super();
    // Bound to the main looper at construction, so posted runnables run on the UI thread whichever
    // thread calls the setters.
    this.handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    // Installs this fragment's notifier for the duration of super.onCreate and keeps the previous
    // one so it can be put back afterwards.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    // Restores the previous notifier so notifiers of nested or later fragments are not left pointing
    // at this one.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(final int id) {
    // Null until onCreateView stores the root, so earlier lookups find nothing.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Fallback layout, inflated only when the superclass returns no view.
      rootView = inflater.inflate(R.layout.save_fragment, container, false);
    }
    return rootView;
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(final HasViews views) {
    // The same ids serve as both the stored rows and the click targets, so each row is itself the
    // clickable area.
    this.favoriteRow = (RelativeLayout) views.findViewById(R.id.save_to_favorites_button);
    this.watchLaterRow = (RelativeLayout) views.findViewById(R.id.save_to_watch_later_button);

    final View watchLaterButton = views.findViewById(R.id.save_to_watch_later_button);
    if (watchLaterButton != null) {
      watchLaterButton.setOnClickListener(new WatchLaterClickListener(this));
    }

    final View favoritesButton = views.findViewById(R.id.save_to_favorites_button);
    if (favoritesButton != null) {
      favoritesButton.setOnClickListener(new FavoritesClickListener(this));
    }

    // button1 and button2 each get a listener that calls dismiss.
    final View firstButton = views.findViewById(R.id.button1);
    if (firstButton != null) {
      firstButton.setOnClickListener(new FirstButtonClickListener(this));
    }

    final View secondButton = views.findViewById(R.id.button2);
    if (secondButton != null) {
      secondButton.setOnClickListener(new SecondButtonClickListener(this));
    }

    // Called after all listeners are attached, once per created view.
    this.enableButtons();
  }

  @Override
  public final void setWatchLaterState(final boolean enabled) {
    // Returns at once; the base setter runs later on the main thread, and runnables posted to one
    // handler run in the order they were posted.
    this.handler.post(new SetWatchLaterStateRunnable(this, enabled));
  }

  @Override
  public final void fadeOut() {
    this.handler.post(new FadeOutRunnable(this));
  }

  @Override
  public final void setFavoriteState(final boolean enabled) {
    this.handler.post(new SetFavoriteStateRunnable(this, enabled));
  }

  @Override
  public final void updateFavorite(final boolean enabled) {
    // Runs the base update as a task through BackgroundExecutor instead of on the calling thread.
    BackgroundExecutor.execute(new UpdateFavoriteTask(this, "", "", enabled));
  }

  @Override
  public final void updateWatchLater(final boolean enabled) {
    // Each call queues a new task with a delay of 0 and empty strings for its two string
    // arguments; an exception in the base method goes to the default uncaught exception handler.
    BackgroundExecutor.execute(new UpdateWatchLaterTask(this, "", "", enabled));
  }

  @Override
  public final void loadWatchLaterState() {
    BackgroundExecutor.execute(new LoadWatchLaterStateTask(this, "", ""));
  }

  @Override
  public final void loadFavoriteState() {
    BackgroundExecutor.execute(new LoadFavoriteStateTask(this, "", ""));
  }

  // Base implementations, invoked from the posted runnables and background tasks.

  void superFadeOut() {
    // Must call super directly, because calling fadeOut here would post another FadeOutRunnable,
    // which would call back here and repeat without end.
    super.fadeOut();
  }

  void superSetWatchLaterState(final boolean enabled) {
    super.setWatchLaterState(enabled);
  }

  void superLoadWatchLaterState() {
    super.loadWatchLaterState();
  }

  void superSetFavoriteState(final boolean enabled) {
    super.setFavoriteState(enabled);
  }

  void superLoadFavoriteState() {
    super.loadFavoriteState();
  }

  void superUpdateFavorite(final boolean enabled) {
    super.updateFavorite(enabled);
  }

  void superUpdateWatchLater(final boolean enabled) {
    super.updateWatchLater(enabled);
  }
}
