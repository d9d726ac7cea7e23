/*
 * Holds one generated puzzle: its hidden words and letter grid, both stored by reference.
 */
package com.telvevo.wordsearch2;

import java.util.ArrayList;

public class PuzzleInfo
{
    public ArrayList<String> words;
    public char[][] table;


    public PuzzleInfo(ArrayList<String> words, char[][] table)
    {
        this.words = words;
        this.table = table;

    }
}
