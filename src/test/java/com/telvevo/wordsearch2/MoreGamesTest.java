/*
 * Tests AdViewer through MainActivity: ads.txt is served, the launch settles so the list is
 * parsed, and then main-looper time drives the turns, with shown reading which drawable resource
 * the promo image was made from. With a 5 second interval and a 300 ms half turn, six seconds
 * cover one turn and five more cover the next. The tests also check that nothing opens without a
 * list and that a restarted activity leaves only its new viewer turning.
 */
package com.telvevo.wordsearch2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The promo image turns through the promos of the ads list and opens the one shown. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
    /**
     * Three lines, of which the middle names no drawable, so only two promos remain and the turns
     * go clock256, star256, clock256.
     */
    static final String ADS = "clock256,https://example.org/clock\nno_such_drawable,https://example.org/none\nstar256,https://example.org/star\n";

    @After
    public void clear() {
        TestSupport.served.clear();
    }

    private static int shown(MainActivity activity) {
        // After a turn this reflects the image that flipTo's end action sets, once the half turn
        // has finished.
        return shadowOf(activity.<FlipImageView>findViewById(R.id.adImageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePromoImageTurnsThroughThePromosAndOpensTheOneShown() {
        TestSupport.serve("ads.txt", ADS);
        MainActivity activity = TestSupport.launch(false);
        assertEquals(R.drawable.clock256, shown(activity));
        activity.findViewById(R.id.adImageView).performClick();
        assertEquals(Uri.parse("https://example.org/clock"), TestSupport.opened(activity));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // At 5 seconds current goes from 0 to 1, and the new image is set at the midpoint of the
        // flip.
        assertEquals(R.drawable.star256, shown(activity));
        activity.findViewById(R.id.button_more_games).performClick();
        assertEquals(Uri.parse("https://example.org/star"), TestSupport.opened(activity));

        // The line naming no drawable was skipped: the turn goes back to the first promo.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // At 10 seconds current becomes (1 + 1) % 2 = 0, so the first promo shows again.
        assertEquals(R.drawable.clock256, shown(activity));
    }

    @Test
    public void withNoListTheMenuStaysAndMoreGamesOpensNothing() {
        // Nothing is served, so the download fails, promos stay empty, no image is set and the
        // click listener opens nothing.
        MainActivity activity = TestSupport.launch(true);
        assertNull(activity.<FlipImageView>findViewById(R.id.adImageView).getDrawable());
        activity.findViewById(R.id.button_more_games).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void returningToTheActivityLeavesOneViewerTurning() {
        TestSupport.serve("ads.txt", ADS);
        ActivityController<MainActivity> controller = TestSupport.start(false);
        AdViewer first = controller.get().adViewer;
        // Restarting the activity gives it a new AdViewer; the old one must have had Stop called,
        // and the new one shows the first promo.
        controller.pause().stop().start().resume();
        TestSupport.settle();

        AdViewer second = controller.get().adViewer;
        assertFalse(turning(first));
        assertTrue(turning(second));
        assertEquals(R.drawable.clock256, shown(controller.get()));
    }

    private static boolean turning(AdViewer viewer) {
        // handler and TurnTask are private, so reflection reads them; the viewer is turning while
        // TurnTask is posted, which Stop undoes.
        Handler handler = ReflectionHelpers.getField(viewer, "handler");
        return handler.hasCallbacks(ReflectionHelpers.<Runnable>getField(viewer, "TurnTask"));
    }
}
