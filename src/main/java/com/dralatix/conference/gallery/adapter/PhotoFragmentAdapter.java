/*
 * Feeds a ViewPager with photo pages. Each position maps to the photo at that index, and a
 * PhotoFragment is created for that photo's objectId. The page count comes from the caller apart
 * from the list, so it must not exceed the list's size.
 */
package com.dralatix.conference.gallery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dralatix.conference.gallery.model.QPPhoto;
import com.dralatix.conference.gallery.view.details.PhotoFragment;

import java.util.ArrayList;

/**
 * One PhotoFragment page per photo, found by the photo's objectId.
 */
public class PhotoFragmentAdapter extends FragmentStatePagerAdapter {

    private final int mCount;
    private final ArrayList<QPPhoto> mPhotos;

    public PhotoFragmentAdapter(FragmentManager fm, int count, ArrayList<QPPhoto> photos) {
        super(fm);
        mCount = count;
        mPhotos = photos;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it needs a page, so each page's fragment
        // is made on demand.
        return PhotoFragment.newInstance(mPhotos.get(position).getObjectId());
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
