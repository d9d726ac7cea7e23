package com.telvevo.wordsearch2;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts MainActivity under Robolectric with a chosen network, serving the promo host's files itself. */
final class TestSupport {
    static final String HOST = "https://www.promo-host.example/animads/com.telvevo.wordsearch2/";

    /** What the promo host answers, by URL; any other URL is not found. */
    static final Map<String, byte[]> served = new HashMap<>();

    /** The background thread of every AsyncTask, so that a test can wait for its work. */
    static final ThreadPoolExecutor background = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    static {
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    @Override
                    public InputStream getInputStream() throws FileNotFoundException {
                        byte[] body = served.get(url.toString());
                        if (body == null)
                            throw new FileNotFoundException(url.toString());
                        return new ByteArrayInputStream(body);
                    }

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
        served.put(HOST + file, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Wi-Fi connected or not, mobile data off. */
    static void setOnline(boolean online) {
        ShadowConnectivityManager shadow = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", online));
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
        ShadowPausedAsyncTask.overrideExecutor(background);
        setOnline(online);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Waits for the background work and runs what it handed to the UI thread, until neither is left. */
    static void settle() {
        try {
            do {
                background.submit(() -> { }).get();
                shadowOf(getMainLooper()).idle();
            } while (background.getActiveCount() > 0 || !background.getQueue().isEmpty());
        }
        catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }
}
