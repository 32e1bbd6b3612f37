package com.bratenix.wiktionarylibrary.Classes;

/**
 * The search form of a word, and the decoding of the values that index lines keep encoded.
 */
public final class SearchTermHelper {
    private static final String TURKISH_LETTERS = "çğıöşüâîû";
    private static final String BASE_LETTERS = "cgiosuaiu";

    /**
     * Lower case in the language locale, Turkish letters folded to their base letter: "Çiçek",
     * "çiçek" and "cicek" all give "cicek".
     */
    public static String SearchTerm(String text) {
        char[] chars = text.toLowerCase(FileNameHelper.languageLocale).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int index = TURKISH_LETTERS.indexOf(chars[i]);
            if (index >= 0)
                chars[i] = BASE_LETTERS.charAt(index);
        }
        return new String(chars);
    }

    /**
     * An encoded value is two hex digits a character, each character XORed with the key's
     * character at the same place (the key repeats): "5406" with the key "e4.mer" gives "12".
     */
    public static String Decode(String encoded, String key) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < encoded.length() / 2; i++) {
            int value = Integer.parseInt(encoded.substring(2 * i, 2 * i + 2), 16);
            result.append((char) (value ^ key.charAt(i % key.length())));
        }
        return result.toString();
    }
}
