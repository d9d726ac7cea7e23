/*
 * Builds 5x5 word-search puzzles for a language code. The constructor picks the fill alphabet and
 * loads a shuffled word list from the app's assets. GeneratePuzzle clears the grid and hands
 * words, one by one from a random start, to SeedWord until twelve have been placed. SeedWord
 * writes each word straight into the shared table along a random path of neighbouring cells, so
 * earlier words limit where later ones fit, and a cell may be shared when it already holds the
 * needed letter. Any cells still free are then filled with random letters from the alphabet.
 */
package com.telvevo.wordsearch2;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PuzzleGenerator
{
    /**
     * Loop budget per word in SeedWord. Each step either places one letter or only moves to
     * another cell, and running out rolls the word back.
     */
    final private int MAX_ATTEMPT = 200;

    ArrayList <String> words;
    char[][] table;
    Random rnd;

    /**
     * Marks a free cell. It must differ from every alphabet letter, because the final fill step
     * and SeedWord both test cells against it.
     */
    char emptyChar = '0';

    /**
     * Maps a language code to the letters used for random fill. initAlphabets fills it and
     * getAlphabetFromMap reads it.
     */
    private Map<String, List<Character>> alphabets;

    Character[] basic = new Character[]{'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};
    /**
     * Latin letters without q, w and x. The tr entry adds tr_chars to these.
     */
    Character[] basic_tr = new Character[]{'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','r','s','t','u','v','y','z'};
    Character[] basic_rus = new Character[]{'ё','я','ш','е','р','т','ы','у','и','о','п','ю','щ','э','а','с','д','ф','г','ч','й','к','л','ь','ж','з','х','ц','в','б','н','м','ъ'};
    private Character []pl_chars = new Character[]{'ą','ć','ę','ł','ń','ó','ś','ź','ż'};
    private Character []de_chars = new Character[]{'ü','ö','ä','ß'};
    private Character []tr_chars = new Character[]{'ç','ğ','ı','ö','ş','ü'};
    private Character []es_chars = new Character[]{'á','é','í','ñ','ó','ú','ü'};
    private Character []it_chars = new Character[]{'à','è','é','ì','ò','ó','ù'};
    private Character []en_chars = new Character[]{};
    private Character []id_chars = new Character[]{};
    private Character []nl_chars = new Character[]{};
    private Character []pt_chars = new Character[]{'ã','á','à','â','ç','é','ê','í','õ','ó','ô','ú','ü'};
    private Character []fr_chars = new Character[]{'é','è','ë','à','â','ô','ù'};

    List<Character> alphabet;
    Context context;

    /**
     * Throws IOException when the WORDS_<lang>.txt asset cannot be opened or read.
     */
    public PuzzleGenerator(Context context, String lang) throws IOException
    {
        this.context = context;

        rnd = new Random(System.currentTimeMillis());
        table =  new char[5][5];

        // This must run before getAlphabetFromMap, which reads the map built here.
        initAlphabets();
        alphabet = getAlphabetFromMap(lang);

        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++)
                table[i][j] = emptyChar;

        // A word list that cannot be read is reported to the caller, which then has no puzzle to
        // show.
        LoadDictionary(lang);
    }

    /**
     * Reads assets/WORDS_<lang>.txt one line per word and keeps only the first copy of each line.
     * The result is shuffled, so GeneratePuzzle's random start index lands in a random order of
     * words.
     */
    private void LoadDictionary(String lang) throws IOException {

        this.words = new ArrayList<String>();

        Set<String> wordset = new HashSet<String>();
        String line;

        AssetManager assetManager = context.getAssets();
        InputStream is = assetManager.open("WORDS_"+ lang + ".txt");
        BufferedReader br = null;

        // The file's charset depends on the language: UTF-8 for ru, ISO-8859-2 for pl, and
        // ISO-8859-9 for every other code.
        if(lang.equals("ru"))
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        else if (lang.equals("pl"))
            br = new BufferedReader(new InputStreamReader(is, "ISO-8859-2"));
        else
            br = new BufferedReader(new InputStreamReader(is, "ISO-8859-9"));

        line = br.readLine();
        while (line != null)
        {
            // Only lines of 3 to 10 characters are kept, so "cat" stays while "at" and an
            // 11-letter line are dropped. The set gives quick duplicate checks while the list
            // keeps file order until the shuffle.
            if((line.length() >= 3) && (line.length()<=10) && (!wordset.contains(line)) )
            {
                words.add(line);
                wordset.add(line);
            }
            line = br.readLine();
        }

        wordset.clear();
        is.close();

        Collections.shuffle(words);
    }


    public PuzzleInfo GeneratePuzzle()
    {
        // The table is reused between calls, so letters from the previous puzzle must be cleared
        // first.
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++)
                table[i][j] = emptyChar;

        ArrayList<String> wList = new ArrayList<String>();

        int pos = 0;

        // words.size() of zero makes Random.nextInt throw IllegalArgumentException.
        int wordpos  = rnd.nextInt(words.size());
        int wordnum = 12;
        int attemptcount;

        // Forward pass from the random start to the end of the list. Each SeedWord call either
        // leaves the word in the grid or returns it with a trailing '-'.
        for ( pos = wordpos; pos<words.size(); pos++)
        {
            String w = SeedWord(words.get(pos));

            if(w.charAt(w.length()-1)!='-')
            {
                // A word that repeats is dropped here, but SeedWord has already written it into
                // the grid again.
                if(!wList.contains(w)) wList.add(w);
                if(wList.size()== wordnum) break;
            }
        }

        attemptcount = 0;
        // If the forward pass found fewer than twelve, the code walks backwards from wordpos-1 to
        // 0, up to 10 passes. A word that failed in one pass can succeed in a later one because
        // its walk is random. When all passes run out, the list can hold fewer than twelve words.
        while( wList.size()<wordnum)
        {
            for ( pos= wordpos-1; pos>=0; pos--)
            {
                String w = SeedWord(words.get(pos));

                // skip words that could not be placed
                if(w.charAt(w.length()-1)=='-') continue;

                if(!wList.contains(w)) wList.add(w);
                if(wList.size()==wordnum)break;
            }

            if(++attemptcount==10) break;
        }

        // Any cell no word claimed gets a random letter. For example, with the en alphabet each
        // cell is one of 26 letters.
        for (int i = 0; i < 5; i++)
            for (int j = 0; j < 5; j++)
                if(table[i][j] == emptyChar)
                    table[i][j] = alphabet.get(rnd.nextInt(alphabet.size()));

        // The PuzzleInfo holds this generator's own table array, which the next GeneratePuzzle
        // call clears and refills.
        return new PuzzleInfo(wList, table);
    }


    /**
     * Random walk that threads w through adjacent cells, starting from a random cell. On success
     * it returns w unchanged. After MAX_ATTEMPT steps it restores the cells it filled and returns
     * w + "-".
     */
    private String SeedWord(String w)
    {
        // This local Random, not the field, drives the walk.
        Random rnd = new Random();

        int old_x = rnd.nextInt(5);
        int old_y = rnd.nextInt(5);
        int charpos = 0;

        // w must be non-empty; dictionary words have at least three characters.
        char ch = w.charAt(charpos);

        int x = old_x;
        int y = old_y;
        int attemptcount = 0;

        boolean letter_placed;

        ArrayList<Integer> prev_x = new ArrayList<Integer>();
        ArrayList<Integer> prev_y = new ArrayList<Integer>();
        ArrayList<Integer> prev_x_list = new ArrayList<Integer>();
        ArrayList<Integer> prev_y_list = new ArrayList<Integer>();

        //stop if max attempt exceeded
        for ( attemptcount = 0; attemptcount<MAX_ATTEMPT ; attemptcount++)
        {

            // A cell can take the letter if it is free or already holds that same letter, which
            // lets words cross.
            if ((table[x][y] == emptyChar) ||
                    (table[x][y] == ch) )
            {
                letter_placed = false;
                // Rejects cells already used by this word, so a word never visits the same cell
                // twice, for example "noon" cannot reuse one 'o' cell.
                for (int i = 0; i < prev_x.size(); i++)
                {
                    if((x == prev_x.get(i)) && (y == prev_y.get(i)))
                    {
                        letter_placed = true;
                        break;
                    }
                }

                if ( !letter_placed )
                {

                    // Only cells that were free are recorded for rollback, so a failed word never
                    // erases a letter another word shares.
                    if ( table[x][y] == emptyChar )
                    {
                        prev_x_list.add(x);
                        prev_y_list.add(y);
                    }

                    table[x][y] = ch;

                    prev_x.add(x);
                    prev_y.add(y);

                    // The next neighbour is chosen around the last placed letter. When a step
                    // fails, old_x and old_y stay put and another neighbour is tried.
                    old_x = x;
                    old_y = y;

                    charpos++;
                    //if got all letters then word done!
                    if (charpos == w.length())  break;

                    ch = w.charAt(charpos);
                }
            }

            // pick a random neighbouring cell for the next letter
            int subattempt = 0;
            do
            {
                int dir = rnd.nextInt(8);
                x = y = -1;

                // Cases 0 to 7 cover all eight neighbours, diagonals included; for example dir 2
                // from (1,3) gives (0,4).
                switch(dir)
                {
                    case 0:
                        x = old_x - 1;
                        y = old_y - 1;
                        break;
                    case 1:
                        x = old_x - 1;
                        y = old_y;
                        break;
                    case 2:
                        x = old_x - 1;
                        y = old_y + 1;
                        break;
                    case 3:
                        x = old_x;
                        y = old_y - 1;
                        break;
                    case 4:
                        x = old_x;
                        y = old_y + 1;
                        break;
                    case 5:
                        x = old_x + 1;
                        y = old_y - 1;
                        break;
                    case 6:
                        x = old_x + 1;
                        y = old_y;
                        break;
                    case 7:
                        x = old_x + 1;
                        y = old_y + 1;
                        break;
                }

            } while ( (x<0) ||
                    (y<0) ||
                    (x>4) ||
                    (y>4)&&

                    (++subattempt < 100));
        }

        //out of attempts!
        if (attemptcount == MAX_ATTEMPT)
        {
            //erase all positions set by this word!
            for(int i = 0; i< prev_x_list.size(); i++)
            {
                // Resets only the cells this word filled from empty; shared letters from earlier
                // words stay in place.
                int x1 = prev_x_list.get(i);
                int y1 = prev_y_list.get(i);

                table[x1][y1] = emptyChar;
            }
            //add '-'
            w = w + "-";
        }

        // Callers detect failure by checking whether the last character is '-'.
        return w;
    }

    /**
     * Each language gets its own new list. en, id and nl use the plain 26 letters, ru uses
     * Cyrillic only, and tr starts from basic_tr.
     */
    private void initAlphabets() {
        alphabets = new HashMap<String, List<Character>>();
        List<Character> alphabet;


        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabet.addAll(Arrays.asList(de_chars));
        alphabets.put("de", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabets.put("en", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabet.addAll(Arrays.asList(es_chars));
        alphabets.put("es", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabet.addAll(Arrays.asList(fr_chars));
        alphabets.put("fr", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabets.put("id", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabet.addAll(Arrays.asList(it_chars));
        alphabets.put("it", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabets.put("nl", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabet.addAll(Arrays.asList(pl_chars));
        alphabets.put("pl", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic));
        alphabet.addAll(Arrays.asList(pt_chars));
        alphabets.put("pt", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic_tr));
        alphabet.addAll(Arrays.asList(tr_chars));
        alphabets.put("tr", alphabet);

        alphabet = new ArrayList<Character>();
        alphabet.addAll(Arrays.asList(basic_rus));
        alphabets.put("ru", alphabet);
    }

    /**
     * An unknown language code falls back to the en alphabet.
     */
    private List<Character> getAlphabetFromMap(String language) {
        if (alphabets.containsKey(language)) {
            return alphabets.get(language);
        } else {
            return alphabets.get("en");
        }
    }

}
