package com.dralatix.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Looks drawables up by resource name.
 */
public class DrawableUtility {

    /**
     * The app's drawable resource of that name, or null when there is none. All events share
     * the app's resources, so the event does not change the lookup.
     */
    public static Drawable getDrawable(Context context, String name, QPQuickEvent qpQuickEvent) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }
}
