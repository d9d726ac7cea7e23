package com.telvevo.wordsearch2;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Turns the promo image through the promos of the ads list, one line "imageName,link" each, where
 * imageName is a drawable of the app; a click on the image or the More games button opens the
 * link of the promo shown.
 */
public class AdViewer {
    static final int INTERVAL_MS = 5000;

    private MainActivity activity;
    private View moreGamesButton;
    private FlipImageView image;
    private String adsUrl;
    private ArrayList<PromoInfo> promos = new ArrayList<PromoInfo>();
    private int current = 0;
    private boolean stopped = false;
    private Handler handler = new Handler();

    private Runnable TurnTask = new Runnable() {

        @Override
        public void run() {
            // TurnTask is posted only after at least one promo was added, so size() is never zero
            // here; with two promos current goes 0, 1, 0.
            current = (current + 1) % promos.size();
            image.flipTo(promos.get(current).getImageResourceId());
            // Reposts itself, so a single post keeps the image turning every INTERVAL_MS until
            // Stop removes it.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public AdViewer(MainActivity activity, View moreGamesButton, FlipImageView image, String adsUrl) {
        this.activity = activity;
        this.moreGamesButton = moreGamesButton;
        this.image = image;
        this.adsUrl = adsUrl;
    }

    public void Start() {
        View.OnClickListener openPromo = new View.OnClickListener() {
            public void onClick(View v) {
                // Until the list has arrived there is nothing to open.
                if (!promos.isEmpty())
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promos.get(current).getTargetUrl())));
            }
        };

        moreGamesButton.setOnClickListener(openPromo);
        image.setOnClickListener(openPromo);

        (new DownloadTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adsUrl);
    }

    /**
     * Ends the turning; a list that arrives later is not shown.
     */
    public void Stop() {
        // A download finishing after this sees stopped and returns before posting TurnTask, which
        // removeCallbacks here could not reach.
        stopped = true;
        handler.removeCallbacks(TurnTask);
    }

    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                return TelvevoMessageReceiver.downloadText(urls[0]);
            }
            catch (IOException ex) {
                // A failed download reads as an empty list: "".split gives one empty line with one
                // field, so no promo is added and nothing turns.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String text) {
            if (stopped)
                return;

            for (String line : text.split("\n")) {
                String[] fields = line.split(",");

                // Fields after the second are ignored.
                if (fields.length < 2)
                    continue;

                // Lines naming no drawable of the app are skipped.
                int resId = activity.getResources().getIdentifier(fields[0].trim(), "drawable", activity.getPackageName());

                if (resId != 0)
                    promos.add(new PromoInfo(resId, fields[1].trim()));
            }

            if (!promos.isEmpty()) {
                // The first promo is set at once, without a flip; the first turn comes INTERVAL_MS
                // later.
                image.setImageResource(promos.get(0).getImageResourceId());
                handler.postDelayed(TurnTask, INTERVAL_MS);
            }
        }
    }
}
