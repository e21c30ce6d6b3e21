/*
 * Runs SDK screens and their background requests under Robolectric in the order they happen on a
 * device. begin replaces the AsyncTask executor with one that only queues commands. settle then
 * hands the queued commands to a thread pool and idles the main looper. It repeats until nothing
 * is queued or running and the looper is idle, or until ten seconds pass. startGame, next, click
 * and await all end in settle, so a test always sees the state after every reply has been handled.
 */
package com.dorratia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.v.TimingService;
import com.velvaro.sys.sdk.ElvoViaManage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Test helper: runs screens as a player meets them. Background requests (AsyncTasks) wait until
 * the screen that made them is up, as on a device, and settle() runs the main looper until they
 * have all answered.
 */
public final class ScreenFlow {

    /**
     * Commands queued by the replacement AsyncTask executor. Access is guarded by synchronizing on
     * the list itself, and settle empties it.
     */
    private static final List<Runnable> requests = new ArrayList<>();
    /**
     * Number of submitted commands still running on the pool. settle keeps looping while it is
     * above zero.
     */
    private static final AtomicInteger running = new AtomicInteger();
    /**
     * A cached pool lets any number of requests block on the network at once without waiting on
     * each other.
     */
    private static final ExecutorService network = Executors.newCachedThreadPool();

    /** The game's results by callback (init, login, logout, pay) as "code:msg"; startGame() clears them. */
    public static final Map<String, String> results = new HashMap<>();

    private ScreenFlow() {
    }

    /** Starts the stand-in server with fresh state and gates the background requests. */
    public static void begin() {
        StandInServer.start();
        StandInServer.reset();
        // From here on, AsyncTasks are only queued; none runs until settle is called.
        ShadowPausedAsyncTask.overrideExecutor(command -> {
            synchronized (requests) {
                requests.add(command);
            }
        });
    }

    /**
     * Begins, then starts a game on a fresh hub (its singletons outlive a test) attached as DorratiaApplication
     * does, with TimingService bound; inits it with a callback that records the results, and settles.
     */
    public static Activity startGame() {
        begin();
        // Results from an earlier test are cleared before init can record new ones.
        results.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands bindService callers the binder set here
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimingService.class),
                Robolectric.setupService(TimingService.class).onBind(null));
        // Nulling the static instance fields makes the next getInstance calls build new objects
        // for this test.
        ReflectionHelpers.setStaticField(ElvoViaVSDK.class, "instance", null);
        ReflectionHelpers.setStaticField(ElvoViaManage.class, "instance", null);
        // Follows the application's own order: attach the base context, then the SDK's create,
        // then the hub's create, all before any activity exists.
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(app, app.getBaseContext());
        DorratiaOpenSDK.getInstance().onApplicationCreate(app);
        ElvoViaVSDK.getInstance().onApplicationCreate(app);
        // A plain Activity, taken through its full setup lifecycle, serves as the game screen.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback stores code:msg under its own key, replacing any earlier result with the
        // same key.
        DorratiaOpenSDK.getInstance().init(game, new DorratiaCallback() {
            public void onInitResult(int code, String msg) { results.put("init", code + ":" + msg); }
            public void onLoginResult(int code, String msg) { results.put("login", code + ":" + msg); }
            public void onLogoutResult(int code, String msg) { results.put("logout", code + ":" + msg); }
            public void onPayResult(int code, String msg) { results.put("pay", code + ":" + msg); }
        });
        settle();
        return game;
    }

    /** Settles until done holds (10 s at most); whether it does. */
    public static boolean await(BooleanSupplier done) {
        // Each pass settles fully before the condition is tested again. The deadline is checked
        // only between passes, so one slow settle can run past it.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            settle();
        }
        // The condition is read once more, so the return value reflects the final state even when
        // time ran out.
        return done.getAsBoolean();
    }

    /** Settles until the game has the named result (10 s at most); the result. */
    public static String await(String key) {
        await(() -> results.containsKey(key));
        // Null if the result never arrived within the time limit.
        return results.get(key);
    }

    /** Runs the main looper until every background request has answered (10 s at most). */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        do {
            synchronized (requests) {
                // Each command is counted before it is submitted, so the loop condition never sees
                // zero while a command is still on its way to the pool.
                for (Runnable command : requests) {
                    running.incrementAndGet();
                    network.execute(() -> {
                        try {
                            command.run();
                        } finally {
                            running.decrementAndGet();
                        }
                    });
                }
                // Cleared inside the same lock, so a command queued by a task that is already
                // running lands in the next pass.
                requests.clear();
            }
            // Runs pending main-thread work, including what finished tasks post back, so the
            // replies reach the screens.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause gives the pool threads time to progress between passes.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while ((running.get() > 0 || !requests.isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle())
                && System.currentTimeMillis() < end);
    }

    /** Sets up the activity of the next started intent (null if none), then settles. */
    public static Activity next() {
        // Takes the oldest started intent that has not yet been taken. An intent without an
        // explicit component gives null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // The activity class is loaded by name and set up with the same intent, so the
            // activity receives its extras.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A component class that cannot be found fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /** A view of the activity by its id name. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Activity activity, String name) {
        return (T) view(activity.getWindow().getDecorView(), name);
    }

    public static View view(View root, String name) {
        // The id name is resolved in the view's own package at runtime, so a wrong name shows up
        // only when the test runs.
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    /** Clicks the named view and settles. */
    public static void click(Activity activity, String name) {
        view(activity, name).performClick();
        settle();
    }
}
