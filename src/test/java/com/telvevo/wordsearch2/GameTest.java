/*
 * Drives MainActivity through whole games under Robolectric: TestSupport launches it offline,
 * presses Start, settles the background and main-looper work, and then reads the GameView's word
 * list, bottom bar and recorded drawing. Play is done by dispatching touches at the centres of
 * cells that TestSupport.path finds for each listed word, so every assertion holds for whatever
 * puzzle the generator makes. Points are checked as word length times 1000, and time as the text
 * the clock shows after main-looper time is advanced. Each test starts from a fresh launch, so no
 * game state carries over between tests.
 */
package com.telvevo.wordsearch2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/** A new game, finding words, the result screen, and back in a game. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void newGameShowsTheWaitScreenThenTheGrid() {
        MainActivity activity = TestSupport.launch(false);
        activity.findViewById(R.id.button_start).performClick();
        // Checked before settling, while the work queued by the click has not yet run, so the wait
        // screen must already be showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_wait).getVisibility());

        // Only after this settle has the queued work finished, so only then is a GameView the
        // content.
        TestSupport.settle();
        GameView game = TestSupport.gameView(activity);
        // Only row 4 is measured for width, because the grid is taken as square, matching the
        // fixed 5 by 5 loops in TestSupport.extend.
        char[][] table = activity.puzzleGenerator.table;
        assertEquals(5, table.length);
        assertEquals(5, table[4].length);
        List<String> words = TestSupport.listedWords(game);
        assertFalse(words.isEmpty());
        for (String word : words) {
            // Words must arrive upper-cased in the US locale, because path matches them against
            // cells upper-cased in the same locale.
            assertEquals(word.toUpperCase(Locale.US), word);
            assertNotNull(word, TestSupport.path(table, word, Locale.US));
        }
        // Nothing has advanced the looper clock yet, so a fresh game reads zero time and zero
        // points.
        assertEquals("0:00", TestSupport.time(game));
        assertEquals("0", TestSupport.points(game));
    }

    @Test
    public void aWordListThatCannotBeReadShowsTheGameErrorOnTheMainMenu() {
        MainActivity activity = TestSupport.launch(false);
        // The code is changed after launch but before Start, so the menu is already built and only
        // the game's word list fails; the test expects the game_problem dialog and a return to the
        // main menu with the wait screen hidden.
        activity.langCode = "xx";
        activity.findViewById(R.id.button_start).performClick();
        TestSupport.settle();

        assertEquals(activity.getString(R.string.game_problem), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.screen_wait).getVisibility());
    }

    @Test
    public void wordsAreInTheDeviceLanguage() {
        // The default locale is set before each launch so the activity takes its language at
        // creation; letters are lower-cased in that same locale because case mapping differs by
        // locale, as in Turkish.
        for (String language : new String[] {"ru", "pl", "tr"}) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            MainActivity activity = TestSupport.launch(false);
            GameView game = TestSupport.startGame(activity);
            for (String word : TestSupport.listedWords(game)) {
                for (char letter : word.toLowerCase(locale).toCharArray())
                    assertTrue(language + ": " + word, activity.puzzleGenerator.alphabet.contains(letter));
                // The cells are upper-cased in the word's own locale, so letters special to that
                // language still match their grid cells.
                assertNotNull(word, TestSupport.path(activity.puzzleGenerator.table, word, locale));
            }
        }
    }

    @Test
    public void aDragOverAWordMarksItInTheNextColourScoresItAndDropsIt() {
        MainActivity activity = TestSupport.launch(false);
        GameView game = TestSupport.startGame(activity);
        // The first two selection colours, in order; each pass takes the current first listed
        // word, so the second pass gets whatever word moved up after the first was dropped.
        int[] colours = {Color.rgb(255, 222, 0), Color.rgb(248, 154, 126)};
        int letters = 0;
        int points = 0;
        for (int colour : colours) {
            String word = TestSupport.listedWords(game).get(0);
            List<int[]> cells = TestSupport.path(activity.puzzleGenerator.table, word, Locale.US);
            TestSupport.drag(game, cells);

            assertFalse(TestSupport.listedWords(game).contains(word));
            // Each letter is worth 1000 points and the total accumulates: a 4-letter word then a
            // 6-letter word gives 4000 and then 10000.
            points += word.length() * 1000;
            assertEquals("" + points, TestSupport.points(game));
            ShadowLegacyCanvas canvas = TestSupport.drawn(game);
            // drawn replays onDraw on a fresh canvas, so the circle count covers all found words
            // so far (a 3-letter word then a 4-letter word gives 7), and only the newest range
            // must carry the new colour.
            assertEquals(letters + cells.size(), canvas.getCirclePaintHistoryCount());
            for (int i = letters; i < letters + cells.size(); i++)
                assertEquals(colour, canvas.getDrawnCircle(i).paint.getColor());
            // The last line drawn is the newest word's stroke, so it carries that word's colour
            // too.
            assertEquals(colour, canvas.getDrawnLine(canvas.getLinePaintHistoryCount() - 1).paint.getColor());
            letters += cells.size();
        }
    }

    @Test
    public void aFarLetterDropsTheSelectionAnUnlistedWordClearsTheBannerAndTheClockTicks() {
        MainActivity activity = TestSupport.launch(false);
        GameView game = TestSupport.startGame(activity);
        char[][] table = activity.puzzleGenerator.table;
        String word = TestSupport.listedWords(game).get(0);
        List<int[]> cells = TestSupport.path(table, word, Locale.US);
        int[] first = cells.get(0);
        // Same column, row 4 when the first row is 0 or 1, else row 0: at least two rows away (row
        // 2 gives 0), so it is never adjacent.
        int[] far = {first[0] < 2 ? 4 : 0, first[1]};

        TestSupport.touch(game, MotionEvent.ACTION_DOWN, first);
        assertEquals(1, TestSupport.drawn(game).getCirclePaintHistoryCount());
        TestSupport.touch(game, MotionEvent.ACTION_MOVE, far);
        // Moving onto a non-adjacent cell drops the whole selection; with no new ACTION_DOWN, the
        // later moves and the up score nothing, so the word stays listed at 0 points.
        assertEquals(0, TestSupport.drawn(game).getCirclePaintHistoryCount());
        for (int[] cell : cells.subList(1, cells.size()))
            TestSupport.touch(game, MotionEvent.ACTION_MOVE, cell);
        TestSupport.touch(game, MotionEvent.ACTION_UP, cells.get(cells.size() - 1));
        assertTrue(TestSupport.listedWords(game).contains(word));
        assertEquals("0", TestSupport.points(game));

        // Two letters are never a listed word.
        int[] next = {first[0], first[1] == 0 ? 1 : first[1] - 1};
        // next is in the same row, one column left, or column 1 when first is in column 0, so it
        // is always adjacent and forms a two-letter selection.
        TestSupport.touch(game, MotionEvent.ACTION_DOWN, first);
        TestSupport.touch(game, MotionEvent.ACTION_MOVE, next);
        String twoLetters = (table[first[0]][first[1]] + "" + table[next[0]][next[1]]).toUpperCase(Locale.US);
        // Text event 0 is the banner, which shows the selection upper-cased during the drag and is
        // emptied on release when no listed word matches.
        assertEquals(twoLetters, TestSupport.drawn(game).getDrawnTextEvent(0).text);
        TestSupport.touch(game, MotionEvent.ACTION_UP, next);
        assertEquals("", TestSupport.drawn(game).getDrawnTextEvent(0).text);

        // The clock runs on the main looper, so advancing it by 15 seconds makes the bar read
        // 0:15.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("0:15", TestSupport.time(game));
    }

    @Test
    public void findingEveryWordShowsTheResultWhoseButtonsLeadOn() {
        MainActivity activity = TestSupport.launch(false);
        GameView game = TestSupport.startGame(activity);
        // finishGame drags every listed word with no looper time passing, so the result screen
        // shows the summed points and 0:00.
        int points = TestSupport.finishGame(activity, game);
        assertEquals("" + points, ((TextView) activity.findViewById(R.id.text_point)).getText().toString());
        assertEquals("0:00", ((TextView) activity.findViewById(R.id.text_time)).getText().toString());

        activity.findViewById(R.id.btn_result_main_menu).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());

        TestSupport.finishGame(activity, TestSupport.startGame(activity));
        activity.findViewById(R.id.btn_result_new_game).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_wait).getVisibility());
        TestSupport.settle();
        // The second game comes from New game on the result screen, so its view must be a
        // different GameView than the first game's, with words of its own.
        assertNotSame(game, TestSupport.gameView(activity));
        assertFalse(TestSupport.listedWords(TestSupport.gameView(activity)).isEmpty());
    }

    @Test
    public void backInAGameAsksToLeaveAndOnTheResultGivesTheMainMenu() {
        MainActivity activity = TestSupport.launch(false);
        GameView game = TestSupport.startGame(activity);

        // Back during a game asks first: the negative button keeps the same GameView with its
        // clock still running (one second later it reads 0:01), and the positive button leaves for
        // the main menu.
        activity.onBackPressed();
        TestSupport.press(AlertDialog.BUTTON_NEGATIVE);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(game, TestSupport.gameView(activity));
        assertEquals("0:01", TestSupport.time(game));

        activity.onBackPressed();
        TestSupport.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());

        TestSupport.finishGame(activity, TestSupport.startGame(activity));
        // On the result screen back goes straight to the main menu; no dialog is pressed.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.screen_main).getVisibility());
    }
}
