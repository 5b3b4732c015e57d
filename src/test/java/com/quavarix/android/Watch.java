package com.quavarix.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavarix.android.activity.MainActivity;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Picks a video as a user does: a channel in the tuner, then a row of its list.
 */
public final class Watch {

    private Watch() {
    }

    /** Opens the tuner's channel and picks the video; returns when the info panel shows it. */
    public static void video(final MainActivity main, String channel, String title) {
        AppLauncher.waitFor(() -> main.mediaFragment.getListAdapter() != null
                && main.mediaFragment.getListAdapter().getCount() > 3);
        tap(main.mediaFragment.getListView(), channel);
        pick(main, title);
    }

    /** Picks the video in the channel's list; returns when the info panel shows it. */
    public static void pick(final MainActivity main, final String title) {
        AppLauncher.waitFor(() -> main.playlist != null && main.playlist.isResumed()
                && AppLauncher.texts(main.playlist.getListView()).contains(title));
        tap(main.playlist.getListView(), title);
        // The list scrolls the row to its top for 300 ms before it plays it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppLauncher.waitFor(() -> {
            View shown = main.findViewById(R.id.info_panel_holder).findViewById(R.id.post_title);
            return shown != null && title.equals(((TextView) shown).getText().toString());
        });
    }

    /** Taps the shown row of the list that holds the text. */
    public static void tap(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppLauncher.texts(list.getChildAt(i)).contains(text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(text + " is not in " + AppLauncher.texts(list));
    }

    /** The shown view under the root whose text is the given one. */
    public static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
