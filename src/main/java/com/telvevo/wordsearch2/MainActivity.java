/*
 * Runs a word-search game's main activity: a menu with a wait overlay, a puzzle built on a
 * background task and shown in a GameView, and a result screen after each game. mCurScreen records
 * which of these is showing and steers onBackPressed. From the menu, back presses rotate through a
 * downloaded promo dialog, a rating prompt and a plain exit, using a counter kept in shared
 * preferences. Interstitial ads are shown at random with a given probability; when one covers the
 * end of a game, latest_point, latest_time and gameResultDisplayAfterAdRequired hold the result
 * until onStart rebuilds the menu and then shows it. Scores go to a Play Games leaderboard when
 * the player is online and signed in.
 */
package com.telvevo.wordsearch2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import io.ralvino.webcachedimageview.WebCachedImageView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.util.Locale;

/**
 * Takes sign-in state and the games API client from BaseGameActivity, and acts as the click
 * listener for both the menu buttons and the result buttons.
 */
public class MainActivity extends BaseGameActivity implements
        View.OnClickListener
{
    /**
     * Loaded once in onCreate and reloaded after every close, so displayInterstitial usually finds
     * an ad ready.
     */
    private InterstitialAd interstitial;

    /**
     * Overlays inside activity_main that switchToScreen toggles, keeping only the requested one
     * visible.
     */
    static final int[] SCREENS = {R.id.screen_main, R.id.screen_wait};
    /**
     * Menu buttons; InitMainView rebinds them after each setContentView because the newly inflated
     * views carry no listeners.
     */
    static final int[] CLICKABLES = {R.id.button_start, R.id.button_high_score, R.id.button_rate_app, R.id.button_more_games};

    /**
     * Views given the custom font; each must be a TextView (a Button is one) or the cast in
     * InitMainView fails.
     */
    static final int[] TEXTVIEWS = {R.id.app_name_text, R.id.button_start, R.id.button_high_score, R.id.button_rate_app, R.id.button_more_games, R.id.screen_wait_text};
    /**
     * Result-screen buttons, rebound every time SwitchToResultScreenAfterAdDisplay inflates
     * result_view.
     */
    static final int[] RESULT_CLICKABLES = {R.id.btn_result_main_menu, R.id.btn_result_new_game, R.id.btn_result_rate_app, R.id.btn_result_follow_us};
    /**
     * Result views given the custom font, including the score and time labels, which are filled in
     * afterwards.
     */
    static final int[] RESULT_TEXTVIEWS = {R.id.btn_result_main_menu, R.id.btn_result_new_game, R.id.btn_result_rate_app, R.id.btn_result_follow_us, R.id.text_point, R.id.text_time};

    /**
     * Request code passed with the leaderboard intent to startActivityForResult.
     */
    static final int REQUEST_LEADERBOARD = 10003;

    private Typeface font;

    /**
     * The running game's view, or null outside a game; its handler is removed when the game is
     * left or the activity stops.
     */
    private GameView gView = null;
    static final int MARGIN = 20;

    /**
     * Screen size less MARGIN, set in onCreate; a screen 1080 pixels wide gives wid 1060.
     */
    double wid = 0, hi = 0;
    /**
     * Holds either one of the SCREENS ids set by switchToScreen or one of the constants below; -1
     * until the first switch.
     */
    private int mCurScreen = -1;
    /**
     * Set in onStop; while it holds, displayInterstitial shows no ad.
     */
    private int gameFinishedNoScreen = 51515;
    private int mainScreenId = 11111;
    private int gameScreenId = 12345;
    private int helpScreenId = 56789;
    /**
     * Value onBackPressed checks to send the player from the result view back to the menu.
     */
    private int resultScreenId = 56789;

    AlertDialog telveVoMessageDialog;
    TelvevoMessageReceiver telvevoMessageReceiver;
    /**
     * True while a finished game's result waits behind an interstitial; InitMainView then shows
     * the result, and SwitchToResultScreenAfterAdDisplay clears the flag.
     */
    boolean gameResultDisplayAfterAdRequired = false;
    /**
     * Language passed to the puzzle generator and mapped by getLocale; it stays "en" unless the
     * device language is in supportedLangs.
     */
    String langCode = "en";

    /**
     * Languages isSupportedLanguage accepts; English is not listed and is reached only through the
     * "en" fallback.
     */
    static final String[] supportedLangs = { "tr", "ru", "pl", "in", "pt", "de", "fr", "it", "es", "nl"};

    /**
     * Built lazily by the first StartGameTask and reused afterwards, so its language is fixed at
     * that moment.
     */
    PuzzleGenerator puzzleGenerator;
    AdViewer adViewer;

    // Score and time of the last finished game.
    int latest_point = 0;
    String latest_time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The margin is taken once from each dimension; a 1080 by 1920 display gives 1060 by 1900.
        wid = metrics.widthPixels - MARGIN;
        hi = metrics.heightPixels - MARGIN;

        // Starts fetching the promo message before any UI exists; this is the only call, so
        // without a connection now the receiver is never created for this activity.
        InitTelvevoMessageReceiver();

        // No layout is set yet, so findViewById returns null for both overlays and only mCurScreen
        // changes; onStart inflates the menu.
        switchToScreen(R.id.screen_wait);

        font = Typeface.createFromAsset(getAssets(), "fonts/raleway.ttf");

        // Create an interstitial ad and load it
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Each closed ad triggers a new request at once, so the next displayInterstitial call can
        // show it.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        // Device default language
        langCode = Locale.getDefault().getLanguage();

        // A device set to Japanese gives "ja", which is not listed, so the game runs in English.
        if (!isSupportedLanguage(langCode))
            langCode = "en";

    }

    /**
     * Linear, case-sensitive search of supportedLangs; "pt" matches but "PT" does not.
     */
    boolean isSupportedLanguage(String language) {
        boolean supported = false;

        for (String lang : supportedLangs) {

            if (language.equals(lang)) {
                supported = true;
                break;
            }
        }

        return supported;
    }

    /**
     * Creates the receiver at most once, picking message_<lang>.txt for a supported language and
     * message.txt otherwise, then calls Init on it. Nothing happens offline, and any exception is
     * swallowed so startup goes on without a message.
     */
    private void InitTelvevoMessageReceiver(){
        try {
            if (haveNetworkConnection()) {

                if (telvevoMessageReceiver == null) {

                    String language = Locale.getDefault().getLanguage();

                    if (isSupportedLanguage(language))
                        telvevoMessageReceiver = new TelvevoMessageReceiver(this, "https://www.promo-host.example/animads/" + getPackageName() + "/message_" + language + ".txt", getPackageName());
                    else
                        telvevoMessageReceiver = new TelvevoMessageReceiver(this, "https://www.promo-host.example/animads/" + getPackageName() + "/message.txt", getPackageName());
                }

                telvevoMessageReceiver.Init();
            }
        }
        catch (Exception ex){
        }
    }

    /**
     * Stops the previous viewer before replacing it, so after InitMainView runs again only one
     * viewer rotates promos; the new one is bound to views from the layout just inflated.
     */
    private void InitAdViewer(){

        if (adViewer != null)
            adViewer.Stop();

        adViewer = new AdViewer(this, findViewById(R.id.button_more_games), (FlipImageView) findViewById(R.id.adImageView), "https://www.promo-host.example/animads/" + getPackageName() + "/ads.txt");
        adViewer.Start();
    }

    private void requestNewInterstitial() {
        AdRequest adRequestInter = new AdRequest.Builder().build();
        interstitial.loadAd(adRequestInter);
    }

    /**
     * Rebuilds the menu from scratch: setContentView discards any game or result view, so
     * listeners and fonts are reapplied to the new views. If a result was held back behind an
     * interstitial, it replaces the menu right away.
     */
    private void InitMainView(){

        setContentView(R.layout.activity_main);

        for (int id : CLICKABLES) {
            findViewById(id).setOnClickListener(this);
        }

        for (int id : TEXTVIEWS) {
            TextView view = (TextView) findViewById(id);
            view.setTypeface(font);
        }

        switchToMainScreen();
        InitAdViewer();

        if (gameResultDisplayAfterAdRequired)
            SwitchToResultScreenAfterAdDisplay(latest_point, latest_time);
    }

    /**
     * Shows the wait overlay, then builds the puzzle off the UI thread; API 11 and later use the
     * shared thread pool, older versions the default executor.
     */
    private void SwitchToGameScreen(){

        switchToScreen(R.id.screen_wait);

        // Use the thread pool executor where executeOnExecutor is available.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            (new StartGameTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else {
            (new StartGameTask()).execute();
        }
    }


    /**
     * Generates a PuzzleInfo in the background and, on the UI thread, swaps the content view for a
     * new GameView; a null result means the generator could not be built.
     */
    private class StartGameTask extends AsyncTask<Void, Integer, PuzzleInfo> {

        @Override
        protected PuzzleInfo doInBackground(Void... val) {

            try {
                // Kept in the activity field, so later games reuse the same generator instead of
                // constructing it again.
                if (puzzleGenerator == null)
                    puzzleGenerator = new PuzzleGenerator(MainActivity.this, langCode);
            }
            catch (IOException ex) {
                // No word list: onPostExecute shows the game error instead of a game.
                return null;
            }

            return puzzleGenerator.GeneratePuzzle();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(PuzzleInfo pInfo) {

            if (pInfo == null) {
                showGameError();
                return;
            }

            // Hides both overlays before the game replaces the content view.
            for (int id : SCREENS) {
                View view = findViewById(id);

                if (view != null)
                    view.setVisibility(View.GONE);
            }

            gView = new GameView(MainActivity.this, pInfo, 5, 5, getLocale());
            setContentView(gView);
            // From here a back press asks for confirmation before leaving the game.
            mCurScreen = gameScreenId;
        }
    }


    public void onConnected(Bundle connectionHint) {
    }

    /**
     * Marks the activity as stopped so no ad pops up while it is away, and detaches the game's
     * handler; onStart later rebuilds the menu rather than resuming the game.
     */
    @Override
    public void onStop() {
        stopKeepingScreenOn();
        mCurScreen = gameFinishedNoScreen;

        if (gView != null)
            gView.RemoveHandler();

        // The promo image stops turning too; onStart starts a new viewer.
        if (adViewer != null)
            adViewer.Stop();

        super.onStop();
    }

    /**
     * Runs on first start and after each return from the background, including the return from a
     * full-screen ad, which is how a held-back result screen gets shown.
     */
    @Override
    public void onStart() {
        switchToScreen(R.id.screen_wait);
        super.onStart();
        InitMainView();
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Chooses by mCurScreen: a game asks for confirmation, the result and help views return to the
     * menu, and anything else runs the exit flow.
     */
    @Override
    public void onBackPressed() {

        if (mCurScreen == gameScreenId) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.exit))
                    .setMessage(getString(R.string.exit_game_message))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

                        // Yes drops the game, restores the menu and tries an interstitial with
                        // probability 1.
                        public void onClick(DialogInterface dialog, int which) {

                            if (gView != null)
                                gView.RemoveHandler();

                            gView = null;
                            InitMainView();
                            displayInterstitial(1);
                        }

                    })
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        }
         else if (mCurScreen == resultScreenId) {
            InitMainView();

        }
          else if (mCurScreen == helpScreenId) {
            InitMainView();
        } else {

            // The message dialog exists only after createTelvevoMessageDialog succeeded, so
            // without it every back press asks for a plain exit confirmation.
            if (haveNetworkConnection() && telveVoMessageDialog != null) {

                // Turns cycle 0, 1, 2, 3: 0 shows the promo dialog, 2 the rating dialog, and 1 and
                // 3 exit at once, so four presses give promo, exit, rating, exit.
                int turn = getAndUpdateMessageTurn();

                if (turn == 0)
                    ShowTelvevoMessageDialog();
                else if (turn == 2)
                    ShowRatingDialog();
                else
                    finish();
            }
            else {

                new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.exit)).setMessage(getString(R.string.exit_game_message))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).setNegativeButton(getString(R.string.no), null).show();
            }
        }

    }

    /**
     * Visibility changes only when the overlays exist in the current layout; in a game or result
     * view nothing is hidden, but mCurScreen still changes.
     */
    void switchToScreen(int screenId) {
        // make the requested screen visible; hide all others.
        for (int id : SCREENS) {
            if (findViewById(id) != null)
                findViewById(id).setVisibility(screenId == id ? View.VISIBLE : View.GONE);

        }

        mCurScreen = screenId;
    }

    /**
     * Needs activity_main as the content view, since these lookups are used without a null check.
     */
    void switchToMainScreen() {
        mCurScreen = mainScreenId;
        findViewById(R.id.screen_main).setVisibility(View.VISIBLE);
        findViewById(R.id.screen_wait).setVisibility(View.GONE);
        findViewById(R.id.button_start).setVisibility(View.VISIBLE);
        findViewById(R.id.button_high_score).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.button_start:

                SwitchToGameScreen();
                break;

            case R.id.button_high_score:
            // launch the leaderboard UI
                displayInterstitial(0.5);

                // The ad call above uses probability 0.5. Online players who are signed in see the
                // leaderboard; others get a sign-in attempt, and if it throws a toast appears.
                if (haveNetworkConnection()) {
                    if (isSignedIn())
                        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), getResources().getString(R.string.leaderboard_id)), REQUEST_LEADERBOARD);
                    else {
                        try {
                            beginUserInitiatedSignIn();
                        }
                        catch (Exception ex) {

                            Toast.makeText(this, getString(R.string.login_error), Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                else
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                break;

            // Both rate buttons fall through to the same handler.
            case R.id.button_rate_app:

            case R.id.btn_result_rate_app:

                ShowRateApp();
                break;

            case R.id.btn_result_main_menu:

                InitMainView();
                break;

            case R.id.btn_result_new_game:

                // The menu layout is restored first so the wait overlay exists for
                // SwitchToGameScreen to show.
                InitMainView();
                SwitchToGameScreen();
                break;

            case R.id.btn_result_follow_us:

                OpenTwitter();
                break;

        }

    }

    /**
     * getPackageInfo throws when the Twitter app isn't installed, so the catch falls back to the
     * web profile opened in a browser.
     */
    private void OpenTwitter(){

        Intent intent;

        try {

            this.getPackageManager().getPackageInfo("com.twitter.android", 0);

            intent = new Intent(Intent.ACTION_VIEW,Uri.parse("twitter://user?user_id=123456789"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/PROFILENAME"));
        }

        startActivity(intent);
    }

    /**
     * Opens the store listing through a market URI; offline it only shows a toast.
     */
    private void ShowRateApp(){
        if (haveNetworkConnection())
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        else
        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds, without showing, a promo dialog from the downloaded config, which is comma separated
     * as message, image URL, store link; "Hi,img,store" gives the message "Hi". A comma inside the
     * message shifts every later field, and fields after the third are ignored.
     */
    public void createTelvevoMessageDialog() {

        // no connection to the internet no need to continue!
        if (!haveNetworkConnection() || telvevoMessageReceiver == null )
            return;

        String config = telvevoMessageReceiver.getConfig();

        // message is not downloaded
        if (config.equals("")){
            return;
        }

        String[] splits = config.split(",");

        // Fewer than three fields leave telveVoMessageDialog unset, so back falls to the plain
        // exit confirmation.
        if (splits.length < 3)
            return;

        String message = splits[0];
        String imageUrl = splits[1];
        final String playStoreLink = splits[2];

        LayoutInflater li = getLayoutInflater();
        View dialoglayout = li.inflate(R.layout.md_dialog, null);

        // Not cancelable, so only the Yes and No buttons close it.
        telveVoMessageDialog = new AlertDialog.Builder(this)
                .setView(dialoglayout)
                .setCancelable(false)
                .create();

        WebCachedImageView webCachedImageView = (WebCachedImageView) dialoglayout.findViewById(R.id.imgPromo);
        webCachedImageView.setImageUrl(imageUrl);

        TextView title = (TextView) dialoglayout.findViewById(R.id.title);
        title.setText(message);

        Button btnYes = (Button) dialoglayout.findViewById(R.id.btnyes);
        String yesString = getString(R.string.yes).toUpperCase();
        btnYes.setText(yesString);

        Button btnNo = (Button) dialoglayout.findViewById(R.id.btnno);
        String noString = getString(R.string.no).toUpperCase();
        btnNo.setText(noString);

        // No closes the app along with the dialog.
        btnNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                telveVoMessageDialog.cancel();
                gView = null;
                finish();
            }
        });

        // Yes opens the store link but leaves the app running.
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                telveVoMessageDialog.cancel();

                // open play store app if there is any
                if (haveNetworkConnection()) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(playStoreLink));
                    startActivity(intent);

                }

            }

        });

    }

    /**
     * Does nothing until createTelvevoMessageDialog has built the dialog.
     */
    public void ShowTelvevoMessageDialog(){
        if (telveVoMessageDialog != null)
            telveVoMessageDialog.show();

    }

    /**
     * Picks one of four titles at random; nextInt(4) yields 0 to 3, matching the array length. Yes
     * opens the store and keeps the app open; No closes it.
     */
    public void ShowRatingDialog()
    {
        String[] exit_Titles = {getString(R.string.exit_rate_title1), getString(R.string.exit_rate_title2), getString(R.string.exit_rate_title3), getString(R.string.exit_rate_title4)};
        java.util.Random random = new java.util.Random();
        int index = random.nextInt(4);
        String exitTitle = exit_Titles[index];

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.star_on)
                .setTitle(exitTitle)
                .setMessage(getString(R.string.exit_rate_message))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        if (haveNetworkConnection())
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                })
                .show();

    }

    /**
     * Reads the stored turn, saves the next one modulo 4 with a synchronous commit, and returns
     * the old value; on a fresh install calls return 0, 1, 2, 3, then 0 again.
     */
    public int getAndUpdateMessageTurn(){

        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        int turn = prefs.getInt("message_turn", 0);
        prefs.edit().putInt("message_turn", (turn + 1) % 4).commit();

        return turn;
    }

    /*
    * @param   prob   range: 0-1. Higher value will increase the probability of ad display.
    */
    public boolean displayInterstitial(double prob) {

        // Shows an ad only when one is loaded and the activity isn't stopped. nextDouble lies in
        // [0,1), so with prob 0.5 the ad shows when the draw exceeds 0.5, about half the time, and
        // with prob 1 it shows unless the draw is exactly 0.
        if (interstitial.isLoaded() && mCurScreen != gameFinishedNoScreen) {
            java.util.Random random = new java.util.Random();

            if (random.nextDouble() > (1.0 - prob)) {
                interstitial.show();
                return true;
            }
        }

        return false;
    }

    /*
 * RESULT SCREEN
 */
    public void SwitchToResultScreen(int point, String time) {

        // The score is submitted before anything else, then kept in the fields so it survives the
        // menu rebuild that follows an ad.
        if (haveNetworkConnection() && isSignedIn()) {

            Games.Leaderboards.submitScoreImmediate(getApiClient(), getResources().getString(R.string.leaderboard_id), point);

        }

        latest_point = point;
        latest_time = time;

        if (haveNetworkConnection())
        {
            // Set before the ad is tried: if the ad shows, this activity stops and onStart's
            // InitMainView displays the result afterwards; if not, the result is shown at once.
            gameResultDisplayAfterAdRequired = true;

            boolean interstitialShown = displayInterstitial(1);

            if (!interstitialShown)
                SwitchToResultScreenAfterAdDisplay(point, time);
        }
        else
            SwitchToResultScreenAfterAdDisplay(point, time);

    }

    public void SwitchToResultScreenAfterAdDisplay (int point, String time) {
        // Cleared first so a later InitMainView shows the menu rather than this result again.
        gameResultDisplayAfterAdRequired = false;

        setContentView(R.layout.result_view);

        for (int id : RESULT_CLICKABLES) {
            View view = findViewById(id);
            view.setOnClickListener(this);

        }

        for (int id : RESULT_TEXTVIEWS) {
            TextView view = (TextView) findViewById(id);
            view.setTypeface(font);
        }

        TextView timeText = (TextView) findViewById(R.id.text_time);
        timeText.setText(time);

        TextView pointText = (TextView) findViewById(R.id.text_point);
        pointText.setText(point + "");

        // Lets a back press from here return to the menu.
        mCurScreen = resultScreenId;
    }

    // Keeps the device awake.
    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Cancels the keep-the-device-awake request.
    void stopKeepingScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Shows an error message.
    void showGameError() {
        showAlert(getString(R.string.error), getString(R.string.game_problem));
        switchToMainScreen();
    }

    /**
     * Counts only networks of type WIFI or MOBILE that report connected; any other type, such as
     * Ethernet, is treated as offline.
     */
    public boolean haveNetworkConnection() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] netInfo = cm.getAllNetworkInfo();

        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }

        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Gives langCode a fixed region, e.g. "pt" maps to Brazil and "in" to Indonesia; any other
     * code falls through to US English.
     */
    private Locale getLocale() {

        return langCode.equals("ru") ? new Locale("ru", "RU")
                :
                langCode.equals("pt") ? new Locale("pt", "BR")
                        :
                        langCode.equals("tr") ? new Locale("tr", "TR")
                                :
                                langCode.equals("de") ? new Locale("de", "DE")
                                        :
                                        langCode.equals("fr") ? new Locale("fr", "FR")
                                                :
                                                langCode.equals("en") ? new Locale("en", "US")
                                                        :
                                                        langCode.equals("in") ? new Locale("in", "ID")
                                                                :
                                                                langCode.equals("pl") ? new Locale("pl", "PL")
                                                                        :
                                                                        langCode.equals("it") ? new Locale("it", "IT")
                                                                                :
                                                                                langCode.equals("es") ? new Locale("es", "ES")
                                                                                        :
                                                                                                langCode.equals("nl") ? new Locale("nl", "NL")
                                                                                                        :
                                                                                                        new Locale("en", "US");
    }


}
