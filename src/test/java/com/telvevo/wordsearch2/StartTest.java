/*
 * Launches MainActivity offline and then online and checks that both land on the same main menu.
 */
package com.telvevo.wordsearch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: MainActivity through onCreate and onStart lands on the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void clear() {
        TestSupport.served.clear();
    }

    /**
     * Each of the five views must be visible and share the title's very Typeface object, checked
     * by identity; the wait screen must be gone, and the promo image view must exist even though
     * no ads list was served.
     */
    private void checkMainMenu(MainActivity activity) {
        Typeface font = ((TextView) activity.findViewById(R.id.app_name_text)).getTypeface();
        assertNotNull(font);
        for (int id : new int[] {R.id.app_name_text, R.id.button_start, R.id.button_high_score, R.id.button_rate_app, R.id.button_more_games}) {
            TextView view = activity.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertSame(font, view.getTypeface());
        }
        assertEquals("Word Search", ((TextView) activity.findViewById(R.id.app_name_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.screen_wait).getVisibility());
        assertNotNull(activity.<FlipImageView>findViewById(R.id.adImageView));
    }

    @Test
    public void startsOnTheMainMenuOfflineAndOnline() {
        // The network state must not change the menu: offline nothing is fetched, and online
        // nothing is served, so every download fails.
        checkMainMenu(TestSupport.launch(false));
        checkMainMenu(TestSupport.launch(true));
    }
}
