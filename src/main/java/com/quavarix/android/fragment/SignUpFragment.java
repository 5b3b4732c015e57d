/*
 * Concrete sign-up screen on top of SignUpDialogFragment. onCreate registers it with a private
 * AndroidAnnotations notifier, onCreateView falls back to inflating sign_up, and onViewCreated
 * fires onViewChanged. onViewChanged binds every base-class view field, attaches click listeners,
 * installs the confirm-field editor action and subscribes SignUpLoggedInAction to
 * RX.LOGGED_IN_OR_CONNECT; onDestroyView releases that subscription. showMessage, showProgress and
 * showToast post runnables to a main-looper Handler, and the base implementations stay reachable
 * through the static callSuper helpers.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.event.RX;
import com.quavarix.android.views.HelButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class SignUpFragment extends SignUpDialogFragment implements HasViews, OnViewChangedListener {
    final private OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Assigned in the instance initializer below, so it exists before any lifecycle method can
     * post to it.
     */
    private Handler handler;
    private View rootView;
    private Subscription loggedInSubscription;

    {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static bridges that let other classes in the package run the base-class display methods,
     * bypassing this class's posting overrides.
     */
    static void callSuperShowMessage(SignUpFragment fragment, int messageId) {
        fragment.superShowMessage(messageId);
    }

    static void callSuperShowProgress(SignUpFragment fragment, String message) {
        fragment.superShowProgress(message);
    }

    static void callSuperShowToast(SignUpFragment fragment, String message) {
        fragment.superShowToast(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Installs this fragment's notifier for the registration and for super.onCreate, then
        // restores the previous notifier.
        OnViewChangedNotifier parentInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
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

        // The sign_up layout is inflated only when the base class supplies no view, and it is not
        // attached to container.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.sign_up, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inject views
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {

        // The casts assume these ids are HelButton, RelativeLayout and TextView widgets; an id
        // missing from the layout leaves its field null.
        this.facebookButton = (HelButton) finder.findViewById(R.id.sign_in_facebook);
        this.dividerLayout = (RelativeLayout) finder.findViewById(R.id.divider);
        this.emailField = (TextView) finder.findViewById(R.id.sign_in_username);
        this.confirmPasswordField = (TextView) finder.findViewById(R.id.sign_in_password_confirmation);
        this.passwordField = (TextView) finder.findViewById(R.id.sign_in_password);
        this.descriptionText = (TextView) finder.findViewById(R.id.description_text);
        this.googleButton = (HelButton) finder.findViewById(R.id.sign_in_google);
        this.frequencyButton = (HelButton) finder.findViewById(R.id.sign_in_frequency);

        // sign_in_facebook and sign_in_google are looked up again for their listeners, so each of
        // these ids drives both a field and a sign-up click.
        View view = finder.findViewById(R.id.sign_in_facebook);
        if (view != null)
            view.setOnClickListener(new FacebookSignUpClickListener(this));

        view = finder.findViewById(R.id.already_a_freqs);
        if (view != null)
            view.setOnClickListener(new SignInClickListener(this));

        view = finder.findViewById(R.id.sign_in_google);
        if (view != null)
            view.setOnClickListener(new GoogleSignUpClickListener(this));

        // Submission is wired to sign_up_frequency, while frequencyButton is bound from
        // sign_in_frequency.
        view = finder.findViewById(R.id.sign_up_frequency);
        if (view != null)
            view.setOnClickListener(new SubmitSignUpClickListener(this));

        // Needs confirmPasswordField to be non-null, so the layout must contain
        // sign_in_password_confirmation.
        this.setupEditorAction();

        // Events; released in onDestroyView
        loggedInSubscription = RX.LOGGED_IN_OR_CONNECT.observeOn(AndroidSchedulers.mainThread()).subscribe(new SignUpLoggedInAction(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewChanged having created the subscription for this view.
        loggedInSubscription.unsubscribe();
    }

    @Override
    public void showMessage(int messageId) {
        // The toast appears on the UI thread after this method returns. Several calls from one
        // submitSignUp are posted, and run, in order.
        handler.post(new SignUpMessageRunnable(this, messageId));
    }

    @Override
    public void showProgress(String message) {
        // Because the base call is posted, progressDialog stays unset until the runnable runs, so
        // an action that checks it earlier finds it null.
        handler.post(new SignUpProgressRunnable(this, message));
    }

    @Override
    public void showToast(String message) {
        handler.post(new SignUpToastRunnable(this, message));
    }

    /**
     * These private super-calls bypass this class's posting overrides, so the static helpers show
     * directly without posting again.
     */
    private void superShowMessage(int messageId) {
        super.showMessage(messageId);
    }

    private void superShowProgress(String message) {
        super.showProgress(message);
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }
}
