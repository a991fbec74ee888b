/*
 * Shows the photos of one gallery, or of every gallery when the intent has no "ID" extra, as
 * swipeable pages with an "n / total" title. onCreate runs setupActivity, which resolves the
 * gallery, the pager and the empty-state view. It then runs bindContents, which turns the photo
 * DAO's cursor into the mPhotos list behind the pager adapter, and an optional PHOTO_RECORD_ID
 * extra then jumps to that photo. Pager positions, sharing, menu visibility and analytics all
 * index into mPhotos. The gallery menu item opens the thumbnail grid for request 131 and pages to
 * the photo it returns; the share item downloads the current image and offers it through a send
 * chooser.
 */
package com.dralatix.conference.gallery.view.details;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.application.QMApplication;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.gallery.QPGalleryComponent;
import com.dralatix.conference.gallery.adapter.PhotoFragmentAdapter;
import com.dralatix.conference.gallery.dao.GalleryDAO;
import com.dralatix.conference.gallery.model.QPGallery;
import com.dralatix.conference.gallery.model.QPPhoto;
import com.dralatix.core.tools.download.FileDownloader;
import com.dralatix.core.tools.download.FileDownloaderCore;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.localization.L;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

import dagger.ObjectGraph;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryDetailsFragmentActivity extends GalleryDetailsParentFragmentActivity {

    @SuppressWarnings("unused")
    private static String TAG =
        GalleryDetailsFragmentActivity.class.getName();
    /**
     * Photo count shown in the title as "n / mNumItems", set in bindContents for this instance.
     */
    private int mNumItems = 0;
    
    /**
     * Photos in pager order: page i shows mPhotos.get(i), so this list and the adapter built from
     * it must stay in step.
     */
    protected ArrayList<QPPhoto> mPhotos;

    private ViewPager mPager;
    private PhotoFragmentAdapter mAdapter;
    private QPGallery mGallery;
    /**
     * True when no "ID" extra picked a gallery; bindContents then lists photos from every gallery
     * and mGallery stays null.
     */
    private boolean mShowAll = false;
    /**
     * The listing cursor stays open while the activity lives and is closed in onDestroy.
     */
    private Cursor mCursor;
    protected View mEmptyDetailsView;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set first, because setupActivity looks up the pager and the empty
        // view inside it.
        setContentView(R.layout.photo_pager_fragment);

       
        // Being offline only shows a toast; the screen is still built either way.
        if (!ActivityUtility.isOnline(this)) {
        	ActivityUtility.showMissingInternetToast(this);
        }
        
        
        // Order matters: setupActivity sets mGallery, mShowAll and mPager, and bindContents reads
        // all three.
        setupActivity();
        styleViews();
        bindContents();

        // If no photo matches, the pager stays on the first page.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(QMBundleKeys.PHOTO_RECORD_ID)) {
            long photoId = bundle.getLong(QMBundleKeys.PHOTO_RECORD_ID);
            moveToPhoto(photoId);
        }
    }
    
    @Override
	public void setupActivity() {
		super.setupActivity();

		// The gallery component is looked up by name in the event's component map, so this lookup
		// may return null.
		QPGalleryComponent qpGalleryComponent = (QPGalleryComponent) qpQuickEvent.getQPComponentsByName().get(QPGalleryComponent.getComponentName());
		GalleryDAO galleryDAO = null;

		if (qpGalleryComponent != null) {
			galleryDAO = qpGalleryComponent.getGalleryDAO();
		}

		// Pick a particular Gallery that was selected
		Bundle bundle = getIntent().getExtras();
		// The "ID" extra is a gallery record id, which galleryDAO.init turns into the gallery
		// model.
		if (bundle != null && bundle.containsKey("ID")) {
			long galleryId = bundle.getLong("ID");
			mGallery = galleryDAO.init(galleryId);
		} else {
			// ShowAll photos form all the galleries
			mShowAll = true;
		}
		
		mPager = (ViewPager) findViewById(R.id.pager);
		mEmptyDetailsView = findViewById(R.id.emptyDetailsView);
		// The empty view is only styled here; bindContents shows it when the list is empty, with a
		// blank title line and the localized empty-gallery message as subtitle.
		if(mEmptyDetailsView != null){
			mEmptyDetailsView.setBackgroundColor(styleSheet.getBackgroundColor());
			ImageView bgViewImageView =  (ImageView) mEmptyDetailsView.findViewById(R.id.background_icon_imageView);
			TextView titleTextView = (TextView)mEmptyDetailsView.findViewById(R.id.title_textView);
			TextView subtitleTextView = (TextView)mEmptyDetailsView.findViewById(R.id.subtitle_textView);

			bgViewImageView.setImageResource(R.drawable.bg_gallery_no_photos);
			
			TextUtility.setTextStylePrimary(titleTextView, styleSheet);
			TextUtility.setTextStylePrimary(subtitleTextView, styleSheet);
			
			
			TextUtility.setText(titleTextView, "");
			TextUtility.setText(subtitleTextView, L.getString(L.LABEL_EMPTY_GALLERY_MESSAGE, getString(R.string.LABEL_EMPTY_GALLERY_MESSAGE)));
		}
	}

    
    @Override
    public void onDestroy() {
        // Both the gallery model and the listing cursor are released before the superclass
        // teardown.
        if (mGallery != null) {
            mGallery.invalidate();
        }
        if (mCursor != null) {
            mCursor.close();
        }
        super.onDestroy();
    }
    
    @Override
    protected void bindContents() {

        // Show-all mode uses the unfiltered listing; otherwise the listing is filtered by the
        // selected gallery's id.
        if (mShowAll) {
            mCursor = qpGalleryComponent.getPhotoDAO()
                    .getListingData();
        } else {
            mCursor = qpGalleryComponent.getPhotoDAO()
                    .getListingData(mGallery.getGalleryId());
        }

        this.mPhotos = qpGalleryComponent.getPhotoDAO()
                .convertToList(mCursor);
        
        if (this.mPhotos.size()>0){
        	// better set the value of mNumItems here because in case of showAll
        	// we won't have the gallery available yet...
        	mNumItems = this.mPhotos.size();
        }else{
        	mNumItems = 0;
        }
        
        // The adapter gets both the count and the list, and mNumItems equals mPhotos.size() here,
        // so they agree; with 7 photos the pages run from position 0 to 6.
        mAdapter = new PhotoFragmentAdapter(getSupportFragmentManager(),mNumItems, this.mPhotos);
        mPager.setAdapter(mAdapter);
        
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	// The analytics call uses the gallery id of the photo itself, so it also works in
            	// show-all mode, where mGallery is null.
            	reportAnalyticsWithName(QPGalleryComponent.getComponentName(), "details:secondary", mPhotos.get(position).getGalleryId(),
            			mPhotos.get(position).getObjectId());
            }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the first visible page as position, so the title follows
                // swipes; with 7 photos, position 2 gives "3 / 7".
                setActivityTitle("" + (position+1));
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
        // An empty list hides the pager in favour of the empty view; otherwise the title starts at
        // "1" for position 0.
        if(this.mPhotos.size() == 0){
        	mPager.setVisibility(View.GONE);
        	mEmptyDetailsView.setVisibility(View.VISIBLE);
        	setActivityTitle("Gallery");
        }else{
        	mPager.setVisibility(View.VISIBLE);
        	mEmptyDetailsView.setVisibility(View.GONE);
        	setActivityTitle("1");
        }
    }

    @Override
    public void setActivityTitle(String _title) {
       // With no photos the title is always the plain "Gallery", whatever _title is; otherwise "3"
       // becomes "3 / 7".
       if(mNumItems==0){
    	   super.setTitle("Gallery");
       }else {
         super.setTitle(_title + " / " + mNumItems);
       }
    }


    @Override
    protected void styleViews() {

    }

    /**
     * Toggles the action bar; PhotoFragment calls this when its page is tapped.
     */
    protected void showHideHeaderBar() {
        if (getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // The pager moves only on RESULT_OK from request 131, the thumbnail grid, which returns
        // the tapped photo's id under "ID".
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
            case 131:
                Bundle extras = imageReturnedIntent.getExtras();
                long requestedPhotoId = extras.getLong("ID");
                moveToPhoto(requestedPhotoId);
                break;
            }
        }
    }

    /**
     * The search is linear and the first match wins.
     */
    protected void moveToPhoto(long photoId) {
        for (int i = 0; i < mPhotos.size(); i++) {
            QPPhoto photo = mPhotos.get(i);
            // Matches on the local record id from getId, the same id the thumbnail grid puts in
            // its tags, not on the object id.
            if (photo.getId() == photoId) {
                moveToPosition(i);
                // no single gallery when all photos are shown
                if (mGallery != null) {
                    reportAnalyticsWithName(QPGalleryComponent.getComponentName(), "details:secondary", mGallery.getObjectId(),
                    		photo.getObjectId());
                }
                break;
            }
        }
    }
    
    private void moveToPosition(final int position) {
        // setCurrentItem is posted to the main thread's queue, so it runs after the current call
        // returns, for example after onCreate has finished wiring the adapter.
        Runnable update = new Runnable() {
            public void run() {
                mPager.setCurrentItem(position);
            }
        };
        Handler h = new Handler();
        h.post(update);
    }
    
    private void launchThumbnailsScreen() {
        Intent intent = qpGalleryComponent.getGalleryThumbnailIntent(this);
        // Without a gallery the bundle stays empty, and the grid lists photos from every gallery.
        Bundle b = new Bundle();
        if (mGallery != null) {
            b.putLong("ID", mGallery.getId());
        } 
        intent.putExtras(b);
        // Request code 131 is the one onActivityResult checks for.
        startActivityForResult(intent, 131);
        if (mGallery != null) {
            reportAnalytics("GalleryDetailsView", mGallery.getGalleryId(), "ALL");
        }
    }
 
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_gallery, menu);

        // getMenuItemIsVisible decides each inflated item's visibility; it hides gallery and share
        // while no photos are loaded.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setVisible(getMenuItemIsVisible(menuItem.getItemId()));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean wasHandled = true;
        switch (item.getItemId()) {
            case R.id.gallery:
                launchThumbnailsScreen();
                break;
            case R.id.photo_share:
                // An IOException from sharing is only printed, and the item still counts as
                // handled.
                try {
					showPhotoShare();
				} catch (IOException e) {
					e.printStackTrace();
				}
                break;
            case R.id.photo_upload:
            	showUploadOptions();
            	break;
            default:
                wasHandled = super.onOptionsItemSelected(item);
                break;
            
        }
        return wasHandled;
    }

    
	private void showPhotoShare() throws IOException{
		// Shares the photo on the current page; the share item is hidden when mPhotos is empty.
		int currentIndex = mPager.getCurrentItem();
		final QPPhoto qPhoto = mPhotos.get(currentIndex);

		final ProgressDialog progressDialog = new ProgressDialog(GalleryDetailsFragmentActivity.this);
		
		
			// The large URL is preferred and the medium one is the fallback; if both are empty
			// nothing is downloaded and no dialog appears.
			if(!TextUtils.isEmpty(qPhoto.getLargeImageUrl())){
				String val = qPhoto.getLargeImageUrl();
				
				// "/large" is appended only to URLs that contain one of the two listed substrings
				// and lack the suffix, matching the URL rule PhotoFragment uses for display.
				if(!val.contains("/large") && ((val.contains("dralatix") || val.contains("quickstart")))){
					val += "/large";
				}
				
		    	ObjectGraph applicationGraph = ((QMApplication)getApplication()).getApplicationGraph();
		    	
		    	// downloadFile gets the callback, the URL, a qmobile_temp folder under external
		    	// storage and the name "sharePhoto"; the callback receives either the saved File
		    	// or an exception.
		    	FileDownloader fileDown = new FileDownloaderCore(applicationGraph, qpQuickEvent);
		    	fileDown.downloadFile(new QMCallback<File>(){
					@Override
					public void done(File result, Exception e) {
						// A failed download only takes the dialog down; there is nothing to share.
						if (e != null) {
							progressDialog.dismiss();
							return;
						}
						Intent share = new Intent(Intent.ACTION_SEND);
			    		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			    		share.setType("image/*");
						
			    		
					    // The file: URI of the downloaded copy becomes the chooser's EXTRA_STREAM.
					    Uri pictureUri = Uri.fromFile(result);
	
					    share.putExtra(Intent.EXTRA_STREAM, pictureUri);
					    
					    progressDialog.dismiss();
					    startActivity(Intent.createChooser(share, "Share this"));		
					}}, val, Environment.getExternalStorageDirectory().getPath() + "/DralaTix/qmobile_temp", "sharePhoto");
		    	
		        // The spinner is shown after the download starts, and the callback dismisses it on
		        // success and on failure.
		        progressDialog.setIndeterminate(true);
		        progressDialog.setTitle("Please wait...");
		        progressDialog.setMessage("Preparing image for sharing...");
		        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		        progressDialog.show();
			}else{
				// Same flow as the large branch, but with the medium URL and the "/medium" suffix.
				if(!TextUtils.isEmpty(qPhoto.getMediumImageUrl())){
					String val = qPhoto.getMediumImageUrl();
					
					if(!val.contains("/medium") && ((val.contains("dralatix") || val.contains("quickstart")))){
						val += "/medium";
					}
					
			    	ObjectGraph applicationGraph = ((QMApplication)getApplication()).getApplicationGraph();
			    	
			    	FileDownloader fileDown = new FileDownloaderCore(applicationGraph, qpQuickEvent);
			    	fileDown.downloadFile(new QMCallback<File>(){
						@Override
						public void done(File result, Exception e) {
							if (e != null) {
								progressDialog.dismiss();
								return;
							}
							Intent share = new Intent(Intent.ACTION_SEND);
				    		share.setType("image/*");
				    		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							
						    Uri pictureUri = Uri.fromFile(result);
		
						    share.putExtra(Intent.EXTRA_STREAM, pictureUri);
						    
						    progressDialog.dismiss();
						    startActivity(Intent.createChooser(share, "Share this"));		
						}}, val , Environment.getExternalStorageDirectory().getPath() + "/DralaTix/qmobile_temp", "sharePhoto");
			    			    					    	
			    	
			    	
			        progressDialog.setIndeterminate(true);
			        progressDialog.setTitle("Please wait...");
			        progressDialog.setMessage("Preparing image for sharing...");
			        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			        progressDialog.show();
				}
			}
		
	}
	
    @Override
    protected boolean getMenuItemIsVisible(int itemId) {

        boolean visible = true;
        
        switch (itemId) {
        	case R.id.gallery:
                // Gallery and share are hidden for an empty list; any other item id is left to the
                // superclass.
                if (mPhotos.size() <= 0) {
                    visible = false;
                }
                break;
        	case R.id.photo_share:
                if (mPhotos.size() <= 0) {
                    visible = false;
                }
                break;
            default:
                visible = super.getMenuItemIsVisible(itemId);
                break;
        }
        return visible;
    }

    
	@Override
	public String[] getAnalyticsParams() {


		//The first photo in the listing.
		//
		String photoRecordId = "";
        // photoRecordId stays empty when there are no photos.
        if (mPhotos.size() > 0) {
            QPPhoto firstPhoto = mPhotos.get(0);
            photoRecordId = firstPhoto.getObjectId();
        }
        String galleryId = mGallery.getObjectId();
		
		//[0]:	is the object id of the gallery.
		//[1]:	is the object id of the first photo.
		String[] args = {galleryId,photoRecordId};
		return args;
	}

	@Override
	public void refresh() {
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // setSystemUiVisibility exists only from Honeycomb on, so older devices skip this call;
	    // the flag keeps the pager's layout stable as the system bars come and go.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    {
	    	 mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	    }
        
	}
}
