/*
 * Runs one word-search round as a single custom layout: a square letter grid centered vertically,
 * a title bar and a grid of target words above it, and a time and score bar plus a banner ad
 * below. A finger drag builds a chain of adjacent cells in selectedLetters. On release the chain's
 * uppercased text is looked up in the word adapter, and a match is stored as colored circles and
 * connecting lines that onDraw repaints on every frame. A Handler ticks currentTime once a second,
 * which drives both the clock text and the score divisor. Crossing off the last listed word stops
 * the timer and hands the score and time to the activity.
 */
package com.telvevo.wordsearch2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

public class GameView extends RelativeLayout {
    /**
     * Vertical offset of the grid's top edge; the bands above and below the grid are each this
     * tall and hold the title, word list and status bar.
     */
    private float topMargin;
    /**
     * Lines and circles of words already found, kept so that each onDraw repaints every found word
     * in its own color.
     */
    private ArrayList<Line> allDrawingLines;
    private ArrayList<Letter> allDrawingLetters;
    private Paint textPaint;
    private Paint curWordTextPaint;
    private Paint curWordBoldTextPaint;
    private Paint selectPaint;
    private Paint mainPaint;
    private Paint nextPaint;
    private TextView pointText;
    /**
     * Running score; it only grows in ACTION_UP when a listed word is released.
     */
    private int point = 0;

    private int numRows;
    private int numColumns;
    /**
     * Grid cells in row-major order, so cell (row, column) is at index row * numColumns + column;
     * onTouchEvent relies on that.
     */
    private ArrayList<Letter> letters;
    private ArrayList<Integer> Colors;

    private TextView wordTitleText;
    private TextView timeText;
    private char[][] table;
    private ArrayAdapter<String> listAdapter;
    private int wordTitleHeight;
    private GridView gridView;
    private float cellWidth;
    private float cellHeight;
    private int width;
    private int height;
    /**
     * Cell most recently added to the selection, or null when no selection is in progress; each
     * new cell must be a neighbor of it.
     */
    private Letter lastLetter;
    private MainActivity activity;
    private ArrayList<String> wordsList;
    private Typeface font;
    private Handler mHandler;
    private boolean isGameFinished = false;
    /**
     * Seconds elapsed, incremented only by UpdateTimeTask.
     */
    private int currentTime = 0;
    /**
     * Index into Colors for the next found word; GetNextPaint wraps it.
     */
    int colorIndex = 0;
    /**
     * Text shown in the title bar: the app name at start, then the current selection, and blank
     * after a miss.
     */
    private String lastWord;
    private Locale locale;

    /**
     * Cells of the drag in progress, in the order they were touched; GetWord reads them in this
     * order.
     */
    ArrayList<Letter> selectedLetters = new ArrayList<Letter>();

    /**
     * Self-rescheduling one-second tick: while the game runs it bumps currentTime, refreshes the
     * clock text, posts itself again and requests a redraw; once the game is finished it stops
     * reposting.
     */
    private Runnable UpdateTimeTask = new Runnable() {

        @Override
        public void run() {
            if (!isGameFinished) {
                currentTime++;
                timeText.setText(CalculateTime(currentTime));
                mHandler.postDelayed(this, 1000);
                invalidate();
            }
            else {
                mHandler.removeCallbacks(this);
            }
        }

    };

