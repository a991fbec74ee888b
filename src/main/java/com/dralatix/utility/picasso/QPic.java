package com.dralatix.utility.picasso;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's entry point to the image loader.
 */
public class QPic {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
