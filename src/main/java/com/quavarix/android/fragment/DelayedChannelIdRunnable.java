package com.quavarix.android.fragment;

/**
 * Carries a channel id captured when posted and hands it to the fragment when run later.
 */
final class DelayedChannelIdRunnable implements Runnable {
    final SignUpFragment fragment;
    final String channelId;

    DelayedChannelIdRunnable(SignUpFragment signUpFragment, String value) {
        super();
        fragment = signUpFragment;
        channelId = value;
    }

    public final void run() {
        SignUpFragment.callSuperShowToast(fragment, channelId);
    }
}
