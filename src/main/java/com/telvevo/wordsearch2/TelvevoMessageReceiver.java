package com.telvevo.wordsearch2;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the promo message config "message,imageUrl,storeLink" off the UI thread and asks the
 * activity to build its dialog once the text has arrived.
 */
public class TelvevoMessageReceiver {
    private MainActivity activity;
    private String url;
    private String config = "";
    private boolean downloading = false;

    /**
     * The package name is already part of url, so it is not kept.
     */
    public TelvevoMessageReceiver(MainActivity activity, String url, String packageName) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Starts the download once; a failed download leaves the config empty, so the next call tries
     * again.
     */
    public void Init() {
        // downloading keeps a second call from starting a parallel download; a non-empty config
        // means the text already arrived.
        if (downloading || !config.equals(""))
            return;

        downloading = true;
        (new DownloadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * The trimmed config, or "" until it has arrived.
     */
    public String getConfig() {
        return config;
    }

    /**
     * Reads the whole text at url; runs on the calling thread.
     */
    static String downloadText(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Lines are rejoined with '\n' whatever line ending the server sends, so readers split on
        // '\n' alone.
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder text = new StringBuilder();
        String line;

        while ((line = br.readLine()) != null)
            text.append(line).append('\n');

        br.close();
        return text.toString();
    }

    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Trimmed, so a text of only whitespace counts as no config and the next Init
                // tries again.
                return downloadText(urls[0]).trim();
            }
            catch (IOException ex) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String text) {
            // onPostExecute runs on the UI thread; clearing downloading before setting config lets
            // Init retry after a failure.
            downloading = false;
            config = text;

            // The dialog is built only once a non-empty config has arrived.
            if (!config.equals(""))
                activity.createTelvevoMessageDialog();
        }
    }
}
