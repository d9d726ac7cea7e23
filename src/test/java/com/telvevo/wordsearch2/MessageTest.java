/*
 * Checks the promo message dialog and what back does on the main menu, serving the message files
 * through TestSupport.serve before each launch. The file is chosen by device language (message.txt
 * by default, message_tr.txt under Turkish), and a line holds three comma-separated fields: text,
 * image address or none, and store link. Back alternates between the message and a rating dialog
 * across launches, and the exit question appears when there is no message.
 */
package com.telvevo.wordsearch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Locale;

/** Back on the main menu, and the promo message. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @After
    public void clear() {
        // served is static and shared by every launch, so files left by one test would be served
        // to the next.
        TestSupport.served.clear();
    }

    @Test
    public void thePromoMessageComesFromTheLanguagesFileAndItsButtonsWork() throws Exception {
        // The bytes of an app drawable are served as promo.png so the dialog's ImageView gets an
        // image that decodes.
        TestSupport.served.put(TestSupport.HOST + "promo.png", Files.readAllBytes(Paths.get("src/main/res/drawable/star256.png")));
        TestSupport.serve("message.txt", "Play our new game," + TestSupport.HOST + "promo.png,market://details?id=com.example.game\n");
        TestSupport.serve("message_tr.txt", "Yeni oyunumuz,none,market://details?id=com.example.game");

        // launch settles, so the message download and dialog creation are done before back is
        // pressed.
        MainActivity activity = TestSupport.launch(true);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(activity.telveVoMessageDialog, dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Play our new game", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgPromo)).getDrawable());
        dialog.findViewById(R.id.btnyes).performClick();
        // The yes button opens the message's store link and keeps the activity running.
        assertEquals(Uri.parse("market://details?id=com.example.game"), TestSupport.opened(activity));
        assertFalse(activity.isFinishing());

        Locale.setDefault(new Locale("tr"));
        activity = TestSupport.launch(true);
        // Under Turkish the same launch reads message_tr.txt, whose image field is none; the
        // dialog still gets its title, and no finishes the activity.
        activity.ShowTelvevoMessageDialog();
        assertEquals("Yeni oyunumuz", ((TextView) activity.telveVoMessageDialog.findViewById(R.id.title)).getText().toString());
        activity.telveVoMessageDialog.findViewById(R.id.btnno).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheMainMenuTakesTheNextTurn() {
        // The three launches must run in this order: back shows the message on the first, the
        // rating dialog on the second and the message again on the third, so the choice carries
        // over between launches.
        TestSupport.serve("message.txt", "Play our new game,none,market://details?id=com.example.game");
        MainActivity activity = TestSupport.launch(true);
        activity.onBackPressed();
        assertTrue(activity.telveVoMessageDialog.isShowing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = TestSupport.launch(true);
        activity.onBackPressed();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        // The rating title is one of four, so any of them is accepted.
        assertTrue(Arrays.asList("Enjoying the game?", "Like finding words?", "Had fun?", "A minute for us?")
                .contains(shadowOf(rating).getTitle().toString()));
        TestSupport.press(AlertDialog.BUTTON_POSITIVE);
        // The rating's positive button opens the app's own store page, and only a second back
        // finishes.
        assertEquals(Uri.parse("market://details?id=com.telvevo.wordsearch2"), TestSupport.opened(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = TestSupport.launch(true);
        activity.onBackPressed();
        assertSame(activity.telveVoMessageDialog, ShadowAlertDialog.getLatestAlertDialog());
        // The rating dialog can also be shown directly over the message, and its negative button
        // finishes the activity.
        activity.ShowRatingDialog();
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineOrWithoutThreeFieldsBackAsksToExit() {
        TestSupport.serve("message.txt", "Play our new game,none,market://details?id=com.example.game");
        MainActivity offline = TestSupport.launch(false);
        // message.txt is replaced only after the offline launch, which fetched nothing; the online
        // launch then reads a line with two fields, which gives no dialog either.
        TestSupport.serve("message.txt", "Play our new game,none");
        MainActivity twoFields = TestSupport.launch(true);

        for (MainActivity activity : new MainActivity[] {offline, twoFields}) {
            // With no message dialog, back asks whether to exit: negative stays and positive
            // finishes.
            assertNull(activity.telveVoMessageDialog);
            activity.onBackPressed();
            TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
            assertFalse(activity.isFinishing());
            activity.onBackPressed();
            TestSupport.press(AlertDialog.BUTTON_POSITIVE);
            assertTrue(activity.isFinishing());
        }
    }
}
