/*
 * Base for the app's end-to-end tests. Before each test it points HelperFunctions at the stub
 * server, makes AsyncTasks run their background part on the calling thread, and launches a visible
 * HomeActivity. Subclasses drive the UI through tap, idle and waitFor, and read the screen through
 * shown, find, titles and row. stubPort starts the server at most once per JVM.
 */
package com.obdeza.aazizequalityprize;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app from HomeActivity against the stub API server (stubs/api_server.py), which it
 * starts once for the whole run on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public abstract class AppTestBase {
    HomeActivity activity;
    /**
     * Holds the network info at launch, so setOnline(true) can restore it after going offline.
     */
    NetworkInfo network;

    @Before
    public void startApp() throws Exception {
        useStub();
        // Each AsyncTask runs its background work at once; idle() then delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        network = connectivity().getActiveNetworkInfo();
    }

    /** Points the app's settings at the stub server. */
    static void useStub() throws Exception {
        String base = "http://localhost:" + stubPort() + "/";
        HelperFunctions.domain_name = base + "api/?action=";
        HelperFunctions.downloadurl = base + "files/";
        HelperFunctions.domainfortraining = base + "files/training.html";
    }

    /** Points the app's API at a port of this machine where nothing listens. */
    static void useUnreachableApi() throws Exception {
        // The socket binds a free port and closes at the end of the block, so nothing listens
        // there and requests fail with a connection error.
        try (ServerSocket closed = new ServerSocket(0)) {
            HelperFunctions.domain_name = "http://localhost:" + closed.getLocalPort() + "/api/?action=";
        }
    }

    /**
     * Synchronized so that two callers cannot launch two servers. Once an earlier caller has set
     * the stub.port system property, the port is simply read back from it.
     */
    static synchronized int stubPort() throws Exception {
        String port = System.getProperty("stub.port");
        if (port == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = String.valueOf(free.getLocalPort());
            }
            // Port 0 yielded a free port, and its socket is already closed so the server can bind
            // it.
            final Process stub = new ProcessBuilder("python3", "stubs/api_server.py", port)
                    .redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
            Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
            // Polls every 100 ms until the server accepts a connection; after 101 failures, about
            // ten seconds, the last error is thrown.
            for (int tries = 0; ; tries++) {
                try (Socket ignored = new Socket("localhost", Integer.parseInt(port))) {
                    break;
                } catch (Exception notYet) {
                    if (tries == 100) throw notYet;
                    Thread.sleep(100);
                }
            }
            // The port is recorded only once the server answers, so a later call never gets a port
            // that is not ready.
            System.setProperty("stub.port", port);
        }
        return Integer.parseInt(port);
    }

    void tap(int id) {
        tap(activity.findViewById(id));
    }

    void tap(View view) {
        view.performClick();
        idle();
    }

    void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets Picasso hand over what it loaded: it posts its results after a delay. */
    void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        waitFor(done, 100);
    }

    /**
     * Each try sleeps 50 ms of real time and then runs the main looper 250 ms ahead. After 100
     * tries it gives up silently and leaves the caller's assertion to fail.
     */
    void waitFor(java.util.function.BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    <T extends View> T find(int id) {
        return (T) shown().getView().findViewById(id);
    }

    /** The titles that the list's rows show. */
    static List<String> titles(AbsListView list) {
        List<String> titles = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // getView with a null convertView builds a fresh row for every item, so off-screen items
        // are counted too.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.txttitle)).getText().toString());
        }
        return titles;
    }

    /** The row on screen at that position. */
    static View row(AbsListView list, int position) {
        // Child views exist only for visible rows, so the position is shifted by the first visible
        // one; an off-screen position gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    ConnectivityManager connectivity() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    void setOnline(boolean online) {
        shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
    }
}
