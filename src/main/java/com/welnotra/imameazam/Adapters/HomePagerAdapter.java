/*
 * Supplies a ViewPager with three fixed pages, feature, latest and favourite, titled from string
 * resources through the stored context.
 */
package com.welnotra.imameazam.Adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welnotra.imameazam.Fragments.FavouriteFragment;
import com.welnotra.imameazam.Fragments.FeatureFragment;
import com.welnotra.imameazam.Fragments.LatestFragment;
import com.welnotra.imameazam.R;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public HomePagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);
        this.mContext = mContext;
    }


    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter asks for one only when that
        // page's fragment is not already held by the manager. Positions past 2 return null and are
        // not requested while getCount is 3.
        if (position == 0) {
            return new FeatureFragment();
        } else if (position == 1) {
            return new LatestFragment();
        }
        else if (position == 2) {
            return new FavouriteFragment();
        }
        else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same order as getItem, so page 1 is LatestFragment under label_latest.
        switch (position) {
            case 0:

                return  mContext.getString(R.string.label_feature);
            case 1:
                return  mContext.getString(R.string.label_latest);

            case 2:
                return mContext.getString(R.string.label_favorite);

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem and getPageTitle.
        return 3;
    }
}
