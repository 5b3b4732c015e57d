/*
 * Posted by InfoPanelFragment.bindChannel; runs the fragment's base channel binding on the main
 * looper.
 */
package com.quavarix.android.fragment;

final class InfoRefreshRunnable implements Runnable {
    final InfoPanelFragment fragment;

    InfoRefreshRunnable(InfoPanelFragment parent) {
        super();

        this.fragment = parent;
    }

    @Override
    public final void run() {
        fragment.superBindChannel();
    }
}
