/*
 * Shows a grid of photo thumbnails, from one gallery when an "ID" extra names it and from every
 * gallery otherwise, and returns the tapped photo's id to the caller. setupActivity resolves the
 * gallery, and onStart queries the photo DAO again and attaches a CursorAdapter. Each grid cell
 * carries its photo's record id as a view tag. A tap finishes with RESULT_OK and that id under
 * "ID"; Back finishes with RESULT_CANCELED.
 */
package com.dralatix.conference.gallery.view.details;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dralatix.conference.gallery.QPGalleryComponent;
import com.dralatix.conference.gallery.model.QPGallery;
import com.dralatix.conference.gallery.model.QPPhoto;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.picasso.QPic;

/**
 * View all the photos from the photo gallery. 
 * 
 * User may select a photo to view it making a choice
 * to either view them all, or select by particular photo.
 *
 */
public class ThumbnailsActivity extends QMActionBarFragmentActivity {
    private GridView mGridView;
    /**
     * The cursor behind the current adapter; it is replaced on each bind and closed in onDestroy.
     */
    private Cursor mCursor;
    /**
     * Null means photos from every gallery are listed.
     */
    private QPGallery mGallery;
	private QPGalleryComponent mQPGalleryComponent;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The cast comes before setupActivity, which needs the component to load the gallery.
        mQPGalleryComponent = (QPGalleryComponent) qpComponent;
        
        setContentView(R.layout.photo_thumbnail);
        setupActivity();
        mGridView = (GridView) findViewById(R.id.myGrid);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart queries the listing again each time the screen becomes visible.
        bindContents();
    }
    
    @Override
    protected void setupActivity() {
        super.setupActivity();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ID")) {
            long galleryId = bundle.getLong("ID");
            // Here "ID" is a gallery record id, as sent by the details screen's
            // launchThumbnailsScreen.
            mGallery = mQPGalleryComponent.getGalleryDAO().init(galleryId);
        }
    }
    
    @Override
    protected void bindContents() {
        // The previous listing's cursor is closed before it is queried again.
        if (mCursor != null) {
            mCursor.close();
        }
        if (mGallery == null) {
            mCursor = mQPGalleryComponent.getPhotoDAO().getListingData();
        } else {
            mCursor = mQPGalleryComponent.getPhotoDAO().getListingData(mGallery.getGalleryId());
        }
      
        // Each bind attaches a new adapter over the freshly queried cursor.
        mGridView.setAdapter(new ImageAdapter(this, mCursor));
    }

    @Override
    public void onDestroy() {
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;

        switch (keyCode) {
            // Back returns RESULT_CANCELED, so the details screen keeps its current photo.
            case KeyEvent.KEYCODE_BACK:
                Intent result = new Intent();
                setResult(RESULT_CANCELED, result);
                finish();
                handled = true;
                break;
        }

        // Back is handled here, and every other key is reported as unhandled.
        return handled;
    }

    @Override
    protected void styleViews() {
        
    }

    /**
     * CursorAdapter calls newView to create a cell and bindView to refill a reused one; both
     * rebuild the QPPhoto from the current row and reset the tag and the image.
     */
    public class ImageAdapter extends CursorAdapter {
        private Context mContext;

        public ImageAdapter(Context context, Cursor c) {
            super(context,c);
            mContext = context;
        }
     
        @Override
        public void bindView(View view, Context context,  Cursor cursor) {
        
            ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);

            QPPhoto photo = mQPGalleryComponent.getPhotoDAO().init(cursor);
            
            view.setTag(photo.getId());
            setImage(imageView, photo);
            
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {

            QPPhoto photo = mQPGalleryComponent.getPhotoDAO().init(cursor);

            View v = LayoutInflater.from(context).inflate(R.layout.gallery_thumbnail, null);

            // Medium-density screens get 80×80 cells and all others 100×100; these sizes and the
            // 5-pixel padding are raw pixels, not dp.
            if(getResources().getDisplayMetrics().densityDpi == DisplayMetrics.DENSITY_MEDIUM){
                v.setLayoutParams(new AbsListView.LayoutParams(80, 80));
            }else{
                v.setLayoutParams(new AbsListView.LayoutParams(100, 100));
            }
            
            v.setPadding(5, 5, 5, 5);
            v.setClickable(true);
            // A single listener serves every cell, since it reads the photo id from the tapped
            // view's tag.
            v.setOnClickListener(onClick);
            
            ImageView imageView = (ImageView) v.findViewById(R.id.thumbnail);

            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setTag(photo.getId());
            setImage(imageView, photo);

            return v;
        }


        private View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the Long from getId and is parsed back through its string form, so
                // tag 42 gives id 42.
                long id = Long.valueOf(v.getTag().toString());
                
                Bundle bundle = new Bundle();
                bundle.putLong("ID", id);
                Intent result = new Intent();
                result.putExtras(bundle);
                // The details screen pages to this id when onActivityResult sees RESULT_OK for
                // request 131.
                setResult(RESULT_OK, result);
                finish();
            }
        };

        private void setImage(ImageView imageView, QPPhoto photo) {
        	
        	//We're displaying thumbnails so we'll use the small image url.
        	//If that's not available we'll use the medium image,
        	//and failing that the large image.
        	String val = photo.getSmallImageUrl();
    		if(TextUtils.isEmpty(val)){
    			
    			val = photo.getMediumImageUrl();    			
    		}
        	
    		if(TextUtils.isEmpty(val)){
    			
    			val = photo.getLargeImageUrl();    			
    		}
    		
    		//fetch the thumbnail
    		QPic.with(mContext).load(val)
    		.placeholder(R.drawable.image_photo_placeholder)
    		.into(imageView);
        }

    }
}
