package com.calrilor.emoji;

import android.content.res.AssetManager;

/**
 * Emoji lookups, handed on to emoji-java, which brings its own emoji table.
 */
public final class EmojiManager {

    private EmojiManager() {
    }

    /**
     * Loads the emoji table. emoji-java reads it from its own jar, so the assets are not needed.
     */
    public static void init(AssetManager assets) {
        com.vdurmont.emoji.EmojiManager.getAll();
    }

    public static boolean containsEmoji(String text) {
        return com.vdurmont.emoji.EmojiManager.containsEmoji(text);
    }
}
