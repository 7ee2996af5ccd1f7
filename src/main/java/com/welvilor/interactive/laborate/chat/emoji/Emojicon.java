/*
 * Holds one emoji as a String built from a code point, a single char or ready-made text; the other
 * factories all delegate to fromChars.
 */
package com.welvilor.interactive.laborate.chat.emoji;

/**
 * One emoji of the popup's pages, kept as the text it puts in a message.
 */
public class Emojicon {

    private String emoji;

    public static Emojicon fromCodePoint(int codePoint) {
        // Code points above U+FFFF become two chars (a surrogate pair), so the result may have
        // length 2.
        return fromChars(new String(Character.toChars(codePoint)));
    }

    public static Emojicon fromChar(char ch) {
        return fromChars(Character.toString(ch));
    }

    public static Emojicon fromChars(String chars) {
        Emojicon emojicon = new Emojicon();
        emojicon.emoji = chars;
        return emojicon;
    }

    public String getEmoji() {
        return emoji;
    }
}
