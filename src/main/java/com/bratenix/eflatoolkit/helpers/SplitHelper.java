/*
 * String helpers: a split on one character that keeps empty fields, and removal of leading
 * whitespace.
 */
package com.bratenix.eflatoolkit.helpers;

import java.util.ArrayList;

public final class SplitHelper {

    /**
     * The fields between separators, empty ones kept: "a||b" gives "a", "", "b".
     */
    public static String[] split(String text, char separator) {
        ArrayList<String> result = new ArrayList<>();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            result.add(text.substring(start, end));
            start = end + 1;
        }
        // The text after the last separator is always added, so "" gives one empty field and "a|"
        // gives "a" and "".
        result.add(text.substring(start));
        return result.toArray(new String[0]);
    }

    public static String trimStart(String text) {
        int i = 0;
        while (i < text.length() && Character.isWhitespace(text.charAt(i)))
            i++;
        return text.substring(i);
    }
}
