package com.telvevo.wordsearch2;

import android.graphics.Paint;

public class Letter {
    public char Chr; // Letter
    public int Row; // Row index in grid
    public int Column; // Column index in grid
    public int X; // X coordinate of top left corner
    public int Y; // Y coordinate of top left corner
    public int CenterX; // X coordinate of center
    public int CenterY; // Y coordinate of center

    public Paint LetterPaint; // The paint used to draw the background of the
    // letter

    public Letter(char c, int row, int col, int x, int y, float cellWidth,
                  float cellHeight) {
        Chr = c;
        Row = row;
        Column = col;
        X = x; // top left corner X
        Y = y; // top left corner Y
        // The centre is truncated to whole pixels, e.g. X = 0 with a 135.5 px cell gives CenterX
        // 67.
        CenterX = (int) (X + cellWidth / 2);
        CenterY = (int) (Y + cellHeight / 2);
    }
}
