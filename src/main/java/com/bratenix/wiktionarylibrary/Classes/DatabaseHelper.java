/*
 * Looks up dictionary entries in text files bundled as app assets and reads their content. Each
 * lookup maps a search term to a page file through FileNameHelper, opens it with getFile, and
 * scans it line by line, turning matching bar-separated lines into WikiPage objects.
 * getWikiContent then uses a page's file name and ID to find its JSON line in a content file and
 * hands that line to JsonHelper. Each method returns null when the asset can't be opened or an
 * exception is caught. The class keeps no state between calls.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.content.Context;

import com.bratenix.eflatoolkit.helpers.SplitHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class DatabaseHelper {

   /**
    * Returns every index line that begins with the search term. No bar is appended, so the term
    * matches as a prefix of the first field, and "ca" also takes lines for longer terms starting
    * with "ca" in the same file. Returns an empty list when nothing matches and null when the file
    * is missing or reading fails.
    */
   public static ArrayList<WikiPage> getWikiPagesStartWith(Context inContext, String inPage) {

       String lSearchTerm= SearchTermHelper.SearchTerm(inPage);
       String path = FileNameHelper.getPageFilePath(
           FileNameHelper.getFileName(
               lSearchTerm
           )
       );

       ArrayList<WikiPage> result = new ArrayList<>();

        try
        {
            InputStream stream = getFile(inContext, path);

            if (stream == null) {
                return null;
            } else {
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader reader = new BufferedReader(streamReader);


                String line = null;

                while ((line=reader.readLine())!= null) {
                    if (line.startsWith(lSearchTerm))
                    {
                        result.add(
                            WikiPage.getFromString(line));
                    }
                }

                reader.close();
                streamReader.close();
                stream.close();

                return result;
            }


        }
        catch (Exception ignored) {}
        return null;
    }

    /**
     * Returns all index lines whose first field equals the search term exactly, because the
     * appended bar stops longer terms with the same prefix from matching. Null or empty input, a
     * missing file or a read failure gives null, and no match gives an empty list.
     */
    public static ArrayList<WikiPage> getWikiPages(Context inContext, String inPage) {

        if ((inPage == null) || (inPage.isEmpty()))
            return null;

        String lSearchTerm= SearchTermHelper.SearchTerm(inPage.trim());

        lSearchTerm = lSearchTerm + "|";

        // The bar is added before the file name is derived. For a one-character term such as "a",
        // getFileName sees "a|", finds the bar outside its letter list and picks "a0.mer", the
        // same file its one-letter branch would choose.
        String path = FileNameHelper.getPageFilePath(
            FileNameHelper.getFileName(
                lSearchTerm
            )
        );

        ArrayList<WikiPage> result = new ArrayList<>();

        try
        {
            InputStream stream = getFile(inContext, path);

            if (stream == null) {
                return null;
            } else {
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader reader = new BufferedReader(streamReader);


                String line = null;

                while ((line=reader.readLine())!= null)
                if (line.startsWith(lSearchTerm))
                {
                    result.add(
                        WikiPage.getFromString(line));
                }

                reader.close();
                streamReader.close();
                stream.close();

                return result;
            }


        }
        catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns the first line whose term and normalized title both match, or null. Unlike
     * getWikiPages it stops at that line and closes all three readers before returning.
     */
    public static WikiPage getWikiPage(Context inContext, String inPage) {

        if ((inPage == null) || (inPage.isEmpty()))
            return null;

        String lSearchTerm= SearchTermHelper.SearchTerm(inPage.trim());

      String   path = FileNameHelper.getPageFilePath(
            FileNameHelper.getFileName(
                lSearchTerm
            )
        );

        // Index lines are bar-separated. The first field is the search term, and the second must
        // equal inPage trimmed and lowercased in the language locale. So of several lines sharing
        // a term, only the exact one is returned.
        String search = lSearchTerm + "|";
        // This runs outside the try block, so FileNameHelper.languageLocale has to be set before
        // the call; toLowerCase with a null locale throws instead of returning null.
        String inPageLc = inPage.trim().toLowerCase(FileNameHelper.languageLocale);

        try
        {
            InputStream stream = getFile(inContext, path);

            if (stream == null) {
                return null;
            } else {
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader reader = new BufferedReader(streamReader);

                String line = null;
                String[] split;

                while ((line=reader.readLine())!= null) {
                    if (line.startsWith(search)) {
                        split = SplitHelper.split(line,'|');

                        if (split[1].equals(inPageLc)) {
                            reader.close();
                            streamReader.close();
                            stream.close();

                            return WikiPage.getFromString(line);
                        }
                    }
                }

                reader.close();
                streamReader.close();
                stream.close();

            }
        }
        catch (Exception ignored) {}
        return null;
    }

    /**
     * Content files are named after the page's file name, and each line is the page ID, a '#',
     * then the JSON. The '#' in the prefix keeps ID 12 from matching the line for ID 123, since
     * "123#..." does not start with "12#". The first match is deserialized, linked back to the
     * page and returned; no match, a missing file or a read error gives null.
     */
    public static WikiContent getWikiContent(Context inContext, WikiPage wikiPage) {
        if (wikiPage == null)
            return null;

        String path = FileNameHelper.getContentFilePath(wikiPage.getFileName());
        String search = wikiPage.getPageID() + "#";

        try
        {
            InputStream stream = getFile(inContext, path);

            if (stream == null) {
                return null;
            } else {
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader reader = new BufferedReader(streamReader);


                String line = null;

                while ((line=reader.readLine())!= null)
                if (line.startsWith(search)) {

                    // The substring drops the "ID#" prefix, so "12#{...}" becomes "{...}".
                    // JsonHelper returns null for invalid JSON, and then no page is attached.
                    WikiContent result = JsonHelper.deserializeContent(line.substring(search.length()));

                    if (result != null)
                        result.setWikiPage(wikiPage);

                    reader.close();
                    streamReader.close();
                    stream.close();

                    return result;
                }

                reader.close();
                streamReader.close();
                stream.close();

            }
        }
        catch (Exception ignored) {}
        return null;
    }

    /**
     * Picks a random entry by counting lines across randomly chosen page files. It draws a count
     * from 1 to 1000 and subtracts one for each line read. If a file ends first, another random
     * file is opened and counting goes on. For example, a count of 5 and a first file of 3 lines
     * leave 2, so the second line of the next file is parsed as the page and its content is
     * loaded.
     */
    public static WikiContent getRandomWikiContent(Context inContext) {

        Random rnd = new Random();

        // At least one line is read, so line is never null below.
        int randomNum = rnd.nextInt(1000) + 1;

        String line = null;
        while (randomNum>0) {
            // Any exception inside this try ends the whole pick with null rather than another
            // attempt.
            try {
                String path = FileNameHelper.getPageFilePath(FileNameHelper.getRandomFileName());

                InputStream stream = getFile(inContext, path);

                if (stream == null) {
                    // A missing file moves straight on to another random name without changing the
                    // count.
                    continue;
                } else {
                    InputStreamReader streamReader = new InputStreamReader(stream);
                    BufferedReader reader = new BufferedReader(streamReader);

                    while ((line = reader.readLine()) != null) {
                        randomNum--;
                        if (randomNum < 1)
                            break;
                    }
                    reader.close();
                    streamReader.close();
                    stream.close();

                }
            } catch (Exception ignored) {return null;}
        }
        return getWikiContent(inContext,WikiPage.getFromString(line));
    }

    /**
     * Opens an asset by its relative path and returns null instead of throwing when it is absent,
     * which every caller reads as "not found".
     */
    private static InputStream getFile(Context inContext, String inFileName) {
        try {
            return inContext.getAssets().open(inFileName);
        }
        catch (Exception ignored) {
            return null;
        }
    }


}