    /**
     * The context must be a MainActivity, since it is cast and used for the window size and the
     * result-screen switch. The init calls must stay in this order: the cell sizes and topMargin
     * are needed by InitViews and InitLetters, and InitPaints fills Colors for GetNextPaint.
     */
    public GameView(Context context, PuzzleInfo pInfo, int numRows, int numColumns, Locale locale) {
        super(context);
        activity = ((MainActivity) context);
        table = pInfo.table;
        this.numRows = numRows;
        this.numColumns = numColumns;
        wordsList = pInfo.words;
        this.locale = locale;
        font = Typeface.createFromAsset(context.getAssets(),"fonts/raleway.ttf");

        lastWord = getResources().getString(R.string.app_name);
        // ViewGroups skip onDraw by default; without this the grid and selections would never be
        // painted.
        setWillNotDraw(false);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        // Example: a 1080×1920 display gives topMargin 420, so the grid spans y 420 to 1500.
        topMargin = (float) ((height - width) / 2.0);
        cellWidth = width / (float) numColumns;
        // Both cell sizes derive from the width, so the grid is square in pixels; with 1080 pixels
        // and 10 columns, each cell is 108 wide.
        cellHeight = width / (float) numRows;

        InitPaints(); // Sets paints used in drawing
        InitViews();
        InitLetters();

        mHandler = new Handler();
        // Clearing first guarantees that only one tick is pending after the first post.
        mHandler.removeCallbacks(UpdateTimeTask);
        mHandler.postDelayed(UpdateTimeTask, 1000);
    }

