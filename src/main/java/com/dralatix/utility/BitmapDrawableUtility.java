package com.dralatix.utility;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints drawables.
 */
public class BitmapDrawableUtility {

    /**
     * Tints the drawable in place with the colour (mutated first, so other users of the same
     * resource keep their look).
     */
    public static void styleDrawable(Drawable drawable, int color) {
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
