/*
 * Checks the buttons that lead out of the app. High score first needs the network, then sign-in,
 * and then starts the leaderboard for a result. A game finished while signed in records its points
 * in Games.Leaderboards.scores, and the result screen's rate and follow buttons open outside
 * addresses. Rate app on the main menu opens the store page online and only shows a toast offline.
 */
package com.telvevo.wordsearch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** High score, Rate app and Follow us, through the sign-in and ads stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * The market page of the app's own package, expected from both rate buttons.
     */
    static final Uri STORE = Uri.parse("market://details?id=com.telvevo.wordsearch2");

    @Test
    public void highScoreNeedsTheNetworkThenSignsInThenOpensTheLeaderboard() {
        MainActivity activity = TestSupport.launch(false);
        activity.findViewById(R.id.button_high_score).performClick();
        // Offline the button only shows a toast.
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());

        activity = TestSupport.launch(true);
        activity.findViewById(R.id.button_high_score).performClick();
        // Online but signed out, nothing starts until setSignedIn(true).
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.setSignedIn(true);
        activity.findViewById(R.id.button_high_score).performClick();
        ShadowActivity.IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard is started for a result with REQUEST_LEADERBOARD and the leaderboard id
        // as an extra.
        assertEquals(MainActivity.REQUEST_LEADERBOARD, leaderboard.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_id), leaderboard.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void aGameFinishedSignedInSubmitsItsScoreAndTheResultScreenRatesAndFollows() {
        MainActivity activity = TestSupport.launch(true);
        activity.setSignedIn(true);
        int points = TestSupport.finishGame(activity, TestSupport.startGame(activity));
        assertEquals("" + points, ((TextView) activity.findViewById(R.id.text_point)).getText().toString());
        // Scores are kept by leaderboard id; the value is unboxed to long so assertEquals compares
        // numbers.
        assertEquals(points, (long) Games.Leaderboards.scores.get(activity.getString(R.string.leaderboard_id)));

        activity.findViewById(R.id.btn_result_rate_app).performClick();
        assertEquals(STORE, TestSupport.opened(activity));

        activity.findViewById(R.id.btn_result_follow_us).performClick();
        // Without the Twitter package installed, follow opens an https address; once
        // com.twitter.android is installed in the package manager, the same button opens a twitter
        // address.
        assertEquals("https", TestSupport.opened(activity).getScheme());
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        activity.findViewById(R.id.btn_result_follow_us).performClick();
        assertEquals("twitter", TestSupport.opened(activity).getScheme());
    }

    @Test
    public void rateAppOpensTheStoreOnlineAndOfflineSaysSo() {
        MainActivity activity = TestSupport.launch(true);
        activity.findViewById(R.id.button_rate_app).performClick();
        assertEquals(STORE, TestSupport.opened(activity));

        activity = TestSupport.launch(false);
        activity.findViewById(R.id.button_rate_app).performClick();
        // Offline no activity starts, and the toast may not be the latest one, so showedToast is
        // used.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("No internet connection."));
    }
}