    /**
     * Builds one Letter per table cell with its pixel top-left corner; the table must be at least
     * numRows by numColumns.
     */
    private void InitLetters() {
        letters = new ArrayList<Letter>();
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numColumns; j++) {
                letters.add(new Letter(table[i][j], i, j, (int) (cellWidth * j), (int) (topMargin + cellHeight * i), cellWidth,
                        cellHeight));
            }
        }

        // The found-word drawing lists start empty; onDraw expects them to be non-null.
        allDrawingLetters = new ArrayList<Letter>();
        allDrawingLines = new ArrayList<Line>();
    }

    private void InitPaints() {
        InitColors();
        // Text paint is used for drawing letters of the letter grid.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // Anti alias causes the
        // edges of the drawing to
        // be smoothened.
        textPaint.setStyle(Paint.Style.STROKE);
        // Text and stroke sizes are scaled by screen density so they keep the same physical size
        // across displays.
        float densityMultiplier = this.getContext().getResources()
                .getDisplayMetrics().density;
        textPaint.setTextSize(50 * densityMultiplier);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTypeface(font);

        curWordTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curWordTextPaint.setStyle(Paint.Style.STROKE);
        curWordTextPaint.setTextSize(20 * densityMultiplier);
        curWordTextPaint.setAntiAlias(true);
        curWordTextPaint.setDither(true);
        curWordTextPaint.setColor(Color.WHITE);
        curWordTextPaint.setTextAlign(Paint.Align.CENTER);
        curWordTextPaint.setTypeface(font);

        curWordBoldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curWordBoldTextPaint.setStyle(Paint.Style.STROKE);
        curWordBoldTextPaint.setTextSize(20 * densityMultiplier);
        curWordBoldTextPaint.setAntiAlias(true);
        curWordBoldTextPaint.setDither(true);
        curWordBoldTextPaint.setColor(Color.WHITE);
        curWordBoldTextPaint.setTextAlign(Paint.Align.CENTER);
        curWordBoldTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        curWordBoldTextPaint.setTypeface(Typeface.create(font, Typeface.BOLD));

        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// Initializing a
        // Paint object
        selectPaint.setStyle(Paint.Style.FILL); // Set the style to FILL. The
        // other option is STROKE which
        // just draws the outline.
        selectPaint.setColor(Color.rgb(0, 255, 0));// Choose a color
        selectPaint.setStrokeWidth(15 * densityMultiplier);
        selectPaint.setAntiAlias(true);
        selectPaint.setDither(true);
        selectPaint.setTypeface(font);

        mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// Initializing a
        // Paint object
        mainPaint.setStyle(Paint.Style.FILL); // Set the style to FILL. The
        // other option is STROKE which
        // just draws the outline.
        mainPaint.setColor(Color.parseColor("#F04F44"));// Choose a color
        mainPaint.setStrokeWidth(15 * densityMultiplier);
        mainPaint.setAntiAlias(true);
        mainPaint.setDither(true);
        mainPaint.setTypeface(font);
    }

    /**
     * Makes a fresh Paint for each found word, so its circles and lines keep their color after
     * later words take the next one.
     */
    private Paint GetNextPaint() {
        // Colors holds twelve entries, so the index wraps and the thirteenth found word reuses the
        // first color.
        colorIndex %= 12;

        float densityMultiplier = this.getContext().getResources()
                .getDisplayMetrics().density;

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);// Initializing a Paint
        // object
        p.setStyle(Paint.Style.FILL); // Set the style to FILL. The other
        // option is STROKE which just draws
        // the outline.
        p.setColor(Colors.get(colorIndex++));// Choose a color
        p.setStrokeWidth(15 * densityMultiplier);
        p.setAntiAlias(true);
        p.setDither(true);

        return p;
    }

    /**
     * Adds the child views around the grid: word list and title bar in the top band, clock and
     * score in the bottom bar, and a banner ad at the bottom edge. The grid itself is drawn in
     * onDraw, not as a child view.
     */
    private void InitViews() {
        String[] words = {};
        gridView = new GridView(activity);
        gridView.setNumColumns(3);

        ArrayList<String> wordList = new ArrayList<String>();
        wordList.addAll(Arrays.asList(words));
        listAdapter = new GridViewAdapter(activity,
                R.layout.simple_row, wordList);

        // Words are uppercased here because lookups use GetWord, which also uppercases, so matches
        // ignore the table's letter case.
        for (String word : wordsList) {
            listAdapter.add(word.toUpperCase(locale));
        }
        gridView.setAdapter(listAdapter);

        gridView.setBackgroundColor(Color.parseColor("#19F04F44"));

        // The title bar takes 30% of the top band and the word list takes the rest; with topMargin
        // 420 that is 126 and 294 pixels.
        wordTitleHeight = (int) (topMargin * 0.3);
        LayoutParams gridViewParams = new LayoutParams(width, (int) topMargin
                - wordTitleHeight);
        gridViewParams.topMargin = wordTitleHeight;
        gridViewParams.leftMargin = 0;
        addView(gridView, gridViewParams);

        LayoutParams wordTitleParams = new LayoutParams(width,
                wordTitleHeight);
        wordTitleParams.topMargin = 0;
        wordTitleParams.leftMargin = 0;

        // The bottom bar tiles the full width as a 1/8 clock icon, 3/8 time text, 3/8 score text
        // and a 1/8 star icon, all starting where the grid ends.
        LayoutParams timeImgParams = new LayoutParams(
                width / 8, wordTitleHeight);
        timeImgParams.topMargin = (int) (height - topMargin);
        timeImgParams.leftMargin = 0;

        ImageView timeImg = new ImageView(activity);
        timeImg.setImageResource(R.drawable.clock256);
        timeImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        timeImg.setBackgroundColor(Color.parseColor("#F04F44"));
        addView(timeImg, timeImgParams);

        LayoutParams timeTextParams = new LayoutParams(
                (int) (width * 0.375), wordTitleHeight);
        timeTextParams.topMargin = (int) (height - topMargin);
        timeTextParams.leftMargin = width / 8;

        timeText = new TextView(activity);
        timeText.setText("0:00");
        timeText.setBackgroundColor(Color.parseColor("#F04F44"));
        timeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        timeText.setTypeface(font, Typeface.BOLD);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(22);
        addView(timeText, timeTextParams);

        LayoutParams pointImgParams = new LayoutParams(
                width / 8, wordTitleHeight);
        pointImgParams.topMargin = (int) (height - topMargin);
        pointImgParams.leftMargin = (int) (width * 0.875);

        ImageView pointImg = new ImageView(activity);
        pointImg.setImageResource(R.drawable.star256);
        pointImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pointImg.setBackgroundColor(Color.parseColor("#F04F44"));
        addView(pointImg, pointImgParams);

        LayoutParams pointTextParams = new LayoutParams(
                (int) (width * 0.375), wordTitleHeight);
        pointTextParams.topMargin = (int) (height - topMargin);
        pointTextParams.leftMargin = width / 2;

        pointText = new TextView(activity);
        pointText.setText("0");
        pointText.setBackgroundColor(Color.parseColor("#F04F44"));
        pointText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        pointText.setTypeface(font, Typeface.BOLD);
        pointText.setTextColor(Color.WHITE);
        pointText.setTextSize(22);
        addView(pointText, pointTextParams);

        // Create an ad.
        LayoutParams addParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The ad is anchored to the layout's bottom edge, independent of the bar positions
        // computed above.
        addParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addParams.addRule(CENTER_HORIZONTAL);

        final AdView adView = new AdView(activity);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);
        addView(adView, addParams);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Paints in layered order: title bar, found-word lines, current selection lines, found-word
     * circles, selection circles, then letters last so that no fill covers them. Lines come before
     * circles so that the circle fills hide the line ends at each cell center.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(new Rect(0, 0, width, wordTitleHeight),
                mainPaint);
        Paint wPaint = curWordTextPaint;
        // The title is bold while it names a word still in the list; once that word is found and
        // removed, it drops back to regular.
        if (listAdapter.getPosition(lastWord) >= 0) {
            wPaint = curWordBoldTextPaint;
        }
        Rect bounds1 = new Rect();
        wPaint.getTextBounds(lastWord, 0, lastWord.length(),
                bounds1);
        // Centers the text vertically by placing the baseline half the text height below the bar's
        // middle; integer division rounds both halves down.
        canvas.drawText(lastWord, width / 2,
                0 + wordTitleHeight / 2
                        + (bounds1.bottom - bounds1.top) / 2, wPaint);

        for (int i = 0; i < allDrawingLines.size(); i++) {
            Line line = allDrawingLines.get(i);
            canvas.drawLine(line.StartX, line.StartY, line.StopX,
                    line.StopY, line.LinePaint);
        }

        Letter prevLetter = null;
        for (int i = 0; i < selectedLetters.size(); i++) {
            Letter letter = selectedLetters.get(i);
            if (prevLetter != null) {
                canvas.drawLine(prevLetter.CenterX, prevLetter.CenterY,
                        letter.CenterX, letter.CenterY, selectPaint);
            }
            prevLetter = letter;
        }

        // The radius is 80% of half a cell's height, leaving a gap between circles of adjacent
        // cells.
        for (int i = 0; i < allDrawingLetters.size(); i++) {
            Letter letter = allDrawingLetters.get(i);
            canvas.drawCircle(letter.CenterX, letter.CenterY,
                    (float) ((cellHeight / 2) * 0.8), letter.LetterPaint);
        }

        for (int i = 0; i < selectedLetters.size(); i++) {
            Letter letter = selectedLetters.get(i);
            canvas.drawCircle(letter.CenterX, letter.CenterY,
                    (float) ((cellHeight / 2) * 0.8), selectPaint);
        }

        // Each letter is centered in its cell: bounds is repurposed so that right and bottom hold
        // the text width and height, then left and top are shifted by half the leftover space.
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numColumns; j++) {
                String textToDraw = ("" + table[i][j]).toUpperCase(locale);
                Rect r = new Rect((int) (j * cellWidth), (int) (topMargin
                        + i * cellHeight), (int) ((j + 1) * cellWidth),
                        (int) (topMargin + (i + 1) * cellHeight));
                RectF bounds = new RectF(r);
                bounds.right = textPaint.measureText(textToDraw, 0,
                        textToDraw.length());
                bounds.bottom = textPaint.descent() - textPaint.ascent();
                // Example: a 108-pixel cell and a 30-pixel-wide letter shift left by 39.
                bounds.left += (r.width() - bounds.right) / 2.0f;
                bounds.top += (r.height() - bounds.bottom) / 2.0f;
                // drawText takes a baseline, so the top edge is offset by the negative ascent.
                canvas.drawText(textToDraw, bounds.left, bounds.top
                        - textPaint.ascent(), textPaint);
            }
        }
    }

    /**
     * Touches are ignored once the game is finished, but a redraw is still requested and the event
     * is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventaction = event.getAction();

        int X = (int) event.getX();
        int Y = (int) event.getY();

        if (!isGameFinished) {
            switch (eventaction) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // touch down so check if the finger is on
                    // a letter
                    int column = (int) (X / cellWidth);
                    // Casting truncates toward zero, so a touch just above the grid yields row 0;
                    // the inner-area test below then rejects it because Y lies above that cell's
                    // inner band.
                    int row = (int) ((Y - topMargin) / cellHeight);
                    // Leaving the grid abandons the selection; this returns without invalidate, so
                    // the cleared chain stays drawn until the next tick or event causes a redraw.
                    if (row < 0 || column < 0 || row >= numRows
                            || column >= numColumns) {
                        selectedLetters.clear();
                        lastLetter = null;
                        return true;
                    }

                    // Re-entering an already selected cell changes nothing, so backtracking along
                    // the chain does not shorten it.
                    Letter tempLetter = letters.get(row
                            * numColumns + column);

                    // Checking if letter exists before
                    if (selectedLetters.contains(tempLetter))
                        break;

                    int cx = tempLetter.X;
                    int cy = tempLetter.Y;
                    // A cell counts only when the finger is in its central 60%, so dragging
                    // diagonally past a corner does not pick up the side cells it brushes.
                    if ((X > (cx + cellWidth * 0.2))
                            && (Y > (cy + cellHeight * 0.2))
                            && (X < (cx + cellWidth * 0.8))
                            && (Y < (cy + cellHeight * 0.8))) {
                        // Checking if the selected point is neighbor of the
                        // last letter

                        if (lastLetter == null || isNeighbor(lastLetter, tempLetter)) {
                            // Any adjacent step is accepted, so the chain may bend and need not be
                            // a straight line.
                            selectedLetters.add(tempLetter);

                            lastLetter = tempLetter;
                            lastWord = GetWord();
                        } else {
                            // The selection starts again from the next letter taken.
                            selectedLetters.clear();
                            lastLetter = null;
                        }
                    }
                    break;
                // Release ends the selection. On a match the chain is saved as colored circles and
                // lines, scored and crossed off; a non-empty miss blanks the title, and an empty
                // chain leaves the title as it is.
                case MotionEvent.ACTION_UP:
                    String word = GetWord();
                    if (listAdapter.getPosition(word) >= 0) {
                        nextPaint = GetNextPaint();
                        // If the user enters a new word, the color and
                        // coordinates of each letter should be saved in
                        // allDrawingLetters list to be used for next drawing.
                        for (int i = 0; i < selectedLetters.size(); i++) {
                            Letter sourceLetter = selectedLetters.get(i);
                            // Copies are stored so that setting LetterPaint here does not alter
                            // the shared grid cells in letters.
                            Letter newLetter = new Letter(sourceLetter.Chr,
                                    sourceLetter.Row, sourceLetter.Column, sourceLetter.X,
                                    sourceLetter.Y, cellWidth, cellHeight);
                            newLetter.LetterPaint = nextPaint;
                            allDrawingLetters.add(newLetter);
                        }

                        // Saving each line and its coordinates to be used in
                        // next drawings
                        Letter prevLetter = null;
                        for (int i = 0; i < selectedLetters.size(); i++) {
                            Letter letter = selectedLetters.get(i);
                            if (prevLetter != null) {
                                Line line = new Line(prevLetter.CenterX,
                                        prevLetter.CenterY, letter.CenterX,
                                        letter.CenterY, nextPaint);
                                allDrawingLines.add(line);
                            }
                            prevLetter = letter;
                        }

                        // Calculate the word score based on the word length and
                        // current time
                        point += (int) (word.length() * (1.0 / ((currentTime / 15) + 1)) * 1000);
                        pointText.setText("" + point);

                        // Removing the found word stops it from matching again; the game ends when
                        // the list runs out.
                        listAdapter.remove(word.toUpperCase(locale));
                        // The timer is stopped here as well as by the flag, so no further tick
                        // runs after the result screen is requested.
                        if (listAdapter.isEmpty()) {
                            isGameFinished = true;
                            RemoveHandler();
                            activity.SwitchToResultScreen(point, CalculateTime(currentTime));
                        }
                    } else if (word.length() > 0)
                        lastWord = "";

                    selectedLetters.clear();
                    lastLetter = null;
                // The up case falls through here, which has no further effect.
                default:
                    break;
            }
        }

        // Every handled event triggers a repaint, so the selection and title follow the finger.
        invalidate();
        return true;
    }

    /**
     * Concatenates the selected characters in touch order and uppercases them with the game
     * locale, so they compare with the uppercased word list.
     */
    private String GetWord() {
        String word = "";
        for (int i = 0; i < selectedLetters.size(); i++) {
            word += selectedLetters.get(i).Chr;
        }
        return word.toUpperCase(locale);
    }

    /**
     * True only for the eight surrounding cells; the same cell returns false because a same-row
     * match needs a column difference of one.
     */
    private boolean isNeighbor(Letter letter1, Letter letter2) {
        int letter1RowIndex = letter1.Row;
        int letter1ColIndex = letter1.Column;
        int letter2RowIndex = letter2.Row;
        int letter2ColIndex = letter2.Column;

        if (letter2RowIndex == letter1RowIndex - 1) {
            // letter 2 is above letter 1
            return (letter2ColIndex >= letter1ColIndex - 1 && letter2ColIndex <= letter1ColIndex + 1);
        } else if (letter2RowIndex == letter1RowIndex) {
            // letter 2 is at the same line as letter 1
            return (letter2ColIndex == letter1ColIndex - 1 || letter2ColIndex == letter1ColIndex + 1);
        } else if (letter2RowIndex == letter1RowIndex + 1) {
            // letter 2 is below letter 1
            return (letter2ColIndex >= letter1ColIndex - 1 && letter2ColIndex <= letter1ColIndex + 1);
        } else {
            return false;
        }
    }

    /**
     * Cancels the pending tick, if there is one.
     */
    public void RemoveHandler() {
        mHandler.removeCallbacks(UpdateTimeTask);
    }

    /**
     * Converts seconds to time string
     */
    public String CalculateTime(int timeInSeconds) {
        // Example: 65 seconds gives "1:05" and 600 gives "10:00"; minutes are not padded.
        int minute = timeInSeconds / 60;
        int second = timeInSeconds % 60;
        if (second < 10)
            return minute + ":0" + second;
        else
            return minute + ":" + second;
    }

    /**
     * Palette for found words, used in order by GetNextPaint.
     */
    private void InitColors() {
        Colors = new ArrayList<Integer>();
        Colors.add(Color.rgb(255, 222, 0));
        Colors.add(Color.rgb(248, 154, 126));
        Colors.add(Color.rgb(84, 209, 241));
        Colors.add(Color.rgb(242, 202, 133));
        Colors.add(Color.rgb(215, 75, 75));
        Colors.add(Color.rgb(197, 81, 134));
        Colors.add(Color.rgb(175, 129, 201));
        Colors.add(Color.rgb(204, 204, 0));
        Colors.add(Color.rgb(128, 212, 223));
        Colors.add(Color.rgb(255, 186, 210));
        Colors.add(Color.rgb(242, 0, 86));
        Colors.add(Color.rgb(255, 153, 0));
    }

    /**
     * Picks one palette entry uniformly at random; InitColors must have run first.
     */
    public int GetRandomColor() {
        Random rnd = new Random();
        int index = rnd.nextInt(Colors.size());
        return Colors.get(index);
    }
}
