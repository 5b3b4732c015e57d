package com.quavarix.android.fragment;

/**
 * Carries a message id captured when posted and hands it to the fragment's showMessage when run
 * later.
 */
final class SignUpMessageRunnable implements Runnable
{
    final SignUpFragment fragment;
    final int messageId;

    SignUpMessageRunnable(SignUpFragment signUpFragment, int messageId)
    {
        super();
        fragment = signUpFragment;
        this.messageId = messageId;
    }

    public final void run()
    {
        // The id captured at construction is used even if the fragment changed state before the
        // post ran.
        SignUpFragment.callSuperShowMessage(fragment, messageId);
    }
}
