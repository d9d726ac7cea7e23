/*
 * Supplies the target words to the word grid. It keeps a private copy list that getCount,
 * getPosition and getView read, while add and remove update both that copy and the adapter's own
 * storage. GameView tests membership with getPosition, crosses off words with remove, and ends the
 * game when isEmpty, which goes through getCount, reports no words left.
 */
package com.telvevo.wordsearch2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * Copy of the list; getPosition returns -1 for a word not in it, and remove drops only the
     * first of any duplicate entries.
     */
    private ArrayList<String> wordList;
    private Typeface font;

    public GridViewAdapter(Context context, int textViewResourceId, ArrayList<String> wordList) {
        super(context, textViewResourceId, wordList);
        this.context = context;
        this.wordList = new ArrayList<String>();
        this.wordList.addAll(wordList);
        font = Typeface.createFromAsset(context.getAssets(), "fonts/raleway.ttf");

    }

    @Override
    public int getCount() {
        return wordList.size();
    }

    @Override
    public void add(String word) {
        super.add(word);
        wordList.add(word);
    }

    @Override
    public void remove(String word) {
        super.remove(word);
        wordList.remove(word);
    }

    @Override
    public int getPosition(String word) {
        return wordList.indexOf(word);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        TextView txt;

        // Recycled rows keep their TextView in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.simple_row, null);

            txt = (TextView) row.findViewById(R.id.rowTextView);
            row.setTag(txt);
        } else {
            row = convertView;
            txt = (TextView) row.getTag();
        }

        String word = wordList.get(position);
        txt.setText(word);
        txt.setTypeface(font);
        txt.setTextSize(15);
        return row;
    }
}
