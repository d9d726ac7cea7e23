package com.telvevo.wordsearch2;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts MainActivity under Robolectric with a chosen network, serving the promo host's files itself. */
final class TestSupport {
    /**
     * serve prefixes file names with this; the app's download URLs must start with it for served
     * files to be found.
     */
    static final String HOST = "https://www.promo-host.example/animads/com.telvevo.wordsearch2/";

    /** What the promo host answers, by URL; any other URL is not found. */
    static final Map<String, byte[]> served = new HashMap<>();

    /** The background thread of every AsyncTask, so that a test can wait for its work. */
    static final ThreadPoolExecutor background = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    static {
        // The JVM accepts a stream handler factory only once, so it is set in the static
        // initializer; other protocols get null and keep their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    @Override
                    public InputStream getInputStream() throws FileNotFoundException {
                        // An unserved URL throws FileNotFoundException, an IOException, which the
                        // app's download tasks turn into "".
                        byte[] body = served.get(url.toString());
                        if (body == null)
                            throw new FileNotFoundException(url.toString());
                        return new ByteArrayInputStream(body);
                    }

                    // Nothing to connect: the body comes from served.
                    @Override
                    public void connect() {
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    static void serve(String file, String text) {
        // UTF-8, matching the reader in downloadText.
        served.put(HOST + file, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Wi-Fi connected or not, mobile data off. */
    static void setOnline(boolean online) {
        ShadowConnectivityManager shadow = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", online));
        // Mobile data is always off, so being online rests on Wi-Fi alone.
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
    }

    private static NetworkInfo network(int type, String typeName, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, type, 0, true, connected);
        // Robolectric leaves the type name empty; the app matches networks by it.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        return info;
    }

    /** MainActivity through onCreate, onStart and onResume, with its downloads done. */
    static MainActivity launch(boolean online) {
        return start(online).get();
    }

    static ActivityController<MainActivity> start(boolean online) {
        // Set before setup so the tasks the activity starts while starting up run on background.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Also before setup, since the activity checks the network while starting.
        setOnline(online);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Waits for the background work and runs what it handed to the UI thread, until neither is left. */
    static void settle() {
        try {
            // An empty task waited for on the single thread finishes only after every task queued
            // before it; idling the looper may start new downloads, hence the loop.
            do {
                background.submit(() -> { }).get();
                shadowOf(getMainLooper()).idle();
            } while (background.getActiveCount() > 0 || !background.getQueue().isEmpty());
        }
        catch (Exception ex) {
            // Rethrown as an AssertionError so that the calling test fails.
            throw new AssertionError(ex);
        }
    }

    /** The address of the activity the app started last. */
    static Uri opened(MainActivity activity) {
        // getNextStartedActivity takes the next started activity off Robolectric's list; if none
        // was started, getData throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    /** Presses a button of the dialog shown last; the dialog hands the click on through the main looper. */
    static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        settle();
    }

    /** Presses Start and waits for the GameView that MainActivity sets as its content. */
    static GameView startGame(MainActivity activity) {
        activity.findViewById(R.id.button_start).performClick();
        settle();
        return gameView(activity);
    }

    static GameView gameView(MainActivity activity) {
        // After Start, the GameView is the first child of the window's content frame.
        return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static List<String> listedWords(GameView game) {
        // GameView's first child is the grid listing the words still to find.
        ListAdapter adapter = ((GridView) game.getChildAt(0)).getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            words.add((String) adapter.getItem(i));
        return words;
    }

    /** The bottom bar's time (timeText is GameView's third child) and points (fifth). */
    static String time(GameView game) {
        return ((TextView) game.getChildAt(2)).getText().toString();
    }

    static String points(GameView game) {
        return ((TextView) game.getChildAt(4)).getText().toString();
    }

    /** What GameView.onDraw draws, recorded by Robolectric's canvas. */
    static ShadowLegacyCanvas drawn(GameView game) {
        // A 10×10 bitmap is enough, since only the recorded calls are read; a fresh canvas each
        // time means the history holds this draw alone.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        game.onDraw(canvas);
        return (ShadowLegacyCanvas) Shadow.extract(canvas);
    }

    /** Cells {row, column} of a chain of adjacent cells of table that spells word, or null. */
    static List<int[]> path(char[][] table, String word, Locale locale) {
        List<int[]> cells = new ArrayList<>();
        // Depth-first search; the first chain found is returned, and cells holds it.
        return extend(table, word, cells, locale) ? cells : null;
    }

    private static boolean extend(char[][] table, String rest, List<int[]> cells, Locale locale) {
        if (rest.isEmpty())
            return true;
        int[] last = cells.isEmpty() ? null : cells.get(cells.size() - 1);
        // 5 matches the 5×5 grid.
        for (int r = 0; r < 5; r++)
            for (int c = 0; c < 5; c++) {
                // Upper-casing can lengthen a letter, as ß becomes SS, so rest is cut by
                // letter.length().
                String letter = String.valueOf(table[r][c]).toUpperCase(locale);
                // Any of the eight neighbours of the last cell may come next, diagonals included;
                // a cell is used at most once.
                if ((last != null && (Math.abs(r - last[0]) > 1 || Math.abs(c - last[1]) > 1)) || used(cells, r, c) || !rest.startsWith(letter))
                    continue;
                cells.add(new int[] {r, c});
                if (extend(table, rest.substring(letter.length()), cells, locale))
                    return true;
                // Dead end: drop this cell and try the next one.
                cells.remove(cells.size() - 1);
            }
        return false;
    }

    private static boolean used(List<int[]> cells, int r, int c) {
        for (int[] cell : cells)
            if (cell[0] == r && cell[1] == c)
                return true;
        return false;
    }

    /** A touch at the centre of a cell, placed as GameView lays out its grid. */
    static void touch(GameView game, int action, int[] cell) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((MainActivity) game.getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Square cells, width / 5 wide, with the grid centred vertically: on 480×800, size 96 and
        // top 160, so cell {1, 2} is touched at (240, 304).
        float size = metrics.widthPixels / 5f;
        float top = (metrics.heightPixels - metrics.widthPixels) / 2f;
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (cell[1] + 0.5f) * size, top + (cell[0] + 0.5f) * size, 0));
    }

    static void drag(GameView game, List<int[]> cells) {
        touch(game, MotionEvent.ACTION_DOWN, cells.get(0));
        for (int[] cell : cells.subList(1, cells.size()))
            touch(game, MotionEvent.ACTION_MOVE, cell);
        // Up on the last cell, so the selection ends there.
        touch(game, MotionEvent.ACTION_UP, cells.get(cells.size() - 1));
    }

    /** Finds every listed word at once; returns the points that gives at 0:00. */
    static int finishGame(MainActivity activity, GameView game) {
        int points = 0;
        for (String word : listedWords(game)) {
            // Uses the default locale, as the activity does, where GameTest uses Locale.US.
            drag(game, path(activity.puzzleGenerator.table, word, Locale.getDefault()));
            // All words are found before the looper advances, so the clock stays at 0:00 and each
            // letter counts 1000.
            points += word.length() * 1000;
        }
        // Runs what finding the last word started, so the result screen is up when this returns.
        settle();
        return points;
    }
}
