/*
 * Console harness that runs the whole app inside one JUnit test under Robolectric, against
 * StandInServer. play starts the server, wires the timing service binder, routes AsyncTask work
 * into a queue, opens the launcher activity and then reads commands from standard input. Each
 * command acts on the top screen, or on the latest dialog while it is showing. After each command,
 * settle feeds queued requests to a thread pool, idles the main looper and keeps the screens stack
 * in step with started or finished activities. show then prints the visible view tree.
 */
package com.dorratia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvovia.rh.sdk.v.TimingService;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StandInServer;

/**
 * The start: runs the app under Robolectric (Android's stand-in host here) against the stand-in
 * server, from the launcher activity, and lets a player use the screens from the console.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaySession {

    /**
     * Usage line printed for any unknown or empty command.
     */
    private static final String COMMANDS = "show | click ID-or-TEXT | type ID TEXT | link ID N | back | wait SECONDS"
            + " | carrier MOBILE-or-cancel | clock CHINA-TIME | quit";

    /**
     * Controllers of the opened activities, top first. peek() is the screen that commands act on
     * unless a dialog is showing.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /** Background requests wait until the screen that made them is up, as on a device. */
    private final List<Runnable> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * A cached pool lets several requests run at once off the main thread. Whatever they post to
     * the main looper waits until settle idles it.
     */
    private final ExecutorService network = Executors.newCachedThreadPool();
    /**
     * The last toast already printed. It is compared by identity so that each toast is printed
     * only once.
     */
    private Toast shownToast;

    public static void main(String[] args) {
        // Runs play through JUnit so the Robolectric runner sets up the Android environment, then
        // prints each failure's stack trace.
        for (Failure failure : JUnitCore.runClasses(PlaySession.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 0 whatever the outcome. This ends the JVM even while the pool's non-daemon
        // threads are still alive.
        System.exit(0);
    }

    @Test
    public void play() throws Exception {
        StandInServer.start();
        // the hub binds TimingService after auth; Robolectric hands over a binder only for a service named here
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), TimingService.class), Robolectric.setupService(TimingService.class).onBind(null));
        // Every AsyncTask body is queued in requests instead of running at once. settle later
        // hands the queued bodies to the network pool.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher);
        settle();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // The line is split into at most three words so the TEXT of type keeps its spaces;
            // e.g. "type name Li Lei" gives the id name and the text "Li Lei".
            String[] words = line.trim().split("\\s+", 3);
            // Bad input is printed and the loop goes on, still settling and showing the screen.
            // Examples are a missing argument, a view of the wrong type, or a number or time that
            // cannot be parsed.
            try {
                switch (words[0]) {
                    case "quit": return;
                    case "show": break;
                    case "click": click(view(words[1])); break;
                    case "type": ((EditText) view(words[1])).setText(words.length > 2 ? words[2] : ""); break;
                    case "link": link((TextView) view(words[1]), Integer.parseInt(words[2])); break;
                    case "back": back(); break;
                    case "carrier": carrier(words[1]); break;
                    case "clock": clock(words[1]); break;
                    case "wait": waitFor(Duration.ofSeconds(Long.parseLong(words[1]))); break;
                    // An empty line gives an empty first word and also lands here. continue skips
                    // settle and show.
                    default: System.out.println("? " + COMMANDS); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            // Ends the session once the app has killed its own process, since no screen is left to
            // drive.
            if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                System.out.println("== 应用已结束进程");
                return;
            }
            show();
        }
    }

    /** Sets the stand-in's clock (minors' play time) to a China time, e.g. 2026-12-18T20:59 (a Friday). */
    private void clock(String chinaTime) {
        ZoneId china = ZoneId.of("Asia/Shanghai");
        // The parsed local time is read as Shanghai time and fixed, so the server's clock stands
        // still until waitFor moves it.
        StandInServer.clock = Clock.fixed(LocalDateTime.parse(chinaTime).atZone(china).toInstant(), china);
    }

    /** Lets time pass for the app and for the stand-in's clock alike. */
    private void waitFor(Duration time) {
        // Both clocks advance by the same span. Example: after clock 2026-12-18T20:59 and wait
        // 120, the server reads 21:01 and main-looper tasks due within 120 s have run.
        StandInServer.clock = Clock.offset(StandInServer.clock, time);
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** A tap, as a device delivers it: to the innermost clickable view, or to the item of a list. */
    private void click(View view) {
        // Walks up from the view itself while the parent is still a View, so the window's root is
        // never tested. The first clickable view on the way takes the tap.
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            if (item.isClickable()) {
                if (!item.isEnabled()) {
                    throw new IllegalArgumentException("that is not enabled");
                }
                item.performClick();
                return;
            }
            // A list row is not clickable itself, so the tap becomes an item click at the row's
            // position.
            if (item.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Nothing clickable or listed was found on the way up, so the view gets the click itself.
        view.performClick();
    }

    /** Turns one-click login on, as a game may, and puts a number (or a cancel) on the carrier's auth page. */
    private void carrier(String mobile) {
        ElvoViaCenterSDK.openYJSW_Login = true;
        // The word "cancel" clears the number; any other word is used as the mobile number.
        PhoneNumberAuthHelper.cancel = "cancel".equals(mobile);
        PhoneNumberAuthHelper.mobile = PhoneNumberAuthHelper.cancel ? null : mobile;
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // An intent with no component cannot be built into an activity here, so it is only
        // printed.
        if (intent.getComponent() == null) {
            System.out.println("[系统打开] " + intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) {
            // The old top screen is only paused, not stopped, while the new screen covers it.
            // settle resumes it when the new screen finishes.
            screens.peek().pause();
        }
        // setup() takes the new activity through create, start and resume, so it is ready for
        // commands.
        screens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper while the background requests answer, and follows started and finished screens. */
    private void settle() throws Exception {
        // Runs a fixed 40 rounds with 50 ms sleeps, about two seconds, so background threads can
        // answer and their results get handled. Work slower than that shows up only after a later
        // command.
        for (int round = 0; round < 40; round++) {
            // Iterating a synchronized list needs its lock, because network threads may add
            // requests meanwhile.
            synchronized (requests) {
                requests.forEach(network::execute);
                requests.clear();
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            // Activities started during the idle are opened in start order, each pushed on top.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
            }
            // Finishing screens are popped and taken down, and the one beneath is resumed. The
            // loop repeats in case several screens finished at once.
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().resume();
                }
            }
            Thread.sleep(50);
        }
    }

    /** The back key, down then up, through the shown dialog's or screen's key handling. */
    private void back() {
        View root = root();
        // Dispatching to the decor view lets the dialog's or activity's own key handling see the
        // back key, e.g. GameActivity.onKeyDown.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void link(TextView view, int n) {
        // Links are the ClickableSpans in order from the start of the text, and n picks one; e.g.
        // "link agree 1" taps the second.
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        links[n].onClick(view);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is considered, and only while it is still showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        // A showing dialog covers the screen, so lookups and printing go to its window first.
        return dialog != null ? dialog.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView();
    }

    /** A view by its id name, or else by its text, that a player can use: shown and enabled. */
    private View view(String name) {
        // A name that is an id in the app's resources is found by id. Otherwise getIdentifier
        // returns 0 and the text search is used.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.dorratia");
        View view = id != 0 ? root().findViewById(id) : find(root(), name);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        if (!view.isShown() || !view.isEnabled()) {
            // The message says which of the two checks failed.
            throw new IllegalArgumentException(name + (view.isShown() ? " is not enabled" : " is not shown"));
        }
        return view;
    }

    private View find(View view, String text) {
        // The search is depth-first and the first match wins. The whole text must be equal, and
        // buttons match too since they are TextViews.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void show() {
        Toast toast = ShadowToast.getLatestToast();
        // Robolectric keeps returning the latest toast until a new one is shown, so it is printed
        // only when it differs from the last one printed.
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("[提示] " + ShadowToast.getTextOfLatestToast());
        }
        if (screens.isEmpty()) {
            System.out.println("== (no screen)");
            return;
        }
        Dialog dialog = dialog();
        System.out.println("== " + screens.peek().get().getClass().getSimpleName()
                + (dialog != null ? " + " + dialog.getClass().getSimpleName() : ""));
        print(root());
    }

    /** Robolectric's WebView shows nothing: the page's URL and its text stand in for it. */
    private String page(String url) {
        try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes next() return the whole body. Style blocks and tags become
            // spaces, and runs of whitespace collapse to one. Any failure, including an empty
            // body, leaves just the URL.
            return url + " : " + body.next().replaceAll("(?s)<style.*?</style>|<[^>]+>", " ").replaceAll("\\s+", " ");
        } catch (Exception e) {
            return url;
        }
    }

    private void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids are looked up for a name; views without one print as "-".
        String name = view.getId() > 0 ? RuntimeEnvironment.getApplication().getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            text = page(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(" + ((EditText) view).getHint() + ")";
        }
        // the SDK's own views (the floating icon) show even with no id and no text
        boolean own = !view.getClass().getName().startsWith("android.") && !view.getClass().getName().startsWith("com.android.");
        // A view is printed if it has an app id, some text or a class of its own. Framework ids
        // starting with android and bare framework containers are left out, but their children are
        // still walked.
        if (name != null && !name.startsWith("android") || !text.isEmpty() || own) {
            System.out.println("  " + (name != null ? name : "-") + " [" + view.getClass().getSimpleName() + "] " + text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
