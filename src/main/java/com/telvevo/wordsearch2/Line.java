package com.telvevo.wordsearch2;

import android.graphics.Paint;

/**
 * A segment between two letter centres of a found word, kept to be redrawn on every frame.
 */
public class Line {
    public int StartX; // X coordinate of start of the line
    public int StartY; // Y coordinate of start of the line
    public int StopX; // X coordinates of end of the line
    public int StopY; // Y coordinate of end of the line
    /**
     * The paint is shared with the matching letters so a word's line and circles always have the
     * same colour.
     */
    public Paint LinePaint; // Paint used to draw the line

    public Line(int startX, int startY, int stopX, int stopY, Paint paint) {
        StartX = startX;
        StartY = startY;
        StopX = stopX;
        StopY = stopY;
        LinePaint = paint;
    }
}
