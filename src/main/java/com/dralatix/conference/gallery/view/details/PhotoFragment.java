/*
 * Renders one pager page: the photo whose id is in the arguments bundle, together with its
 * caption. newInstance stores the id, and onCreate reads it back and casts the shared component.
 * onCreateView finds, styles and then binds the views; binding loads the photo from the DAO and
 * hands its best image URL to QPic. Tapping the page toggles the host's action bar, so the
 * fragment expects GalleryDetailsFragmentActivity as its activity.
 */
package com.dralatix.conference.gallery.view.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralatix.conference.gallery.QPGalleryComponent;
import com.dralatix.conference.gallery.model.QPPhoto;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.QPic;

public class PhotoFragment extends QMFragment {
	/**
	 * The photo id is kept in the arguments bundle, which Android restores when it re-creates the
	 * fragment.
	 */
	public static final String BUNDLE_KEY_PHOTO_ID = "photoID";
	private QPGalleryComponent mQPGalleryComponent;
	private String mPhotoId;

	private TextView mCaptionTextView;
	private TextView qPhotoUnavailableTextView;
	private ProgressBar qProgressBar;
	private ImageView photoImageView;

	/**
	 * Factory method for this fragment class. Constructs a new fragment for
	 * the given photo id.
	 */
	public static PhotoFragment newInstance(String photoId) {
		PhotoFragment frag = new PhotoFragment();
		Bundle bundle = new Bundle();
		bundle.putString(BUNDLE_KEY_PHOTO_ID, photoId);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPhotoId = getArguments().getString(BUNDLE_KEY_PHOTO_ID);
		// qpComponent comes from QMFragment; the cast assumes it is the gallery component.
		mQPGalleryComponent = (QPGalleryComponent) qpComponent;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = super.onCreateView(inflater, container, savedInstanceState);
		// setupFragment has to run first, because styleViews and bindContents use the views it
		// finds.
		setupFragment(mView);
		styleViews();
		bindContents();

		return mView;
	}
	
	@Override
	protected void setupFragment(View view){
		qProgressBar = ((ProgressBar) view.findViewById(R.id.progressBar));
		qPhotoUnavailableTextView = ((TextView) view.findViewById(R.id.photoUnavailableTextView));
		mCaptionTextView = ((TextView) view.findViewById(R.id.photoCaptionTextView));
		photoImageView = (ImageView) view.findViewById(R.id.picture);
	}
	
	@Override
	protected void bindContents(){
		super.bindContents();
		QPPhoto qPhoto = mQPGalleryComponent.getPhotoDAO().init(mPhotoId);
		// For a missing photo the progress bar stays and no image loads, and the host title is
		// cleared; setActivityTitle turns "" into "Gallery" or, with 7 photos, " / 7".
		if (qPhoto.exists()) {
			qProgressBar.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the text's space in the layout.
			qPhotoUnavailableTextView.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(qPhoto.getLargeImageUrl())) {

		    	String val = qPhoto.getLargeImageUrl();
				
				// Same suffix rule as the share action: "/large" is added only for URLs with one
				// of the two listed substrings and without the suffix.
				if(!val.contains("/large") && ((val.contains("dralatix") || val.contains("quickstart")))){
					val += "/large";
				}
		    	
				//fetch the large image.
				QPic.with(mContext).load(val)
				.placeholder(R.drawable.image_photo_placeholder)
				.into(photoImageView);
			} else {
				
				if(!TextUtils.isEmpty(qPhoto.getMediumImageUrl())){
					
		        	
					
					String val = qPhoto.getMediumImageUrl();
					
					if(!val.contains("/medium") && ((val.contains("dralatix") || val.contains("quickstart")))){
						val += "/medium";
					}
					QPic.with(mContext).load(val)
					.placeholder(R.drawable.image_photo_placeholder)
					.into(photoImageView);			
				}else{
					// Reached only when both URLs are empty, so the unavailable text is always
					// shown here.
					if(TextUtils.isEmpty(qPhoto.getMediumImageUrl()) || TextUtils.isEmpty(qPhoto.getLargeImageUrl())){
						//No images present
						qPhotoUnavailableTextView.setVisibility(View.VISIBLE);					
					}
				}
			}

			TextUtility.setText(mCaptionTextView, qPhoto.getComment());
			mView.setOnClickListener(getFragmentOnClickListener());
		} else {
			((GalleryDetailsFragmentActivity) getActivity()).setActivityTitle("");
		}
        // The model is invalidated once its values have been copied into the views.
        qPhoto.invalidate();
	}

	@Override
	protected void styleViews() {
		TextUtility.setTextColor(mCaptionTextView,
				styleSheet.getPhotoGalleryCaptionColor());
		TextUtility.setTextColor(qPhotoUnavailableTextView,
				styleSheet.getPhotoGalleryUnavailablePhotoTextColor());
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.gallery_photo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private View.OnClickListener getFragmentOnClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((GalleryDetailsFragmentActivity) getActivity())
						.showHideHeaderBar();
			}
		};
	}
}
