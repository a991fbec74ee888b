package com.dralatix.qmstylesheet;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dralatix.servicenow.events2015.R;

/**
 * The app's colours and sizes, read from res/values/style_sheet.xml.
 */
public class QPStyleSheet {

    private final Context mContext;

    public QPStyleSheet(Context context) {
        mContext = context;
    }

    private int color(int id) {
        return ContextCompat.getColor(mContext, id);
    }

    public int getBarTintColor() {
        return color(R.color.qp_style_bar_tint);
    }

    public int getPrimaryColor() {
        return color(R.color.qp_style_primary);
    }

    public int getSecondaryColor() {
        return color(R.color.qp_style_secondary);
    }

    public int getBackgroundColor() {
        return color(R.color.qp_style_background);
    }

    /**
     * Feed card secondary text. The feed has no transparent cards (transparencyOn is always false).
     */
    public int getActivityFeedSecondaryColor(boolean transparencyOn) {
        return color(R.color.qp_style_feed_secondary);
    }

    public int getPhotoGalleryCaptionColor() {
        return color(R.color.qp_style_gallery_caption);
    }

    public int getPhotoGalleryUnavailablePhotoTextColor() {
        return color(R.color.qp_style_gallery_unavailable_text);
    }

    /**
     * In pixels, as TextUtility.setTextSize takes it.
     */
    public float getCardTimeTextSize() {
        return mContext.getResources().getDimension(R.dimen.qp_style_card_time_text_size);
    }
}
