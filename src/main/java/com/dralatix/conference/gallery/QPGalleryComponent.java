/*
 * Entry point of the gallery feature. setup creates the gallery and photo DAOs from the event's
 * context and locale manager, and the intent builders open either the photo pager or the thumbnail
 * grid. Each intent carries this component's id and the event's app id, and the detail intent also
 * carries the chosen photo's record id so the pager can open at that photo.
 */
package com.dralatix.conference.gallery;

import android.content.Context;
import android.content.Intent;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.gallery.dao.GalleryDAO;
import com.dralatix.conference.gallery.dao.PhotoDAO;
import com.dralatix.conference.gallery.view.details.GalleryDetailsFragmentActivity;
import com.dralatix.conference.gallery.view.details.ThumbnailsActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Photo galleries: a pager over one gallery's (or all) photos and a thumbnail grid.
 */
public class QPGalleryComponent extends QPComponent {

    /**
     * Both DAOs stay null until setup runs, so getGalleryDAO and getPhotoDAO return null before
     * then.
     */
    private GalleryDAO galleryDAO;
    private PhotoDAO photoDAO;

    public QPGalleryComponent(Context context, QPQuickEvent qpQuickEvent, ObjectGraph objectMap) {
        super(context, qpQuickEvent, objectMap);
    }

    public static String getComponentName() {
        return "Gallery";
    }

    @Override
    public void setup(Context context) {
        QPQuickEvent event = getQPQuickEvent();
        galleryDAO = new GalleryDAO(event.getQPContext(), event.getQPEventLocaleManager());
        photoDAO = new PhotoDAO(event.getQPContext(), event.getQPEventLocaleManager());
    }

    /**
     * The pager over the photos of every gallery.
     */
    @Override
    public Intent getMainViewIntent(Context context) {
        return newIntent(context, GalleryDetailsFragmentActivity.class);
    }

    /**
     * The pager over all photos, opened at the given photo (its _id).
     */
    @Override
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        Intent intent = newIntent(context, GalleryDetailsFragmentActivity.class);
        // The id is taken from whatever QPObject is passed, with no check that it is a photo.
        intent.putExtra(QMBundleKeys.PHOTO_RECORD_ID, qpObject.getId());
        return intent;
    }

    public Intent getGalleryThumbnailIntent(Context context) {
        return newIntent(context, ThumbnailsActivity.class);
    }

    public GalleryDAO getGalleryDAO() {
        return galleryDAO;
    }

    public PhotoDAO getPhotoDAO() {
        return photoDAO;
    }

    /**
     * Every intent this component builds goes through here, so the two extras its activities read
     * are set in one place.
     */
    private Intent newIntent(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }
}
