package com.welnotra.imameazam;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnotra.imameazam.stub.ApiStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** What the tests share: the web API's stand-in, waits on the main looper, and starting screens. */
public final class AppTestSupport {

    /**
     * Shared by every test in one sandbox. The synchronized methods guard it.
     */
    private static ApiStub stub;
    /**
     * Kept by stubDown so that stubUp restarts on the same port. The URL already in the system
     * property then stays valid.
     */
    private static int stubPort;
    private static JsonObject data;
    /**
     * Weak keys let finished activities be collected. leave() works only for activities that
     * start() put here.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    private AppTestSupport() {
    }

    /** Starts the stand-in once per test sandbox and points the app at it. */
    public static synchronized ApiStub stub() {
        // The property is set only on the first start. Later calls reuse the same stub and URL.
        if (stub == null) {
            try {
                stub = ApiStub.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(ApiStub.API_URL_PROPERTY, stub.baseUrl());
        }
        return stub;
    }

    /** The network fails: the stand-in stops until {@link #stubUp()} starts it again on its port. */
    public static synchronized void stubDown() {
        // Calls stub() first, so there is a stub to stop even if none was started yet.
        stubPort = stub().port();
        stub.stop();
    }

    public static synchronized void stubUp() {
        try {
            // Restarts on the remembered port, so the base URL in the system property still points
            // here. An IOException is rethrown unchecked.
            stub = ApiStub.start(stubPort);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds: the stand-in's answers land there. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // A deadline of 10 s in wall-clock time, not looper time. Answers that come in from
        // outside the looper need real time to pass.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // Runs what is queued now. The short sleep lets other threads post more before the
            // next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever was queued as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets in-flight answers arrive for a while, for tests that check nothing more came. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Reuses the wait loop. A millis above 10,000 therefore ends in an AssertionError, because
        // idleUntil's deadline comes first.
        idleUntil("time to pass", () -> System.currentTimeMillis() >= end);
    }

    public static <A extends Activity> A start(Class<A> activityClass, Intent intent) {
        // Makes sure the stub is up and the property set before the activity sends its first
        // request.
        stub();
        ActivityController<A> controller = Robolectric.buildActivity(activityClass, intent).setup();
        // Kept so that leave() can finish this activity's lifecycle later.
        controllers.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The user leaves a screen that {@link #start} started: it is paused, stopped and destroyed. */
    public static void leave(Activity activity) {
        // Throws NullPointerException for an activity that did not come through start().
        controllers.get(activity).pause().stop().destroy();
    }

    public static <A extends Activity> A start(Class<A> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** Starts the activity that {@code from} asked for, with the intent it sent. */
    public static Activity followNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        try {
            // Goes through start(), so the stub is up and leave() works on the result.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the network away and sends the broadcast that the system sends then. */
    public static void loseNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what ConnectivityReceiver.isConnected() reads as offline. The
        // broadcast then reaches the registered receivers.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static int itemCount(RecyclerView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays out the list with all of its rows, so that each row is bound. */
    public static void layOut(View view) {
        // Exact specs of 1080 by 20,000 pixels. With 200-pixel rows that holds 100 rows, and rows
        // past that stay unbound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's data, to compare the screens with. */
    public static synchronized JsonObject data() {
        if (data == null) {
            // Read once per sandbox. Later calls return the same object, so a test that changes it
            // changes it for the rest.
            try (Reader in = Files.newBufferedReader(Paths.get(ApiStub.DEFAULT_DATA), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(in).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return data;
    }

    /** Drags the list upward with a finger until it can scroll no further, quicker than an answer comes back. */
    public static void dragToEnd(RecyclerView list) {
        // Up to 20 drags. All events of one drag share the down time t, so they form a single
        // gesture.
        for (int drag = 0; drag < 20; drag++) {
            long t = SystemClock.uptimeMillis();
            float x = list.getWidth() / 2f;
            float y = list.getHeight() - 5f;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                // Ten steps from 5 px above the bottom to 5 px below the top. For a 1000 px list,
                // y goes 995, 896, 797 and so on down to 5.
                y = list.getHeight() - 5f - step * (list.getHeight() - 10f) / 10;
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
            // Checked after every drag, so a short list stops after one.
            if (!list.canScrollVertically(1)) {
                return;
            }
        }
        throw new AssertionError("the list did not reach its end");
    }

    /** Drags the list back a little, as a finger at the list's end does before the next page has come. */
    public static void nudgeBack(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger moves down by 20 and then 40 pixels, and a downward move scrolls the list
        // back toward its top.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 40, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 40, 0));
    }

    /** The HTML that the web views under {@code view} were given. */
    public static String webData(View view) {
        // Only the last loadDataWithBaseURL counts. A web view without such a load falls through
        // to its children.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
        }
        StringBuilder out = new StringBuilder();
        // Depth first, in child order. A view that is not a group ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(webData(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the visible text views under {@code view}, joined with " | ". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Every text kept, the last one included, is followed by " | ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
