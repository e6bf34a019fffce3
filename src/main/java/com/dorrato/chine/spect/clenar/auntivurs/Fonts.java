/*
 * Screens read these static fields when they style text, as BoostActivity does for its two text
 * views. Reassigning one affects only views styled after the change.
 */
package com.dorrato.chine.spect.clenar.auntivurs;

import android.graphics.Typeface;

/**
 * The typefaces that the screens set on their texts. No font file ships with the app, so each
 * one is a typeface of the device.
 */
public class Fonts {
    public static Typeface bodyTypeface = Typeface.SANS_SERIF;
    public static Typeface accentTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface mainFont = Typeface.DEFAULT;
    public static Typeface secondaryFont = Typeface.SERIF;
}
