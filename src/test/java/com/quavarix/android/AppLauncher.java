package com.quavarix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavarix.android.activity.StartupActivity_;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.sdk.webservice.WebService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.subjects.PublishSubject;

import stub.webservice.WebServiceStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, against the web-service stand-in: the stand-in runs once
 * per test JVM and the app's address settings point at it.
 */
public final class AppLauncher {

    /**
     * Started by server() on its first call and kept for the rest of this class's life in the
     * sandbox.
     */
    private static WebServiceStub server;
    /** The activities started for the current test. */
    private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    /** The controller of the activity that follow() created last, for a recreation. */
    public static ActivityController<? extends Activity> current;

    /**
     * Static helpers only.
     */
    private AppLauncher() {
    }

    /**
     * Every entry point calls this first, so the address properties name this sandbox's stub
     * before the app reads them; only the first call starts the stub.
     */
    public static synchronized WebServiceStub server() {
        if (server == null)
            server = WebServiceStub.start();
        // Each Robolectric sandbox loads this class anew and runs its own stand-in, while the
        // settings are the JVM's: they are pointed at this sandbox's stand-in on every use.
        System.setProperty("quavarix.api.target", server.baseUrl());
        System.setProperty("quavarix.player.url", server.playerUrl());
        System.setProperty("quavarix.player.api", server.baseUrl());
        return server;
    }

    /** Points the client at the stand-in, as the start does, and registers this test's device. */
    public static FrequencyClient client() {
        // Sets the target the same way the app's start does, so the client talks to this sandbox's
        // stub.
        WebService.setTarget(server().baseUrl());
        FrequencyClient client = FrequencyClient.getInstance();
        // Blocks until the device is authenticated; a failed or silent registration throws, so the
        // client is only returned once registered.
        first(client.authenticateDevice(RuntimeEnvironment.getApplication()));
        return client;
    }

    /** The first value of a stream; its error is thrown. */
    public static <T> T first(Observable<T> stream) {
        // The 15 second timeout turns a stream that never emits into a failure instead of a hung
        // test; an empty stream throws as well.
        return stream.timeout(15, TimeUnit.SECONDS).toBlockingObservable().first();
    }

    /** Launches StartupActivity_ with the given intent and returns the activity it starts next. */
    public static Activity start(Intent launch) {
        // launch() only peeked at the started intent, so it is still there to be taken here.
        return follow(shadowOf(launch(launch)).getNextStartedActivity());
    }

    /** Launches StartupActivity_ with the given intent and waits until it starts the next activity. */
    public static StartupActivity_ launch(Intent launch) {
        // Before the activity is built, so the app reads the addresses of this sandbox's stub.
        server();
        // Tracked, so that close() ends it after the test; setup() takes it through create, start
        // and resume.
        ActivityController<StartupActivity_> startup = track(Robolectric.buildActivity(StartupActivity_.class, launch)).setup();
        final StartupActivity_ activity = startup.get();
        // Peeks and does not take, leaving the intent for start() or the caller.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /**
     * The intent the launcher sends.
     */
    public static Activity start() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Creates, starts and resumes the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Intent intent) {
        try {
            // The intent must name a component: one without a component fails here with a
            // NullPointerException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // Overwritten on each call, so recreate() on current applies to the activity followed
            // last.
            current = track(Robolectric.buildActivity(type, intent)).setup();
            return current.get();
        } catch (ClassNotFoundException e) {
            // An activity class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Every activity built for a test goes through here, or close() will not end it.
     */
    static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        started.add(controller);
        return controller;
    }

    /**
     * Ends the activities that the test started, as the system would end them: they drop their
     * subscriptions to the app's static event streams and stop the following refresh. The answers
     * still on their way are then let in (some fail on their destroyed activity), so that none is
     * left to run in the next test.
     */
    public static void close() {
        // emptied first: an activity that a broken test cannot close is not tried again by the next
        List<ActivityController<?>> ending = new ArrayList<ActivityController<?>>(started);
        // Cleared before any activity is ended, so a failure while ending one does not leave it
        // for the next test.
        started.clear();
        for (ActivityController<?> controller : ending)
            if (!controller.get().isDestroyed())
                controller.pause().stop().destroy();
        ThreadPoolExecutor requests = requests();
        WebServiceStub stub = server();
        // The wait for the answers in flight is bounded at 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        // All three must hold at once: a request still running, the stub still answering or a task
        // still queued would deliver its answer into the next test.
        while (requests.getActiveCount() > 0 || stub.busy() || !shadowOf(Looper.getMainLooper()).isIdle()) {
            try {
                // Idling can throw when an answer reaches a destroyed activity; the loop keeps
                // going so the answers after it still run.
                ShadowLooper.idleMainLooper();
                // The sleep gives the request threads time to post their answers to the main
                // looper.
                Thread.sleep(20);
            } catch (RuntimeException e) {
                // an answer that fails on its destroyed activity
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Checked after each round, so at least one round always runs.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the app's requests did not end");
        }
    }

    /** The pool that runs the app's requests; a request that is done has posted its answer. */
    public static ThreadPoolExecutor requests() {
        try {
            // Reads the client's private static field by name; renaming it fails every test that
            // calls this.
            Field executor = FrequencyClient.class.getDeclaredField("executor");
            executor.setAccessible(true);
            // The field is static, so no instance is passed.
            return (ThreadPoolExecutor) executor.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many subscribers one of the app's event streams has now. */
    public static int observers(PublishSubject<?> stream) {
        try {
            // Reads PublishSubject's private subscriber list by name; different RxJava internals
            // make this throw an AssertionError.
            Field field = PublishSubject.class.getDeclaredField("subscriptionManager");
            field.setAccessible(true);
            Object manager = field.get(stream);
            Method snapshot = manager.getClass().getDeclaredMethod("rawSnapshot");
            snapshot.setAccessible(true);
            // The length of the snapshot array is the number of subscribers at this moment.
            return ((Object[]) snapshot.invoke(manager)).length;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds, letting background requests finish. */
    public static void waitFor(BooleanSupplier condition) {
        // 15 second bound, the same as close() and first().
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs what is due now without moving the looper's clock; delayed tasks need settle()
            // in FollowingTest.
            ShadowLooper.idleMainLooper();
            // Checked right after idling, so a condition that pending tasks already satisfy
            // returns without a sleep.
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are left out.
            if (text != null && text.length() > 0)
                out.add(text.toString());
        }
        // Depth first: a group's own text comes before its children's.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        // The path needs a directory part, or getParentFile() returns null here.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
