package com.allebex.niftydocument.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    /**
     * The app's font, loaded once at start.
     */
    private static Typeface typeface;

    public static void loadFont(Context context, String fontName) {
        typeface = Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
