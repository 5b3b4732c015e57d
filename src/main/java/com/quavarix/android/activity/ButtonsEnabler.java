/*
 * Makes the guide, search and settings buttons of the held TabletMainActivity clickable again when
 * run, as a Runnable that can be posted.
 */
package com.quavarix.android.activity;

final class ButtonsEnabler implements Runnable {
    final TabletMainActivity activity;

    ButtonsEnabler(TabletMainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.guideButton.setClickable(true);
        this.activity.searchButton.setClickable(true);
        this.activity.settingsButton.setClickable(true);
    }
}
