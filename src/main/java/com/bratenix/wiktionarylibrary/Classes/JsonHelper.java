/*
 * Turns the JSON stored after the page ID in a content line into a WikiContent tree. The "cola"
 * array becomes ContentLanguage objects, each with a name ("na") and word types ("wt"). A word
 * type has a name, optional lines ("li") and optional sub-headings ("sh"), and sub-headings nest
 * recursively through "sh". Each builder catches its own JSONException, logs it and returns null,
 * so a broken part leaves only that array null while the levels above keep their other fields.
 */
package com.bratenix.wiktionarylibrary.Classes;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

    /**
     * Invalid JSON gives null, and valid JSON without "cola" gives a WikiContent whose languages
     * are never set. Example: {"cola":[{"na":"English","wt":[{"na":"Noun","li":["a line"]}]}]}
     * yields one language with one word type holding one line.
     */
    public static WikiContent deserializeContent(String inSerialize) {
        try {
            JSONObject jsonObject = new JSONObject(inSerialize);
            WikiContent result = new WikiContent();
            if (jsonObject.has("cola")) {
                result.setContentLanguages(getContentLanguages((JSONArray) jsonObject.get("cola")));
            }
            return result;

        } catch (JSONException ex) {
            Log.e("JsonException",ex.getMessage() );
            return null;
        }
    }


    /**
     * Both "na" and "wt" are required; if either is missing from any element, the whole language
     * array becomes null.
     */
    private static ContentLanguage[] getContentLanguages(JSONArray inLanguages) {
        try {
            int langSize = inLanguages.length();
            ContentLanguage[] result = new ContentLanguage[langSize];

            for (int i = 0; i < langSize; i++) {
                result[i] = new ContentLanguage();
                JSONObject jsonObject = (JSONObject) inLanguages.get(i);
                result[i].setName(jsonObject.get("na").toString());
                result[i].setWordTypes(getWordTypes((JSONArray) jsonObject.get("wt")));
            }
            return result;
        } catch (JSONException ex) {
            Log.e("JH.getContentLanguages", ex.getMessage());
            return null;
        }
    }

    /**
     * Here "na" is required but "li" and "sh" are optional, and a word type without them keeps
     * those fields unset.
     */
    private static WordType[] getWordTypes(JSONArray inWordTypes) {
        try {
            int wordTypesSize = inWordTypes.length();
            WordType[] result = new WordType[wordTypesSize];

            for (int i = 0; i < wordTypesSize; i++) {
                result[i] = new WordType();
                JSONObject jsonObject = (JSONObject) inWordTypes.get(i);
                result[i].setName(jsonObject.get("na").toString());
                if (jsonObject.has("li"))
                result[i].setLines(getLines((JSONArray) jsonObject.get("li")));
                if (jsonObject.has("sh")) {
                    result[i].setSubHeadings(getSubHeadings((JSONArray) jsonObject.get("sh")));
                }
            }
            return result;
        } catch (JSONException ex) {
            Log.e("JH.getWordTypes", ex.getMessage());
            return null;
        }
    }

    /**
     * Unlike word types, a sub-heading must have "li"; "sh" is optional, and recursion ends at a
     * sub-heading without it.
     */
    private static SubHeading[] getSubHeadings(JSONArray inSubHeadings) {
        try {
            int subHeadingsSize = inSubHeadings.length();
            SubHeading[] result = new SubHeading[subHeadingsSize];

            for (int i = 0; i < subHeadingsSize; i++) {
                result[i] = new SubHeading();
                JSONObject jsonObject = (JSONObject) inSubHeadings.get(i);
                result[i].setName(jsonObject.get("na").toString());
                result[i].setLines(getLines((JSONArray) jsonObject.get("li")));
                if (jsonObject.has("sh"))
                result[i].setSubHeadings(getSubHeadings((JSONArray) jsonObject.get("sh")));
            }
            return result;
        } catch (JSONException ex) {
            Log.e("JH.getWordTypes", ex.getMessage());
            return null;
        }
    }

    /**
     * An empty array gives an empty String array, not null.
     */
    private static String[] getLines(JSONArray inLines) {
        try {
            int linesSize = inLines.length();
            String[] result = new String[linesSize];

            for (int i = 0; i < linesSize; i++) {
                result[i] = inLines.getString(i);

            }
            return result;
        } catch (JSONException ex) {
            Log.e("JH.getWordTypes", ex.getMessage());
            return null;
        }
    }

}
