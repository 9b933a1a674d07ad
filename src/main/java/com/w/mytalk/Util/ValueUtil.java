package com.w.mytalk.Util;

/**
 * Values shared across screens.
 */
public class ValueUtil {

    /** Whether the background music plays; nothing turns it off, so it plays. */
    public static boolean toPlayMusic = true;
}
