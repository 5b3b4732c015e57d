/*
 * Concrete sign-in screen on top of SignInDialogFragment, using the AndroidAnnotations
 * view-notifier pattern. onCreate registers it with its own notifier, onCreateView falls back to
 * inflating sign_in, and onViewCreated fires onViewChanged. onViewChanged binds the inherited
 * fields, wires the buttons and subscribes SignInLoggedInAction to RX.LOGGED_IN_OR_CONNECT, and
 * onDestroyView releases that subscription. showProgress and showToast post runnables to a
 * main-looper Handler, which reach the base implementations through the static callSuper helpers.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.event.RX;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class SignInFragment extends SignInDialogFragment implements HasViews, OnViewChangedListener {

    /**
     * Receives this fragment's registration in onCreate and is fired in onViewCreated to run
     * onViewChanged.
     */
    final private OnViewChangedNotifier injector = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls
     * showProgress or showToast.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View rootView;
    /**
     * Set in onViewChanged and unsubscribed in onDestroyView, which requires onViewChanged to have
     * run for the current view.
     */
    private Subscription loggedInSubscription;

    /**
     * Package-level bridges used by ShowToastRunnable and ShowProgressRunnable to reach the
     * private super-calls.
     */
    static void callSuperShowToast(SignInFragment fragment, int messageId) {
        fragment.superShowToast(messageId);
    }

    static void callSuperShowProgress(SignInFragment fragment, String message) {
        fragment.superShowProgress(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so the registration below attaches to it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier parentInjector = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(parentInjector);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search only rootView, so before onCreateView has run this returns null.
        if (rootView == null) return null;
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The sign_in layout is inflated only when the base class supplies no view, and it is not
        // attached to container.
        if (rootView == null) rootView = inflater.inflate(R.layout.sign_in, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inject views
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // These three fields are inherited; the casts assume the layout ids refer to EditText and
        // TextView widgets.
        this.emailField = (EditText) finder.findViewById(R.id.sign_in_username);
        this.passwordField = (EditText) finder.findViewById(R.id.sign_in_password);
        this.messageText = (TextView) finder.findViewById(R.id.description_text);

        View view = finder.findViewById(R.id.sign_in_google);
        if (view != null)
            view.setOnClickListener(new GoogleSignInClickListener(this));

        view = finder.findViewById(R.id.sign_in_facebook);
        if (view != null)
            view.setOnClickListener(new FacebookSignInClickListener(this));

        view = finder.findViewById(R.id.sign_in_frequency);
        if (view != null)
            view.setOnClickListener(new FrequencySignInClickListener(this));

        view = finder.findViewById(R.id.i_forgot);
        if (view != null)
            view.setOnClickListener(new ForgotPasswordClickListener(this));

        // Pre-fills the email field with the inherited pendingEmail value.
        if (this.emailField != null)
            this.emailField.setText(this.pendingEmail);

        // Events; released in onDestroyView
        loggedInSubscription = RX.LOGGED_IN_OR_CONNECT
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SignInLoggedInAction(this), RX.logError("Frequency/SignInDialogFragment"));


        // Unlike the buttons, passwordField is not null-checked, so the layout must contain
        // sign_in_password.
        this.passwordField.setOnEditorActionListener(new SignInEditorActionListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loggedInSubscription.unsubscribe();
    }

    @Override
    public void showProgress(String message) {
        // Because the base showProgress is posted, progressDialog is not yet set when this method
        // returns.
        this.handler.post(new ShowProgressRunnable(this, message));
    }

    @Override
    public void showToast(int messageId) {
        // Lets callbacks running on any thread, such as SignInErrorAction, show their toast on the
        // UI thread.
        this.handler.post(new ShowToastRunnable(this, messageId));
    }

    /**
     * These private super-calls bypass this class's posting overrides, so the runnables do not
     * post again in a loop.
     */
    private void superShowToast(int messageId) {
        super.showToast(messageId);
    }

    private void superShowProgress(String message) {
        super.showProgress(message);
    }
}
