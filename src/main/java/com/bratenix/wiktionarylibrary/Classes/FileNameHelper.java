/*
 * Maps search terms to page file names and asset paths. A page file is named by a first letter and
 * a digit from 0 to 7, such as "k3.mer", and terms that start outside the fixed letter list go to
 * "unknow.mer". getFileName chooses the file for a term; getRandomFileName and getNextFileName
 * produce names in the same letter-and-digit scheme, and the path methods add the asset folders.
 * The two public static language fields are shared settings read by other classes.
 */
package com.bratenix.wiktionarylibrary.Classes;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public final class FileNameHelper {

    public static String languageCode;

    /**
     * DatabaseHelper.getWikiPage lowercases titles with this locale, so it must be set before
     * lookups.
     */
    public static Locale languageLocale;

    /**
     * The 26 lowercase letters in the order that fixes file numbering: a through v, then y, z, w,
     * x and q last.
     */
    static final ArrayList<Character> engChars = new ArrayList<>();

    static {
        for (char ch : "abcdefghijklmnoprstuvyzwxq".toCharArray()) {
            engChars.add(ch);
        }
    }


    /**
     * Only the first two characters count, and matching is case-sensitive. An empty term, or one
     * whose first character is outside the list, gives "unknow.mer"; a single listed letter gives
     * that letter's "0" file.
     */
    static String getFileName (String inSearch)
    {
        if (inSearch.length() == 0)
            return "unknow.mer";

        if (inSearch.length() == 1)
        {
            if (engChars.contains(inSearch.charAt(0))) {
                return inSearch.charAt(0) + "0.mer";
            }
            else {
                return "unknow.mer";
            }

        }

        char c1 = inSearch.charAt(0);
        char c2 = inSearch.charAt(1);

        if (!engChars.contains(c1))
            return "unknow.mer";

        // A second character outside the list, such as a space or '|', sends the term to the
        // letter's first file.
        int index = engChars.indexOf(c2);
        if (index < 0) {
            return c1 + "0.mer";
        }
        else {
            // each file holds three second letters, at most eight files per first letter
            int fileIndex = index / 3;

            // Example: "ka" has 'a' at 0, giving "k0.mer". 'z' is at 22, and 22 / 3 = 7, giving
            // "k7.mer". 'q' at 25 gives 8, which is capped to 7, so "k7.mer" holds y, z, w, x and
            // q.
            int fileNumber = fileIndex > 7 ? 7 : fileIndex;

            return String.valueOf(c1) + fileNumber + ".mer";
        }

    }

    private static final Random mRnd = new Random();

    /**
     * nextInt(2590) / 100 gives 0 to 25, a letter index, and nextInt(790) / 100 gives 0 to 7, so
     * any name from "a0.mer" to "q7.mer" can come up but never "unknow.mer". The generator is
     * reseeded from System.nanoTime on each call.
     */
    public static String getRandomFileName() {
        mRnd.setSeed(System.nanoTime());

        int index = mRnd.nextInt(2590) / 100;
        return engChars.get(index) + String.valueOf(mRnd.nextInt(790) / 100) + ".mer";
    }

    /**
     * Steps to the following file. The digit rises up to 7, then the next letter in list order
     * starts again at 0, and after q it wraps to a: "k3.mer" gives "k4.mer", "k7.mer" gives
     * "l0.mer", "q7.mer" gives "a0.mer". Names shorter than two characters come back unchanged,
     * and a non-digit second character makes parseInt throw.
     */
    public static String getNextFileName(String inFileName) {
        if (inFileName.length() < 2)
            return inFileName;

        StringBuilder builder = new StringBuilder();

        int num = Integer.parseInt(inFileName.substring(1, 2)) + 1;

        if (num > 7) {
            char c1 = inFileName.charAt(0);
            int index = engChars.indexOf(c1) + 1;
            if (index > engChars.size() - 1)
                index = 0;
            builder.append(engChars.get(index));
            builder.append(0);
        }
        else
        {
            builder.append(inFileName.charAt(0));
            builder.append(num);
        }
        builder.append(".mer");

        return builder.toString();
    }

    /**
     * Page names passed in already carry ".mer" from getFileName, so only the folder is added.
     */
    static String getPageFilePath(String inName) {
        return "Database/Pages/" + inName;
    }

    /**
     * Unlike getPageFilePath, this appends ".mer" to the name it is given.
     */
    static String getContentFilePath(String inName) {
        return "Database/Contents/" + inName + ".mer";
    }

}
