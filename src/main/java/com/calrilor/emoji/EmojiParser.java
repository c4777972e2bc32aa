package com.calrilor.emoji;

/**
 * Converts between emoji and their :alias: form, handed on to emoji-java.
 */
public final class EmojiParser {

    private EmojiParser() {
    }

    public static String parseToUnicode(String text) {
        return com.vdurmont.emoji.EmojiParser.parseToUnicode(text);
    }

    public static String parseToAliases(String text) {
        return com.vdurmont.emoji.EmojiParser.parseToAliases(text);
    }

    public static String removeAllEmojis(String text) {
        return com.vdurmont.emoji.EmojiParser.removeAllEmojis(text);
    }
}
